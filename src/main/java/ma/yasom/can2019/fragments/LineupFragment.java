/*
 * Shows the lineups of one match as two player lists, split by team, under a banner ad.
 * onCreateView reads the match and team ids from the arguments and, only when all three are
 * present, builds the list and starts a fetch. refreshData asks ModelManager for the lineup,
 * parses the JSON and hands it to sortLineup, which fills the two team lists and redraws the
 * adapter. A no-data label shows while both lists are empty.
 */
package ma.yasom.can2019.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import ma.yasom.can2019.adapters.LineupAdapter;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Lineup;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class LineupFragment extends Fragment {
    private String team1;
    private String team2;
    private String team1Id;
    private ArrayList<Lineup> arrLineupTeam1;
    private ArrayList<Lineup> arrLineupTeam2;
    private LineupAdapter adapter;
    private TextViewRobotoRegular txtNoData;
    private String matchId;
    private Context mContext;

    public LineupFragment() {
    }

    public LineupFragment(Context context) {
        mContext = context;
    }

    private void checkDataNotAvaiable() {
        // Hidden as soon as either team has a player; shown only when both lists are empty.
        txtNoData.setVisibility((arrLineupTeam1.size() == 0 && arrLineupTeam2.size() == 0) ? View.VISIBLE : View.INVISIBLE);
    }

    private void initData() {
        refreshData();
    }

    private void initUI(View v) {
        txtNoData = v.findViewById(R.id.txtNotData);
        TextViewRobotoRegular txtTeam1Lineup = v.findViewById(R.id.txtTeam1Lineup);
        TextViewRobotoRegular txtTeam2Lineup = v.findViewById(R.id.txtTeam2Lineup);
        RecyclerView rcvLineup = v.findViewById(R.id.rcvLineup);
        // Fresh empty lists are made each time the view is built, so the call below shows the
        // no-data label until a response fills them.
        arrLineupTeam1 = new ArrayList<>();
        arrLineupTeam2 = new ArrayList<>();
        adapter = new LineupAdapter(mContext, arrLineupTeam1, arrLineupTeam2);
        rcvLineup.setAdapter(adapter);
        rcvLineup.setLayoutManager(new LinearLayoutManager(getContext()));
        checkDataNotAvaiable();

        LinearLayout adLayout = v.findViewById(R.id.layout_adView);

        AdmobUtility.initBannerAdsOnActivity(getActivity(), adLayout, mContext);

    }

    private void sortLineup(ArrayList<Lineup> arrLineup) {
        // An empty response leaves the earlier lists and the label untouched.
        if (arrLineup.size() > 0) {
            arrLineupTeam1.clear();
            arrLineupTeam2.clear();
            for (int i = 0; i < arrLineup.size(); i++) {
                // Players whose club id equals team1Id go to the first list; every other player,
                // whatever its club, goes to the second.
                if (arrLineup.get(i).getClubId().equals(team1Id))
                    arrLineupTeam1.add(arrLineup.get(i));
                else
                    arrLineupTeam2.add(arrLineup.get(i));
            }
            adapter.notifyDataSetChanged();
            checkDataNotAvaiable();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.frm_lineup, container, false);
        Bundle bundle = getArguments();
        // The bundle is expected to hold the keys match_id, id_team_a, id_team_b, name_team_a and
        // name_team_b.
        matchId = bundle.getString("match_id");
        team1Id = bundle.getString("id_team_a");
        String team2Id = bundle.getString("id_team_b");
        team1 = bundle.getString("name_team_a");
        team2 = bundle.getString("name_team_b");
        // Without all three ids the layout is returned bare, with no adapter, no ad and no fetch.
        if (matchId != null && team1Id != null && team2Id != null) {
            initUI(view);
            initData();
        }
        return view;
    }

    /**
     * Public so that a caller can refetch. Without a network only a toast is shown, and a request
     * error is just printed, leaving the lists as they were.
     */
    public void refreshData() {
        if (NetworkUtil.checkNetworkAvailable(mContext))
            ModelManager.getLineup(
                    matchId,
                    mContext,
                    false,
                    new ModelManagerListener<Object>() {
                        @Override
                        public void managerError(VolleyError error) {
                            error.printStackTrace();
                        }

                        @Override
                        public void managerSuccess(Object object) throws JSONException {
                            JSONObject jsonObject = new JSONObject(object.toString());
                            ArrayList<Lineup> arrLineup = ParserUtility.parserLineup(jsonObject);
                            sortLineup(arrLineup);
                        }
                    }
            );
        else
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }
}
