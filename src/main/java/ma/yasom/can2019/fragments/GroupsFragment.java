/*
 * Lists groups fetched from the server in a RecyclerView with pull-to-refresh and a banner ad.
 * onCreateView binds the views, posts a first refresh and wires the swipe listener. refresh checks
 * the network and asks ModelManager for the groups; on success it parses the JSON into arrGroup
 * and redraws the adapter. A no-data label follows the list's size, and tapping a row opens
 * GroupDetailActivity with that group.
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
import ma.yasom.can2019.activity.GroupDetailActivity;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.adapters.GroupAdapter;
import ma.yasom.can2019.interfaces.ItemRecycleViewTouchListener;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Group;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupsFragment extends Fragment implements ItemRecycleViewTouchListener {

    /**
     * Backing list for the adapter; it is emptied and refilled in place on each successful fetch,
     * and row positions index into it.
     */
    private ArrayList<Group> arrGroup;
    private GroupAdapter adapter;
    private SwipeRefreshLayout srlGroups;
    private TextViewRobotoRegular tvNoData;

    /**
     * This initializer runs before the fragment is attached to a context; onCreateView assigns the
     * value that the rest of the code uses.
     */
    private Context mContext = getContext();

    private void checkNoData() {
        // INVISIBLE rather than GONE keeps the label's space in the layout.
        tvNoData.setVisibility(arrGroup.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initControl() {
        srlGroups.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Runs refresh on a later pass of the current thread's message loop rather
                        // than inside the swipe callback itself.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                refresh();
                            }
                        });


                    }
                }
        );
    }

    private void initData() {
        // Posted so the first load runs after onCreateView has returned and initControl has
        // attached the swipe listener.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void initUI(View v) {
        RecyclerView rcvGroup = v.findViewById(R.id.rcvGroup);
        srlGroups = v.findViewById(R.id.srlGroups);
        // An existing list is kept, so a recreated view reuses the groups loaded for the earlier
        // view.
        if (arrGroup == null)
            arrGroup = new ArrayList<>();
        tvNoData = v.findViewById(R.id.txtNotData);

        adapter = new GroupAdapter(getActivity(), arrGroup);
        adapter.setItemListenner(this);
        rcvGroup.setAdapter(adapter);
        rcvGroup.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        LinearLayout adLayout = v.findViewById(R.id.layout_adView);

        AdmobUtility.initBannerAdsOnActivity(getActivity(), adLayout, mContext);

    }


    private void refresh() {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            // Shows the spinner for the first automatic load too; both callbacks below turn it
            // off.
            srlGroups.setRefreshing(true);
            if (getActivity() != null)
                ModelManager.getGroups(
                        getActivity(),
                        false,
                        new ModelManagerListener<Object>() {
                            @Override
                            public void managerError(VolleyError error) {
                                error.printStackTrace();
                                srlGroups.setRefreshing(false);
                            }

                            @Override
                            public void managerSuccess(Object object) throws JSONException {
                                // The response object is turned back into text and parsed as a
                                // JSON object; a parse failure raises JSONException out of this
                                // callback.
                                JSONObject jsonObject = new JSONObject(object.toString());
                                arrGroup.clear();
                                arrGroup.addAll(ParserUtility.parserGroups(jsonObject, mContext));
                                adapter.notifyDataSetChanged();
                                srlGroups.setRefreshing(false);
                                checkNoData();
                            }
                        }
                );
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // Stops a spinner left running by a swipe, since no request will end it.
            if (srlGroups.isRefreshing())
                srlGroups.setRefreshing(false);
        }
        // Runs right after the request is sent, so it reflects the old list; managerSuccess checks
        // again once new data arrives.
        checkNoData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.action_refresh);
        // Hides the activity's refresh action, since this screen offers swipe refresh instead.
        item.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.frm_group, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[1]);
        initUI(view);
        initData();
        initControl();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the label and the spinner left on the view.
        tvNoData.setVisibility(View.INVISIBLE);
        if (srlGroups.isRefreshing())
            srlGroups.setRefreshing(false);
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        Intent intent = new Intent(mContext, GroupDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets the chosen Group as a Serializable under the key group, wrapped
        // in a bundle under the key data; the receiving activity has to use both keys.
        bundle.putSerializable("group", arrGroup.get(position));
        intent.putExtra("data", bundle);
        mContext.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }
}
