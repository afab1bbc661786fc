/*
 * Shows the matches of one group in a list that loads from the server when the screen opens and
 * again on swipe-to-refresh, and opens a match's detail screen when a row is tapped. onCreateView
 * runs initUI, initControl and initData in that order. initUI reads the group from the arguments
 * and binds the adapter to arrMatch. initControl wires the swipe gesture, and initData posts the
 * first load. refreshData is the one loading path: it checks the network, asks ModelManager for
 * the group's matches, and on success refills arrMatch in place so the adapter sees the new rows.
 * The empty-list label is updated after every outcome.
 */
package ma.yasom.can2019.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.activity.MatchDetailActivity;
import ma.yasom.can2019.adapters.MatchAdapter;
import ma.yasom.can2019.interfaces.UpdateDatabaseListener;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Group;
import ma.yasom.can2019.object.Match;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleGroupFragment extends Fragment implements MatchAdapter.RecycleViewClickListener, UpdateDatabaseListener {
    //Group object
    private Group group;

    /**
     * The same list object is handed to MatchAdapter in initUI, so later updates must change its
     * contents (clear/addAll) rather than assign a new list, or the adapter would keep showing the
     * old one.
     */
    private ArrayList<Match> arrMatch = new ArrayList<>();
    private MatchAdapter matchesAdapter;
    private View rootView;
    private SwipeRefreshLayout srlScheduleGroup;
    private RecyclerView rcvScheduleGroup;
    private TextViewRobotoRegular txtNoData;
    /**
     * Set by the one-argument constructor but overwritten with getContext() in onCreateView, so
     * every later call uses the context the fragment is attached to.
     */
    private Context mContext;

    /**
     * Android recreates fragments through a public no-argument constructor; the group then arrives
     * through the arguments bundle, not the constructor.
     */
    public ScheduleGroupFragment() {
    }

    /**
     * Lint flags non-default fragment constructors, hence the suppression; the value stored here
     * is replaced in onCreateView anyway.
     */
    @SuppressLint("ValidFragment")
    public ScheduleGroupFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The label is shown only for an empty list; INVISIBLE rather than GONE keeps its layout space
     * when hidden.
     */
    private void checkNoData() {
        int visibility = View.VISIBLE;
        if (arrMatch.size() != 0) {
            visibility = View.INVISIBLE;
        }

        txtNoData.setVisibility(visibility);
    }

    private void initControl() {

        srlScheduleGroup.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting to a Handler runs refreshData as a later message on the main thread
                // instead of inside the refresh callback itself.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
            }
        });
    }

    private void initData() {
        // Deferred the same way, so the first load runs after onCreateView has returned the
        // inflated view.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
    }

    private void initUI(View v) {
        Bundle data = getArguments();
        if (data != null) {
            // Without a "group" argument the field stays null, and refreshData reads its id, so
            // callers must supply it.
            group = (Group) data.getSerializable("group");
        }
        srlScheduleGroup = (SwipeRefreshLayout) v.findViewById(R.id.srlScheduleGroup);
        rcvScheduleGroup = (RecyclerView) v.findViewById(R.id.rcvScheduleGroup);
        txtNoData = (TextViewRobotoRegular) v.findViewById(R.id.txtNotDataScheduleGroup);
        arrMatch = new ArrayList<>();
        matchesAdapter = new MatchAdapter(mContext, arrMatch);
        matchesAdapter.setUpdateDatabaseListener(this);
        matchesAdapter.setItemClickListener(this);
        rcvScheduleGroup.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcvScheduleGroup.setAdapter(matchesAdapter);
        // The list is still empty at this point, so the no-data label starts visible until the
        // first load finishes.
        checkNoData();

        LinearLayout layout_adView = (LinearLayout) v.findViewById(R.id.layout_adView);
        AdmobUtility.initBannerAdsOnActivity(getActivity(), layout_adView, mContext);

    }

    private void refreshData() {
        // When offline, the current list is kept, the spinner is stopped if running, and the label
        // reflects whatever is already shown.
        if (!NetworkUtil.checkNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (srlScheduleGroup.isRefreshing()) {
                srlScheduleGroup.setRefreshing(false);

            }
            checkNoData();
            return;
        }
        srlScheduleGroup.setRefreshing(true);
        ModelManager.getMatchesByGroup(group.getId(), mContext, false, new ModelManagerListener<Object>() {
            @Override
            public void managerSuccess(Object object) throws JSONException {
                // The response is read through its string form; a JSONException thrown here
                // propagates out of managerSuccess.
                JSONObject jsonObject = new JSONObject(object.toString());
                // Replacing the contents in place keeps arrMatch and the adapter on one list; for
                // example, a response with 0 matches empties the list and shows the no-data label.
                arrMatch.clear();
                arrMatch.addAll(ParserUtility.parserMatches(jsonObject, mContext));
                matchesAdapter.notifyDataSetChanged();
                srlScheduleGroup.setRefreshing(false);
                checkNoData();
            }

            @Override
            public void managerError(VolleyError error) {
                // On a failed request the previous rows stay as they were; only the spinner and
                // label are updated.
                error.printStackTrace();
                srlScheduleGroup.setRefreshing(false);
                checkNoData();

            }
        });
    }

    @Override
    public void changeDatabaseListener() {
        // Called back by the adapter through the listener registered in initUI; the rows are
        // redrawn from the same list.
        matchesAdapter.notifyDataSetChanged();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        rootView = inflater.inflate(R.layout.frm_schedule_group, container, false);
        initUI(rootView);
        initControl();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (srlScheduleGroup.isRefreshing()) {
            srlScheduleGroup.setRefreshing(false);
        }
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        Intent i = new Intent(mContext, MatchDetailActivity.class);
        Bundle data = new Bundle();
        // The position indexes arrMatch directly, which holds because the adapter renders that
        // same list; the id travels inside a nested bundle under "data".
        data.putString("match_id", arrMatch.get(position).getId());
        i.putExtra("data", data);
        mContext.startActivity(i);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }
}
