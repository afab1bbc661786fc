/*
 * Shows a pull-to-refresh list of records ranked by score. A refresh runs once when the view is
 * built and again on each swipe. It checks connectivity, fetches records through ModelManager,
 * parses them and assigns shared ranks. It then swaps them into arrrecords, the list the adapter
 * was built on, so notifyDataSetChanged is enough to redraw. Each path of a refresh ends by
 * updating the empty-state text and stopping the spinner.
 */
package ma.yasom.can2019.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.adapters.RecordsAdapter;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Records;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordFragment extends Fragment {
    private Context mContext;
    private RecyclerView rcvRecords;
    private SwipeRefreshLayout srlRecords;
    /**
     * Handed to RecordsAdapter by reference and only cleared and refilled in place, never
     * replaced, so the adapter keeps showing its current contents.
     */
    private ArrayList<Records> arrrecords = new ArrayList<>();
    private RecordsAdapter recordsAdapter;
    private TextViewRobotoRegular txtNotDataRecords;

    private void checkNoData() {

        txtNotDataRecords.setVisibility(arrrecords.size() == 0 ? View.VISIBLE : View.INVISIBLE);

    }

    private void initControl() {
        srlRecords.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();

            }
        });
    }

    private void initData() {
        // Posting to the swipe layout's queue defers the first refresh, and its
        // setRefreshing(true), until after onCreateView has returned the view.
        srlRecords.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void initUI(View view) {

        rcvRecords = view.findViewById(R.id.rcvRecords);
        txtNotDataRecords = view.findViewById(R.id.txtNoDataRecords);
        srlRecords = view.findViewById(R.id.srlRecords);
        recordsAdapter = new RecordsAdapter(mContext, arrrecords);
        rcvRecords.setAdapter(recordsAdapter);
        rcvRecords.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

    }


    private void refresh() {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {

            srlRecords.setRefreshing(true);

            ModelManager.getRecords(mContext, false, new ModelManagerListener<Object>() {
                @Override
                public void managerError(VolleyError error) {
                    error.printStackTrace();



                    checkNoData();
                    srlRecords.setRefreshing(false);
                }

                @Override
                public void managerSuccess(Object response) throws JSONException {


                    ArrayList<Records> listRecords = ParserUtility.parserRecords(new JSONObject(response.toString()), mContext);
                    // An empty result keeps the records already shown rather than clearing them;
                    // on error the list is also left as it was.
                    if (listRecords.size() > 0) {
                        arrrecords.clear();
                        // Ranks are assigned in the order the parser returns, so equal scores
                        // share a rank only when they sit next to each other.
                        arrrecords.addAll(sortOrdinarily(listRecords));
                        recordsAdapter.notifyDataSetChanged();
                    }

                    checkNoData();
                    srlRecords.setRefreshing(false);
                }
            });

        } else {

            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // No request is sent, so a spinner started by a swipe is stopped here.
            if (srlRecords.isRefreshing()) {
                srlRecords.setRefreshing(false);
            }
        }
    }

    // Assigns ranks in list order; entries with equal scores share the same rank.
    private ArrayList<Records> sortOrdinarily(ArrayList<Records> listRecords) {
        // Needs a non-empty list, which the caller ensures with its size check; every score must
        // parse as an int.
        listRecords.get(0).setOrdinarily(1);
        for (int i = 1; i < listRecords.size(); i++) {

            int points1 = Integer.parseInt(listRecords.get(i).getScore());
            int points2 = Integer.parseInt(listRecords.get(i-1).getScore());

            // Example: scores 10, 10, 8 give ranks 1, 1, 3. Index 1 matches index 0 and copies
            // rank 1; index 2 differs and takes its position plus one, 3, so rank 2 is skipped.
            if (points1 == points2) {
                listRecords.get(i).setOrdinarily(listRecords.get(i - 1).getOrdinarily());
            } else {
                listRecords.get(i).setOrdinarily(i+1);
            }
        }
        return listRecords;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the refresh action while this screen is shown.
        menu.findItem(R.id.action_refresh).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext must be set before initUI, which builds the adapter with it. initUI must run
        // before initControl and initData, which both use srlRecords.
        mContext = getContext();
        View view = inflater.inflate(R.layout.frm_rec, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[6]);
        initUI(view);
        initControl();
        initData();
        LinearLayout adContainer = view.findViewById(R.id.layout_adView);
        AdmobUtility.initBannerAdsOnActivity(getActivity(), adContainer, mContext);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the empty-state text and stops a running spinner when the fragment is destroyed.
        txtNotDataRecords.setVisibility(View.INVISIBLE);

        if (srlRecords.isRefreshing()) {
            srlRecords.setRefreshing(false);
        }

    }


}
