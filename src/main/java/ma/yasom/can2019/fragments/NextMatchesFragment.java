/*
 * Lists upcoming matches from the "next" dashboard request in a pull-to-refresh RecyclerView and
 * opens a match's detail screen on tap. onCreateView runs initUI, which builds the adapter over
 * arrMatch and registers this fragment for both row clicks and database-change callbacks, then
 * wires the swipe gesture and posts the first load. Both the first load and each swipe call
 * refreshData through a Runnable posted on the main thread. refreshData clears and refills
 * arrMatch from the parsed response, redraws, updates the empty-text and stops the spinner.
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

public class NextMatchesFragment extends Fragment implements MatchAdapter.RecycleViewClickListener, UpdateDatabaseListener {

    private Context mContext;
    private MatchAdapter matchAdapter;
    private SwipeRefreshLayout srlNextMatches;
    TextViewRobotoRegular txtNoData;
    /**
     * Initialised with the fragment, not the view, so a view created again after the back stack
     * gets a new adapter over the same list and its earlier rows.
     */
    private ArrayList<Match> arrMatch = new ArrayList<>();

    private void checkNoData() {
        txtNoData.setVisibility(arrMatch.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initControl() {
        srlNextMatches.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The swipe callback posts refreshData instead of calling it, so the load starts after
            // the current main-thread work.
            public void onRefresh() {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
            }
        });

    }

    private void initData() {
        // Posting defers the first load until after onCreateView has returned the view.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });
    }

    private void initUI(View view) {
        RecyclerView rcvNextMatches = (RecyclerView) view.findViewById(R.id.rcvNextMatches);
        srlNextMatches = (SwipeRefreshLayout) view.findViewById(R.id.srlNextMatches);
        txtNoData = (TextViewRobotoRegular) view.findViewById(R.id.txtNoData);

        matchAdapter = new MatchAdapter(mContext, arrMatch);
        matchAdapter.setItemClickListener(this);
        matchAdapter.setUpdateDatabaseListener(this);
        // set adapter
        rcvNextMatches.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcvNextMatches.setAdapter(matchAdapter);
        checkNoData();
        LinearLayout adView = (LinearLayout) view.findViewById(R.id.layout_adView);
        // Incremented on every view creation, including when this screen is rebuilt from the back
        // stack.
        Constant.dateEntree++;
        AdmobUtility.initBannerAdsOnActivity(getActivity(), adView, mContext);
    }

    private void refreshData() {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            // The spinner is switched on before the request, and both callbacks switch it off.
            srlNextMatches.setRefreshing(true);
            ModelManager.getDashBoard(mContext, "next", false, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Clearing and refilling keeps the list object the adapter was built with,
                    // then the adapter redraws.
                    arrMatch.clear();
                    arrMatch.addAll(ParserUtility.parserDashBoard(jsonObject, mContext));
                    matchAdapter.notifyDataSetChanged();
                    checkNoData();
                    srlNextMatches.setRefreshing(false);
                }

                @Override
                public void managerError(VolleyError error) {
                    // On error the previous rows and the empty-text state stay as they were.
                    error.printStackTrace();
                    srlNextMatches.setRefreshing(false);
                }
            });
        } else {
            // With no network, no request is made: a toast is shown and any running spinner is
            // stopped.
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (srlNextMatches.isRefreshing()) {
                srlNextMatches.setRefreshing(false);
            }
        }
    }

    @Override
    public void changeDatabaseListener() {
        matchAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View rootView = inflater.inflate(R.layout.frm_next_matches, container, false);
        //initView
        initUI(rootView);
        // control
        initControl();
        // init data
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the empty-text and stops any spinner still running from an unfinished request.
        txtNoData.setVisibility(View.INVISIBLE);
        if (srlNextMatches.isRefreshing()) {
            srlNextMatches.setRefreshing(false);
        }
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        // The receiver must read "match_id" from the Bundle stored under the "data" extra, not
        // from the intent's own extras.
        Intent intent = new Intent(mContext, MatchDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("match_id", arrMatch.get(position).getId());
        intent.putExtra("data", bundle);
        mContext.startActivity(intent);
        // Called right after startActivity so the slide animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }
}
