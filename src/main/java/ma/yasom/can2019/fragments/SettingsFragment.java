/*
 * Runs the settings screen: a push-notification switch, a favourite-team checklist with an
 * all-teams box, and an auto-refresh switch whose interval in minutes comes from a seek bar.
 * onCreateView creates the preferences helper, then initUI binds views, initData builds the team
 * list from preferences and restores saved settings, and control attaches the listeners. Restoring
 * reads auto-refresh locally and, when online, fetches the push flag and favourite ids from the
 * server. Three pieces of state are kept in step: each TeamSettingObj's checked flag, the
 * adapter's checked count, and the all-teams box. isCancelFromAdapter tells the box listener
 * whether an uncheck came from a single team or from the user. The save menu sends the push flag
 * and checked team ids to the server and stores auto-refresh locally.
 */
package ma.yasom.can2019.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ma.yasom.can2019.R;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.adapters.TeamSettingsAdapter;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.ChangeAllSettingListener;
import ma.yasom.can2019.object.Team;
import ma.yasom.can2019.object.TeamSettingObj;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Fragment implements SeekBar.OnSeekBarChangeListener,
        ChangeAllSettingListener {
    private AppCompatSeekBar sbAutoRefresh;
    /**
     * One entry per team from preferences, each carrying its checked flag; the adapter renders
     * this same list.
     */
    private ArrayList<TeamSettingObj> arrTeam;
    private TeamSettingsAdapter teamSettingsAdapter;
    private RecyclerView rcvTeamOption;
    private LinearLayout llAutoRefresh, llOnOffFavoriteTeam, llteam;
    private TextViewRobotoRegular tvRefresh;
    private CheckBox cbAutoRefresh;
    private CheckBox cbPush;
    private AppCompatCheckBox cbAllTeam;
    /**
     * Raised in setAllListener just before the all-teams box is unchecked in code, so the box
     * listener keeps the other teams checked instead of clearing them all.
     */
    private boolean isCancelFromAdapter = false;
    private Context mContext;

    /**
     * Must exist before initData runs, since getListTeams and getOldSetting read from it.
     */
    private SharedPreferencesUtility sharedPre;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu is never called and the save action
        // never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity, so only this screen's menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_setting, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            save();
            if (cbAutoRefresh.isChecked()) {
                // Seek bar progress is zero-based, so progress 4 is stored as 5 minutes; when the
                // box is off, 0 minutes is stored.
                saveAutoRefresh(true, sbAutoRefresh.getProgress() + 1);
            } else {
                saveAutoRefresh(false, 0);
            }
        }

        // Every item is reported as handled, including ones other than save.
        return true;
    }

    private void initUI(View view) {
        llteam = (LinearLayout) view.findViewById(R.id.llTeam);
        llOnOffFavoriteTeam = (LinearLayout) view.findViewById(R.id.llOnOffFavoriteTeam);
        cbAutoRefresh = (CheckBox) view.findViewById(R.id.cbAutoRefresh);
        tvRefresh = (TextViewRobotoRegular) view.findViewById(R.id.tvAutoRefresh);
        sbAutoRefresh = (AppCompatSeekBar) view.findViewById(R.id.sbAutoRefresh);
        llAutoRefresh = (LinearLayout) view.findViewById(R.id.llAutoRefresh);
        rcvTeamOption = (RecyclerView) view.findViewById(R.id.rcvTeamOption);
        cbAllTeam = (AppCompatCheckBox) view.findViewById(R.id.cbAllTeam);
        cbPush = (CheckBox) view.findViewById(R.id.cbAllPush);

    }

    private void initData() {
        arrTeam = new ArrayList<>();
        teamSettingsAdapter = new TeamSettingsAdapter(mContext, arrTeam);
        // The adapter reports each single-team toggle back through setAllListener.
        teamSettingsAdapter.setAllSettingListener(this);
        rcvTeamOption.setAdapter(teamSettingsAdapter);
        rcvTeamOption.setLayoutManager(new LinearLayoutManager(getActivity()));

        getListTeams();
    }

    private void control() {
        cbAllTeam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The same listener handles both a user click and setChecked calls made in code.
                if (isChecked) {
                    setCheckAllTeamItem();
                } else {
                    if (isCancelFromAdapter) {
                        // Unchecking came from one team being cleared: only the flag is reset, so
                        // the remaining teams stay checked. The box is already unchecked here, so
                        // this call does not fire the listener again.
                        cbAllTeam.setChecked(false);
                        isCancelFromAdapter = false;
                    } else {
                        cancelCheckAllTeamItem();
                    }
                }
            }
        });

        cbPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbPush.isChecked()) {
                    llOnOffFavoriteTeam.setVisibility(View.VISIBLE);
                } else {
                    // Turning push off also hides the team list, not just its toggle row.
                    llOnOffFavoriteTeam.setVisibility(View.INVISIBLE);
                    llteam.setVisibility(View.INVISIBLE);
                }
            }
        });

        llOnOffFavoriteTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!llteam.isShown()) {
                    llteam.setVisibility(View.VISIBLE);
                    // On opening the list, the all-teams box is unchecked as soon as one unchecked
                    // team is found; if the box was checked, its listener then clears every team.
                    for (int i = 0; i < arrTeam.size(); i++) {
                        if (!arrTeam.get(i).isChecked()) {
                            cbAllTeam.setChecked(false);
                            break;
                        }
                    }
                } else {
                    llteam.setVisibility(View.INVISIBLE);
                }
            }
        });
        cbAutoRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cbAutoRefresh.isChecked()) {
                    tvRefresh.setVisibility(View.VISIBLE);
                    llAutoRefresh.setVisibility(View.VISIBLE);
                    // Progress 0 becomes "1 minute" and progress 2 becomes "3 minutes"; the
                    // singular string is used only for exactly 1.
                    int progress = sbAutoRefresh.getProgress() + 1;
                    if (progress > 1) {
                        tvRefresh.setText(Integer.toString(progress) + " " + getResources().getString(R.string.minutes));
                    } else {
                        tvRefresh.setText(Integer.toString(progress) + " " + getResources().getString(R.string.minute));
                    }
                } else {
                    tvRefresh.setVisibility(View.GONE);
                    llAutoRefresh.setVisibility(View.GONE);
                }
            }
        });
        sbAutoRefresh.setOnSeekBarChangeListener(this);
    }

    private void getListTeams() {
        ArrayList<Team> arrTeams = new ArrayList<>();
        arrTeams.addAll(sharedPre.getListTeam());
        // With no saved teams nothing is listed, and getOldSetting is never called, so stored
        // settings are not shown.
        if (arrTeams.size() > 0) {
            arrTeam.clear();
            for (int i = 0; i < arrTeams.size(); i++) {
                // Each team's name is replaced with the version for the device language before it
                // is wrapped unchecked.
                arrTeams.get(i).setName(sharedPre.getTeamNameByLanguage(arrTeams.get(i).getName(), Locale.getDefault().getLanguage()));
                TeamSettingObj teamSettingObj = new TeamSettingObj();
                teamSettingObj.setTeam(arrTeams.get(i));
                teamSettingObj.setIsCheck(false);
                arrTeam.add(teamSettingObj);
            }
            teamSettingsAdapter.notifyDataSetChanged();
            getOldSetting();
        }

    }

    private void getOldSetting() {
        //old setting in local
        //AutoRefresh
        if (sharedPre.isAutoRefresh()) {
            cbAutoRefresh.setChecked(true);
            tvRefresh.setVisibility(View.VISIBLE);
            llAutoRefresh.setVisibility(View.VISIBLE);
            int timeAutoRefresh = sharedPre.getTimeAutoRefresh();
            if (timeAutoRefresh > 1) {
                tvRefresh.setText(Integer.toString(timeAutoRefresh) + " " + getResources().getString(R.string.minutes));
            } else {
                tvRefresh.setText(Integer.toString(timeAutoRefresh) + " " + getResources().getString(R.string.minute));
            }
            // Stored minutes map back to zero-based progress (5 becomes 4). This runs before
            // control registers the seek bar listener, which is why the label text is set by hand
            // above.
            sbAutoRefresh.setProgress(sharedPre.getTimeAutoRefresh() - 1);
        } else {
            cbAutoRefresh.setChecked(false);
            tvRefresh.setVisibility(View.GONE);
            llAutoRefresh.setVisibility(View.GONE);

        }

        // Without a network, only the local auto-refresh state is restored; push and team choices
        // keep their defaults.
        if (!NetworkUtil.checkNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        //get setting from server
        ModelManager.getDeviceSetting(mContext, true, new ModelManagerListener<Object>() {
            @Override
            public void managerSuccess(Object object) throws JSONException {
                JSONObject jsonObject = new JSONObject(object.toString());
                // Setting the box fires its listener, which shows or hides the favourite-team row.
                cbPush.setChecked(ParserUtility.parserStatusDeviceSetting(jsonObject));
                String[] listFavorite = ParserUtility.parserListTeamFavorite(jsonObject);
                if (listFavorite.length > 0) {
                    // Each favourite id checks at most one team, the first whose id matches; ids
                    // with no listed team are ignored.
                    for (int i = 0; i < listFavorite.length; i++) {
                        for (int j = 0; j < arrTeam.size(); j++) {
                            if (arrTeam.get(j).getTeam().getId().equals(listFavorite[i])) {

                                arrTeam.get(j).setIsCheck(true);

                                break;
                            }
                        }
                    }
                }
                // The adapter's checked count must match the flags, as in setCheckAllTeamItem.
                teamSettingsAdapter.setCountChecked(getlistTeamId().size());
                teamSettingsAdapter.notifyDataSetChanged();
                // All teams count as chosen only when every team was matched and checked.
                if (getlistTeamId().size() == arrTeam.size()) {
                    cbAllTeam.setChecked(true);
                }
            }

            @Override
            public void managerError(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.frm_settings, container, false);

        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[7]);
        // Created before initUI and initData, because getListTeams reads teams from it during
        // initData.
        sharedPre = new SharedPreferencesUtility(mContext);

        initUI(view);
        initData();
        control();
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        int progress = i + 1;
        if (progress > 1) {
            tvRefresh.setText(Integer.toString(progress) + " " + getResources().getString(R.string.minutes));
        } else {
            tvRefresh.setText(Integer.toString(progress) + " " + getResources().getString(R.string.minute));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void setCheckAllTeamItem() {
        for (int i = 0; i < arrTeam.size(); i++) {
            arrTeam.get(i).setIsCheck(true);
        }
        // The adapter's count is set to the list size, so the later comparison in setAllListener
        // sees all teams as checked.
        teamSettingsAdapter.setCountChecked(arrTeam.size());
        teamSettingsAdapter.notifyDataSetChanged();
    }

    private void cancelCheckAllTeamItem() {
        for (int i = 0; i < arrTeam.size(); i++) {
            arrTeam.get(i).setIsCheck(false);
        }
        // The count is reset to 0 together with every flag.
        teamSettingsAdapter.setCountChecked(0);
        teamSettingsAdapter.notifyDataSetChanged();
    }

    private void save() {
        // Offline, nothing is sent; the caller still stores auto-refresh locally afterwards, so
        // that part is saved anyway.
        if (!NetworkUtil.checkNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the push switch state and the ids of the checked teams; the response is parsed
        // into a success flag that picks the toast.
        ModelManager.updateDeviceSetting(mContext, cbPush.isChecked(), getlistTeamId(), true,
                new ModelManagerListener<Object>() {
                    @Override
                    public void managerSuccess(Object object) throws JSONException {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        if (ParserUtility.parserResultUpdateSetting(jsonObject)) {
                            Toast.makeText(mContext, getResources().getString(R.string.notify_setting_succes), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, getResources().getString(R.string.notify_setting_error), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void managerError(VolleyError error) {
                        error.printStackTrace();
                        Toast.makeText(mContext, getResources().getString(R.string.notify_setting_error), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void saveAutoRefresh(boolean isAutoRefresh, int minute) {
        // Both values are always written together, so turning auto-refresh off also stores 0
        // minutes.
        sharedPre.setIsAutoRefresh(isAutoRefresh);
        sharedPre.setTimeAutoRefresh(minute);
    }

    private void firstSave() {
        setCheckAllTeamItem();
        cbPush.setChecked(true);
        save();
    }

    @Override
    public void setAllListener(String teamId, boolean isCheck) {
        // Called by the adapter for each team toggle; the box is checked once the adapter's own
        // count reaches the list size, and that triggers setCheckAllTeamItem, which sets every
        // flag again.
        if (isCheck) {
            for (int i = 0; i < arrTeam.size(); i++) {
                if (arrTeam.get(i).getTeam().getId().equals(teamId)) {
                    arrTeam.get(i).setIsCheck(true);
                    break;
                }
            }
            if (teamSettingsAdapter.getCountChecked() == arrTeam.size()) {
                cbAllTeam.setChecked(true);
            }
        } else {
            for (int i = 0; i < arrTeam.size(); i++) {
                if (arrTeam.get(i).getTeam().getId().equals(teamId)) {
                    arrTeam.get(i).setIsCheck(false);
                    break;
                }
            }
            if (cbAllTeam.isChecked()) {
                // For example, with 5 teams all checked, unchecking one sets this flag, and the
                // box listener then leaves the other 4 checked.
                isCancelFromAdapter = true;
                cbAllTeam.setChecked(false);
            }
        }
    }

    private List<String> getlistTeamId() {
        // Collects ids in list order; an empty list is returned when no team is checked.
        List<String> lsitTeam = new ArrayList<>();
        for (int i = 0; i < arrTeam.size(); i++) {
            if (arrTeam.get(i).isChecked()) {
                lsitTeam.add(arrTeam.get(i).getTeam().getId());
            }
        }
        return lsitTeam;
    }
}
