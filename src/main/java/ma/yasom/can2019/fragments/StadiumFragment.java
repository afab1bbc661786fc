/*
 * Shows the list of stadiums fetched through ModelManager in a vertical RecyclerView, with
 * pull-to-refresh and a banner ad. onCreateView builds the views and the adapter around the shared
 * list arr, then posts a first refresh and wires the swipe gesture to the same refresh. Each
 * refresh checks the network and shows the spinner. On success it parses the JSON reply into
 * Stadium objects that replace arr's contents before the adapter is notified. Both reply paths
 * update the empty label and stop the spinner, and without a network only a toast is shown.
 */
package ma.yasom.can2019.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import ma.yasom.can2019.adapters.StadiumAdapter;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Stadium;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class StadiumFragment extends Fragment {
    private Context mContext;
    private StadiumAdapter stadiumAdapter;
    private TextViewRobotoRegular txtNotData;
    /**
     * Single list instance shared with stadiumAdapter; it is assigned only in initUI and
     * afterwards cleared and refilled in place, so the adapter keeps seeing the current rows.
     */
    private ArrayList<Stadium> arr;
    private SwipeRefreshLayout srlStadium;

    public StadiumFragment() {
        // Required empty public constructor
    }

    private void checkNoData() {
        // INVISIBLE rather than GONE, so the label keeps its space in the layout; it is shown only
        // when arr holds zero stadiums.
        txtNotData.setVisibility(arr.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initControl() {
        srlStadium.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initData() {
        // The Handler is bound to the looper of the thread running onCreateView, so the refresh
        // runs on that thread after the current message ends, by which time initControl has also
        // attached the swipe listener.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void initUI(View view) {
        txtNotData = view.findViewById(R.id.txtNotDataStadium);
        RecyclerView rcvStadium = view.findViewById(R.id.rcvStadium);
        srlStadium = view.findViewById(R.id.srlStadium);

        // Created before the adapter so both refer to the same list object.
        arr = new ArrayList<>();
        stadiumAdapter = new StadiumAdapter(mContext, arr);
        rcvStadium.setAdapter(stadiumAdapter);
        rcvStadium.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // arr is still empty here, so the no-data label starts visible until the first reply
        // arrives.
        checkNoData();

        LinearLayout layout_adView = view.findViewById(R.id.layout_adView);

        AdmobUtility.initBannerAdsOnActivity(getActivity(),layout_adView,mContext);
    }

    private void refresh() {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            srlStadium.setRefreshing(true);
            // Hidden while loading; both the success and the error path call checkNoData.
            txtNotData.setVisibility(View.INVISIBLE);

            ModelManager.getStadiums(mContext, false, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    // Throws JSONException, declared on this method, if the reply text is not a
                    // JSON object.
                    JSONObject result = new JSONObject(response.toString());

                    ArrayList<Stadium> list = ParserUtility.parserStadium(result, mContext);
                    // An empty parse keeps the previous stadiums on screen instead of clearing
                    // them; only a list with at least one entry replaces arr.
                    if (list.size() > 0) {
                        arr.clear();
                        arr.addAll(list);
                        stadiumAdapter.notifyDataSetChanged();
                    }

                    checkNoData();
                    srlStadium.setRefreshing(false);
                }

                @Override
                public void managerError(VolleyError error) {
                    checkNoData();
                    srlStadium.setRefreshing(false);
                }
            });
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // Covers the swipe case, where the layout has already started its spinner before
            // calling refresh.
            if (srlStadium.isRefreshing()) {
                srlStadium.setRefreshing(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_refresh);
        // Hides the activity's refresh action on this screen; the menu must already contain
        // action_refresh, since the found item is used directly.
        item.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = getContext();
        // Inflated without attaching, because the container adds the returned view itself. The
        // title set next is entry 5 of the menu string array, so that array needs at least six
        // entries.
        View view = inflater.inflate(R.layout.frm_stadium, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[5]);
        // initUI must come first, because initData and initControl use srlStadium and txtNotData,
        // which it assigns.
        initUI(view);
        initData();
        initControl();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the label and stops a spinner that may still be running; these fields still refer
        // to the last inflated views.
        txtNotData.setVisibility(View.INVISIBLE);
        if (srlStadium.isRefreshing()) {
            srlStadium.setRefreshing(false);
        }
    }
}
