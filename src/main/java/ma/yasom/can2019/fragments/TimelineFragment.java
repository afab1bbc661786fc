/*
 * Shows the event timeline of one match, read from the fragment arguments "match_id", "id_team_a"
 * and "id_team_b". onCreateView sets up the views and banner ad. Only when all three arguments are
 * present does it create the adapter with the team ids and fetch the timeline for the match id.
 * Each successful reply replaces arrTimeline with the parsed events and updates the no-data label,
 * while errors are only logged.
 */
package ma.yasom.can2019.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.adapters.TimelineAdapter;
import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Timeline;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class TimelineFragment extends Fragment {
    private RecyclerView rcvTimeline;
    private Context mContext;
    private ArrayList<Timeline> arrTimeline = new ArrayList<>();
    private TimelineAdapter timelineAdapter;
    private TextViewRobotoRegular txtNoData;
    /**
     * Filled from the arguments in onCreateView; initData and refreshData depend on them being
     * non-null.
     */
    private String matchId, idTeamA, idTeamB;

    public TimelineFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public TimelineFragment(Context mContext) {
        this.mContext = mContext;
    }

    private void checkNoData() {
        txtNoData.setVisibility(arrTimeline.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initData() {
        // The adapter is created here rather than in initUI because it takes the team ids, which
        // are read only after initUI runs.
        timelineAdapter = new TimelineAdapter(mContext, arrTimeline,idTeamA,idTeamB);
        rcvTimeline.setAdapter(timelineAdapter);
        rcvTimeline.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshData();
    }

    private void initUI(View v) {
        rcvTimeline = (RecyclerView) v.findViewById(R.id.rcvTimeline);
        txtNoData = (TextViewRobotoRegular) v.findViewById(R.id.txtNotDataTimeline);

        LinearLayout layout_adView= (LinearLayout)v.findViewById(R.id.layout_adView);

        // Increments the shared static counter in Constant on every view creation.
        Constant.dateEntree++;
        AdmobUtility.initBannerAdsOnActivity(getActivity(),layout_adView,mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces any context given to the constructor with the one the fragment is attached to,
        // since the system recreates it through the empty constructor.
        mContext = getContext();
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frm_timeline, container, false);
        initUI(v);
        Bundle bundle = getArguments();
        matchId = bundle.getString("match_id");
        idTeamA = bundle.getString("id_team_a");
        idTeamB = bundle.getString("id_team_b");
        // If any id is missing, no adapter is set and no request is made, so the list stays empty
        // and the label keeps its layout default.
        if (matchId != null && idTeamA != null && idTeamB != null) {
            initData();
        }
        return v;
    }

    /**
     * Public, so it can be called from outside, but it needs initData to have run first because it
     * uses timelineAdapter.
     */
    public void refreshData() {
        ModelManager.getTimeline(matchId, mContext, false, new ModelManagerListener<Object>() {
            @Override
            public void managerSuccess(Object response) throws JSONException {
                JSONObject result = new JSONObject(response.toString());
                // The reply replaces the list wholesale even when it parses to zero events, in
                // which case checkNoData shows the label.
                arrTimeline.clear();
                arrTimeline.addAll(ParserUtility.parserTimelines(result));
                timelineAdapter.notifyDataSetChanged();
                checkNoData();
            }

            @Override
            public void managerError(VolleyError error) {
                // Failures leave the current events and the label as they were.
                error.printStackTrace();
            }
        });
    }
}
