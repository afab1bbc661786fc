/*
 * Shows one group's standings table, with the group taken from the fragment arguments under the
 * key "group". onCreateView inflates the layout and builds the adapter around arrStanding. Only
 * when arguments exist does it wire pull-to-refresh and start the first fetch by the group's id. A
 * successful reply replaces the list with the parsed standings, and when the list ends up empty
 * four placeholder rows are added in its place. Without a network only a toast is shown.
 */
package ma.yasom.can2019.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.adapters.StandingAdapter;
import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Group;
import ma.yasom.can2019.object.GroupStanding;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.widget.CustomLinearLayoutManager;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class StandingFragment extends Fragment {
    private Context mContext;
    private StandingAdapter standingAdapter;
    private TextViewRobotoRegular txtNoData;
    private RecyclerView rcvStanding;
    private ArrayList<GroupStanding> arrStanding = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    private Group group;
    private View v;

    public StandingFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the given context, but onCreateView overwrites mContext with getContext() anyway; the
     * empty constructor is the one the system uses when it recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public StandingFragment(Context mContext) {
        this.mContext = mContext;
    }

    private void checkNoData() {
        if (arrStanding.size() == 0) {
            // An empty list is filled with placeholder rows instead of showing the label; the
            // label's visibility is changed only in the non-empty branch.
            fakeData();
        } else {
            txtNoData.setVisibility(View.INVISIBLE);
        }
    }

    // Placeholder rows shown while the group has no standings yet
    private void fakeData(){
        // The four rows differ only in their fifth argument, 1 to 4; the team name comes from
        // string resources, and every other argument is "0" or empty.
        arrStanding.add(new GroupStanding("0",getResources().getString(R.string.team),"0","","1","0","0","0","0","0","0"));
        arrStanding.add(new GroupStanding("0",getResources().getString(R.string.team),"0","","2","0","0","0","0","0","0"));
        arrStanding.add(new GroupStanding("0",getResources().getString(R.string.team),"0","","3","0","0","0","0","0","0"));
        arrStanding.add(new GroupStanding("0",getResources().getString(R.string.team),"0","","4","0","0","0","0","0","0"));
    }

    private void initControl() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Goes through initData, which just forwards to refresh.
                initData();
            }
        });
    }

    private void initData() {
        refresh();
    }

    private void initUI(View view) {
        txtNoData = (TextViewRobotoRegular) view.findViewById(R.id.txtNotDataStanding);
        rcvStanding = (RecyclerView) view.findViewById(R.id.rcvStanding);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srlStanding);

        standingAdapter = new StandingAdapter(mContext, arrStanding);
        rcvStanding.setAdapter(standingAdapter);
        rcvStanding.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Runs before any fetch, so the list starts with the four placeholder rows; a successful
        // fetch clears them.
        checkNoData();
        // Bumps the shared static counter in Constant each time this view is built.
        Constant.dateEntree += 1L;
    }

    private void refresh() {

        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            refreshLayout.setRefreshing(true);

            // group is read from the arguments before initData runs, so its id is available here.
            ModelManager.getStanding(group.getId(), mContext, false, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) {
                    // Cleared on every successful reply; if the parse yields nothing, checkNoData
                    // below adds the placeholders again.
                    arrStanding.clear();
                    arrStanding.addAll(ParserUtility.parserGroupStandingList(response, group.getId()));
                    standingAdapter.notifyDataSetChanged();

                    checkNoData();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void managerError(VolleyError error) {
                    // On error the list and adapter are left as they were; only the spinner stops.
                    error.printStackTrace();
                    refreshLayout.setRefreshing(false);
                }
            });

        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = getContext();
        v = inflater.inflate(R.layout.frm_standing, container, false);
        initUI(v);

        // Without arguments there is no group, so neither the swipe listener nor the first fetch
        // is set up and the placeholder rows stay.
        Bundle bundle = getArguments();
        if (bundle != null) {
            group = (Group) bundle.getSerializable("group");
            initControl();
            initData();
        } else {
            Toast.makeText(mContext, "No data", Toast.LENGTH_LONG).show();
        }

        return v;
    }
}
