/*
 * Shows the ranked list of top scorers with pull-to-refresh and a banner ad. onCreateView builds
 * the adapter around arrTopScorer, wires the swipe gesture and posts a first refresh on the swipe
 * layout. A successful reply is parsed from JSON. If it yields any players, they replace the list
 * after sortOrdinarily gives each player a rank, with tied players sharing one. Both reply paths
 * update the empty label and stop the spinner, and without a network only a toast is shown.
 */
package ma.yasom.can2019.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.adapters.TopScorerAdapter;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.TopScorer;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class TopScorersFragment extends Fragment {
    private SwipeRefreshLayout srlTopScorers;
    private RecyclerView rcvTopScorer;
    private TextViewRobotoRegular txtNotDataTopScorer;
    private TopScorerAdapter topScorerAdapter;
    /**
     * Shared with topScorerAdapter and refilled in place, so the adapter always sees the current
     * rows.
     */
    private ArrayList<TopScorer> arrTopScorer = new ArrayList<>();
    private Context mContext;

    public TopScorersFragment() {
        // Required empty public constructor
    }

    private void checkNoData() {
        txtNotDataTopScorer.setVisibility(arrTopScorer.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initControl() {
        srlTopScorers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initData() {
        // View.post runs the refresh once the layout is attached and the current message has
        // finished, so the spinner starts on a laid-out view.
        srlTopScorers.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void initUI(View v) {
        rcvTopScorer = (RecyclerView) v.findViewById(R.id.rcvTopScorer);
        txtNotDataTopScorer = (TextViewRobotoRegular) v.findViewById(R.id.txtNoDataTopScorer);
        srlTopScorers = (SwipeRefreshLayout) v.findViewById(R.id.srlTopScorer);
        topScorerAdapter = new TopScorerAdapter(mContext, arrTopScorer);
        rcvTopScorer.setAdapter(topScorerAdapter);
        rcvTopScorer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void refresh() {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            srlTopScorers.setRefreshing(true);

            ModelManager.getTopScorers(mContext, false, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    JSONObject result = new JSONObject(response.toString());
                    // The reply is parsed here only to check for at least one player, and an empty
                    // result keeps the previous list. The next line parses the same JSON again for
                    // the rows actually shown.
                    if (ParserUtility.parserTopScorers(result, mContext).size() > 0) {
                        arrTopScorer.clear();
                        // sortOrdinarily ranks players in the order the parser returns them; it
                        // does not reorder them.
                        arrTopScorer.addAll(sortOrdinarily(ParserUtility.parserTopScorers(result, mContext)));
                        topScorerAdapter.notifyDataSetChanged();
                    }
                    checkNoData();
                    srlTopScorers.setRefreshing(false);
                }

                @Override
                public void managerError(VolleyError error) {
                    error.printStackTrace();
                    // On error the existing rows stay; only the label and the spinner are updated.
                    checkNoData();
                    srlTopScorers.setRefreshing(false);
                }
            });
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // The swipe gesture starts the spinner before calling refresh, so it is stopped here
            // when there is no network.
            if (srlTopScorers.isRefreshing()) {
                srlTopScorers.setRefreshing(false);
            }
        }
    }

    // Assigns ranks; players with the same score share the previous player's rank
    private ArrayList<TopScorer> sortOrdinarily(ArrayList<TopScorer> arr) {
        // Requires a non-empty list, which refresh guarantees with its size check, and the first
        // player always gets rank 1. For example, scores 5, 5, 3, 3, 2 give ranks 1, 1, 3, 3, 5: a
        // tie copies the previous rank, and any other score takes its position i + 1.
        arr.get(0).setOrdinarily(1);
        for (int i = 1; i < arr.size(); i++) {
            // Scores are strings parsed with Integer.parseInt, so a score that is not a whole
            // number throws NumberFormatException.
            if (Integer.parseInt(arr.get(i).getScore()) == Integer.parseInt(arr.get(i - 1).getScore())) {
                arr.get(i).setOrdinarily(arr.get(i - 1).getOrdinarily());
            } else {
                arr.get(i).setOrdinarily(i + 1);
            }
        }

        return arr;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_refresh);
        // The menu must already contain action_refresh, since the found item is used directly;
        // with it hidden, the swipe gesture is this screen's only refresh control.
        item.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = getContext();
        // The title set next is entry 3 of the menu string array.
        View view = inflater.inflate(R.layout.frm_top_scorers, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[3]);
        // initUI must run before initControl and initData, which use the views it assigns.
        initUI(view);
        initControl();
        initData();

        LinearLayout layout_adView= (LinearLayout)view.findViewById(R.id.layout_adView);

        AdmobUtility.initBannerAdsOnActivity(getActivity(),layout_adView,mContext);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the label and stops any spinner still running on the last inflated views.
        txtNotDataTopScorer.setVisibility(View.INVISIBLE);
        if (srlTopScorers.isRefreshing()) {
            srlTopScorers.setRefreshing(false);
        }
    }
}
