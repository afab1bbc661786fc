/*
 * Lists matches under a filter the user picks and opens a match's details on tap. The filter lives
 * in filterSelected plus a team or group id. The popup menu and the team and group dialogs set it
 * and call refreshData, as do the first view creation and each swipe. refreshData reads that state
 * and fetches matches by team, by group or all together through ModelManager. An all-matches
 * response is narrowed with the parser for the chosen filter, and the result refills arrMatch, the
 * list the adapter shares.
 */
package ma.yasom.can2019.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.activity.MatchDetailActivity;
import ma.yasom.can2019.adapters.GroupDialogAdapter;
import ma.yasom.can2019.adapters.MatchAdapter;
import ma.yasom.can2019.adapters.TeamDialogAdapter;
import ma.yasom.can2019.interfaces.UpdateDatabaseListener;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Group;
import ma.yasom.can2019.object.Match;
import ma.yasom.can2019.object.Team;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoMedium;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleFragment extends Fragment implements MatchAdapter.RecycleViewClickListener, UpdateDatabaseListener {


    /**
     * Filter codes stored in filterSelected. TEAMS and GROUPS request the matches for one id; the
     * others request all matches and pick the subset while parsing.
     */
    private final int ALL = 0;
    private final int FIXTURE = 1;
    private final int TODAY = 2;
    private final int HISTORY = 3;
    private final int TEAMS = 4;
    private final int GROUPS = 5;
    private Dialog mDialog;
    ActionBar actionBar;
    private Context mContext;
    private RecyclerView rcvSchedule;
    private MatchAdapter matchAdapter;
    private ArrayList<Match> arrMatch = new ArrayList<>();
    private SwipeRefreshLayout srlSchedule;
    private TextViewRobotoRegular txtNoData;
    private TextView txtDivider;
    /**
     * Read only when filterSelected is TEAMS; setFilterNotByTeam clears it.
     */
    protected String teanIdSelected = "";
    /**
     * Read only when filterSelected is GROUPS; it keeps its value when another filter is chosen,
     * but is then not read.
     */
    protected String groupIdSelected = "";

    /**
     * Starts at ALL, so the first load shows every match.
     */
    protected int filterSelected = ALL;

    SharedPreferencesUtility sharedPreferencesUtility;

    private void checkNoData() {

        txtNoData.setVisibility(arrMatch.size() == 0 ? View.VISIBLE : View.INVISIBLE);

    }

    private void initControl() {

        srlSchedule.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A Handler created here is bound to the current thread's looper, so refreshData
                // runs on a later pass of the message queue rather than inside the refresh
                // callback.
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
        // Called directly from onCreateView, so the first request starts as soon as the view is
        // built.
        refreshData();
    }

    private void initUI(View view) {

        rcvSchedule = view.findViewById(R.id.rcvSchedule);
        txtNoData = view.findViewById(R.id.txtNotDataSchedule);
        txtDivider = view.findViewById(R.id.txtDivider);
        srlSchedule = view.findViewById(R.id.srlSchedule);
        matchAdapter = new MatchAdapter(mContext, arrMatch);
        matchAdapter.setUpdateDatabaseListener(this);
        matchAdapter.setItemClickListener(this);
        rcvSchedule.setAdapter(matchAdapter);
        rcvSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shows the empty-state text at once, since arrMatch stays empty until the first response
        // arrives.
        checkNoData();

        LinearLayout adContainer = view.findViewById(R.id.layout_adView);
        AdmobUtility.initBannerAdsOnActivity(getActivity(),adContainer,mContext);

    }


    private void refreshData() {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {

            srlSchedule.setRefreshing(true);

            // Only TEAMS and GROUPS have their own requests; every other filter value goes to the
            // all-matches branch.
            if (filterSelected == TEAMS) {
                ModelManager.getMatchesByTeam(teanIdSelected, mContext, false, new ModelManagerListener<Object>() {
                    @Override
                    public void managerError(VolleyError error) {
                        error.printStackTrace();
                        // The previous filter's matches are not left under this one.
                        arrMatch.clear();
                        matchAdapter.notifyDataSetChanged();

                        srlSchedule.setRefreshing(false);
                        checkNoData();
                    }

                    @Override
                    public void managerSuccess(Object response) throws JSONException {

                        JSONObject jsonObject = new JSONObject(response.toString());
                        arrMatch.clear();
                        arrMatch.addAll(ParserUtility.parserMatches(jsonObject, mContext));
                        matchAdapter.notifyDataSetChanged();
                        checkNoData();
                        srlSchedule.setRefreshing(false);
                    }
                });
            } else if (filterSelected == GROUPS) {
                ModelManager.getMatchesByGroup(groupIdSelected, mContext, false, new ModelManagerListener<Object>() {
                    @Override
                    public void managerError(VolleyError error) {
                        error.printStackTrace();
                        // The previous filter's matches are not left under this one.
                        arrMatch.clear();
                        matchAdapter.notifyDataSetChanged();

                        srlSchedule.setRefreshing(false);
                        checkNoData();
                    }

                    @Override
                    public void managerSuccess(Object response) throws JSONException {

                        JSONObject jsonObject = new JSONObject(response.toString());
                        arrMatch.clear();
                        arrMatch.addAll(ParserUtility.parserMatches(jsonObject, mContext));
                        matchAdapter.notifyDataSetChanged();
                        checkNoData();
                        srlSchedule.setRefreshing(false);
                    }
                });
            } else {

                ModelManager.getAllMatches(mContext, false, new ModelManagerListener<Object>() {
                    @Override
                    public void managerError(VolleyError error) {
                        error.printStackTrace();

                        // Unlike the team and group branches, a failed all-matches request leaves
                        // the current list and the empty-state text as they were.
                        srlSchedule.setRefreshing(false);
                    }

                    @Override
                    public void managerSuccess(Object response) throws JSONException {

                        JSONObject jsonObject = new JSONObject(response.toString());
                        // The list is cleared before the switch, so a filter value with no case
                        // leaves it empty.
                        arrMatch.clear();
                        switch (filterSelected) {
                            case ALL: {
                                arrMatch.addAll(ParserUtility.parserMatches(jsonObject, mContext));
                                break;
                            }
                            case FIXTURE: {
                                arrMatch.addAll(ParserUtility.parserMatchesByFixture(jsonObject, mContext));
                                break;
                            }
                            case TODAY: {
                                arrMatch.addAll(ParserUtility.parserMatchesByToday(jsonObject, mContext));
                                break;
                            }
                            case HISTORY: {
                                arrMatch.addAll(ParserUtility.parserMatchesByHistory(jsonObject, mContext));
                                break;
                            }
                            default:
                                break;
                        }

                        matchAdapter.notifyDataSetChanged();
                        checkNoData();
                        srlSchedule.setRefreshing(false);

                    }
                });
            }

        } else {

            // No request is sent, so a spinner started by a swipe is stopped here and the list
            // stays as it was.
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (srlSchedule.isRefreshing()) {
                srlSchedule.setRefreshing(false);
            }
        }
    }


    /**
     * Switching to GROUPS keeps teanIdSelected, which the group branch does not read.
     */
    private void setFilterGroupSelected(String groupId) {
        filterSelected = GROUPS;
        groupIdSelected = groupId;
        refreshData();

    }

    /**
     * Used for ALL, FIXTURE, TODAY and HISTORY. The parameter shadows the field, hence
     * this.filterSelected.
     */
    private void setFilterNotByTeam(int filterSelected) {
        this.filterSelected = filterSelected;
        teanIdSelected = "";
        refreshData();

    }

    private void setFilterTeamSelected(String teamId) {
        filterSelected = TEAMS;
        teanIdSelected = teamId;
        refreshData();

    }

    /**
     * Picking a row sets the GROUPS filter, refreshes the list and closes the dialog.
     */
    private void showDialogChooseGroup() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_choose_group, null);
        builder.setView(dialogView);
        TextViewRobotoMedium txtTitle = dialogView.findViewById(R.id.custom_title_match_alarm);
        txtTitle.setText(getString(R.string.groups));
        ListView rcvGroup = dialogView.findViewById(R.id.rcvGroup);
        // Declared final so the click listener can index the same list the adapter shows, and a
        // row position maps straight to a Group.
        final ArrayList<Group> arrGroup = new ArrayList<>();
        arrGroup.addAll(sharedPreferencesUtility.getGroups());
        GroupDialogAdapter groupDialogAdapter = new GroupDialogAdapter(arrGroup, getActivity());
        rcvGroup.setAdapter(groupDialogAdapter);
        rcvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                setFilterGroupSelected(arrGroup.get(position).getId());
                // mDialog holds the last dialog built by either chooser. It is assigned after the
                // listener is set but before any click can arrive.
                mDialog.dismiss();

            }
        });

        mDialog = builder.create();
        mDialog.show();
    }

    private void showDialogChooseTeam() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_choose_team, null);
        builder.setView(dialogView);
        TextViewRobotoMedium txtTitle = dialogView.findViewById(R.id.custom_title_match_alarm);
        txtTitle.setText(getString(R.string.teams));
        ListView rcvTeam = dialogView.findViewById(R.id.rcvTeam);
        final ArrayList<Team> arrTeam = new ArrayList<>();
        arrTeam.addAll(sharedPreferencesUtility.getListTeam());
        TeamDialogAdapter teamDialogAdapter = new TeamDialogAdapter(arrTeam, getActivity());
        rcvTeam.setAdapter(teamDialogAdapter);
        rcvTeam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                setFilterTeamSelected(arrTeam.get(position).getId());
                mDialog.dismiss();

            }
        });

        mDialog = builder.create();
        mDialog.show();
    }

    private void showFilterPopup(View v) {
        // The themed wrapper applies the PopupMenu style to the popup.
        Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
        PopupMenu popup = new PopupMenu(wrapper, v);
        popup.inflate(R.menu.menu_filter_items);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Plain filters refresh at once. The team and group items only open a chooser, and
                // the refresh waits until the user picks an entry.
                switch (item.getItemId()) {
                    case R.id.action_all: {
                        setFilterNotByTeam(ALL);
                        return false;
                    }
                    case R.id.action_fixture: {
                        setFilterNotByTeam(FIXTURE);
                        return false;
                    }
                    case R.id.action_today: {
                        setFilterNotByTeam(TODAY);
                        return false;
                    }
                    case R.id.action_history: {
                        setFilterNotByTeam(HISTORY);
                        return false;
                    }
                    case R.id.action_teams: {
                        showDialogChooseTeam();
                        return false;
                    }
                    case R.id.action_groups: {
                        showDialogChooseGroup();
                        return false;
                    }

                    default:
                        return false;
                }

            }
        });
        popup.show();
    }

    @Override
    public void changeDatabaseListener() {
        // Called when the adapter reports a database change. The rows redraw from the same
        // arrMatch without a new request.
        matchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the activity's action bar; the cast requires the host to be MainActivity.
        actionBar = ((MainActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items already in the menu before adding the filter menu.
        menu.clear();
        inflater.inflate(R.menu.menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getContext();
        sharedPreferencesUtility = new SharedPreferencesUtility(mContext);
        sharedPreferencesUtility.getListGroup(getActivity(), mContext);

        View view = inflater.inflate(R.layout.frm_schedule, container, false);

        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[2]);
        initUI(view);
        initControl();
        initData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the empty-state text and stops a running spinner when the fragment is destroyed.
        txtNoData.setVisibility(View.INVISIBLE);

        if (srlSchedule.isRefreshing()) {
            srlSchedule.setRefreshing(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_filter) {

            // The popup is anchored to the filter item's view, looked up in the activity's layout.
            showFilterPopup(getActivity().findViewById(R.id.action_filter));
        }

        // Returns true for every item, including items other than action_filter.
        return true;
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {

        Intent intent = new Intent(mContext, MatchDetailActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes arrMatch directly, which holds because the adapter was built on the
        // same list. The id travels inside a Bundle stored under the "data" extra, with the key
        // "match_id".
        bundle.putString("match_id", arrMatch.get(position).getId());
        intent.putExtra("data", bundle);
        mContext.startActivity(intent);
        // Applied right after startActivity, so the slide animations replace the default
        // transition.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);

    }
}
