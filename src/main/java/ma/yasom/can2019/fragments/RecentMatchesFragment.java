/*
 * Lists recent matches in a pull-to-refresh RecyclerView and opens a match's detail screen on tap.
 * onCreateView builds the adapter over arrMatch in initUI, registering this fragment for row
 * clicks and database-change callbacks, posts the first load and wires the swipe gesture.
 * refreshData forwards a force-reload flag to ModelManager.getDashBoardRecentMatch, and both
 * callers here pass false. A successful response clears and refills arrMatch, redraws, updates the
 * empty-text and stops the spinner. A tap opens the detail screen only for a match whose status
 * differs from Constant.STATUS_NOT_STARTED.
 */
package ma.yasom.can2019.fragments;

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
import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.interfaces.UpdateDatabaseListener;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Match;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentMatchesFragment extends Fragment implements MatchAdapter.RecycleViewClickListener, UpdateDatabaseListener {

    private Context mContext;
    private MatchAdapter matchAdapter;
    private RecyclerView rcvRecentMatches;
    private SwipeRefreshLayout srlRecentMatches;
    /**
     * Initialised with the fragment, so a view created again after the back stack gets a new
     * adapter over the same list and its earlier rows.
     */
    private ArrayList<Match> arrMatch = new ArrayList<>();
    private TextViewRobotoRegular txtNoData;

    private void checkNoData() {
        txtNoData.setVisibility(arrMatch.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The swipe callback posts refreshData instead of calling it, so the load starts after the
     * current main-thread work.
     */
    private void control() {
        srlRecentMatches.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(false);
                    }
                });
            }
        });
    }

    private void initData() {
        // Posting defers the first load until after onCreateView has returned the view.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refreshData(false);
            }
        });
    }

    private void initUI(View view) {
        rcvRecentMatches = (RecyclerView) view.findViewById(R.id.rcvRecentMatches);
        srlRecentMatches = (SwipeRefreshLayout) view.findViewById(R.id.srlRecentMatches);
        txtNoData = (TextViewRobotoRegular) view.findViewById(R.id.txtNoData);

        // Both listeners are set before the adapter is attached, so the first rows already report
        // clicks and database changes here.
        matchAdapter = new MatchAdapter(mContext, arrMatch);
        matchAdapter.setUpdateDatabaseListener(this);
        matchAdapter.setItemClickListener(this);
        rcvRecentMatches.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcvRecentMatches.setAdapter(matchAdapter);
        checkNoData();
        final LinearLayout adView = (LinearLayout) view.findViewById(R.id.layout_adView);
        AdmobUtility.initBannerAdsOnActivity(getActivity(), adView, mContext);
    }

    /**
     * isForceReload is passed unchanged to ModelManager.getDashBoardRecentMatch; the spinner is
     * switched on before the request and both callbacks switch it off.
     */
    private void refreshData(boolean isForceReload) {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {

            srlRecentMatches.setRefreshing(true);
            ModelManager.getDashBoardRecentMatch(mContext, isForceReload, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Clearing and refilling keeps the list object the adapter was built with,
                    // then the adapter redraws.
                    arrMatch.clear();
                    arrMatch.addAll(ParserUtility.parserDashBoard(jsonObject, mContext));
                    matchAdapter.notifyDataSetChanged();
                    checkNoData();
                    srlRecentMatches.setRefreshing(false);

                }

                @Override
                public void managerError(VolleyError error) {
                    // On error the previous rows and the empty-text state stay as they were.
                    error.printStackTrace();
                    srlRecentMatches.setRefreshing(false);
                }
            });
        } else {
            // With no network, no request is made: a toast is shown and any running spinner is
            // stopped.
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (srlRecentMatches.isRefreshing()) {
                srlRecentMatches.setRefreshing(false);
            }
        }
    }

    @Override
    public void changeDatabaseListener() {
        // Redraws the rows from arrMatch as it stands, without fetching again.
        matchAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.frm_recent_matches, container, false);
        // initData only posts the load, so control has wired the swipe gesture before the first
        // refreshData runs.
        initUI(view);
        initData();
        control();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the empty-text and stops any spinner still running from an unfinished request.
        txtNoData.setVisibility(View.INVISIBLE);
        if (srlRecentMatches.isRefreshing()) {
            srlRecentMatches.setRefreshing(false);
        }
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        // getStatus must not return null here; a match whose status equals
        // Constant.STATUS_NOT_STARTED ignores the tap, and any other status opens
        // MatchDetailActivity with its id under "match_id" inside the "data" Bundle.
        if (!arrMatch.get(position).getStatus().equals(Constant.STATUS_NOT_STARTED)) {
            Intent intent = new Intent(mContext, MatchDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("match_id", arrMatch.get(position).getId());
            intent.putExtra("data", bundle);
            mContext.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);

        }
    }
}
