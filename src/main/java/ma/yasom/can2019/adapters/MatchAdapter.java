/*
 * Binds a list of matches to cards in a RecyclerView and lets the user pick reminder alarms for
 * matches that have not started. onBindViewHolder fills each card from the match status: upcoming
 * rows show a bell and "?" scores, live rows show the current minute, and finished rows show the
 * score and date. Tapping the bell opens showAlarmSetting, which loads any stored setting. On save
 * it writes or deletes the database row, notifies mCallBack, then calls setOrCancelAlarm to
 * schedule or cancel one broadcast per changed reminder slot. The fields databaseUtility,
 * alarmManager and alarmMatchPrevious carry state between these steps, so a bind must come before
 * the dialog, and the dialog before any alarm call.
 */
package ma.yasom.can2019.adapters;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

import ma.yasom.can2019.R;
import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.database.DatabaseUtility;
import ma.yasom.can2019.interfaces.UpdateDatabaseListener;
import ma.yasom.can2019.object.AlarmMatch;
import ma.yasom.can2019.object.Match;
import ma.yasom.can2019.receiver.AlarmReceiver;
import ma.yasom.can2019.utility.DateTimeUtility;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoMedium;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.ViewHolder> {

    private Context mContext;
    private RecycleViewClickListener itemClickListener;
    private UpdateDatabaseListener mCallBack;

    /**
     * Fetched in showAlarmSetting and used by setAlarm and cancelAlarm, so it stays null until a
     * dialog has been opened.
     */
    private AlarmManager alarmManager;
    /**
     * Holds the last broadcast built; every setAlarm or cancelAlarm call overwrites it.
     */
    private PendingIntent pendingIntent;
    /**
     * Alarm state as it was when the dialog opened, either the stored row or a new all-false
     * AlarmMatch. setOrCancelAlarm compares against it, and setAlarm and cancelAlarm take the
     * match id, time and title from it.
     */
    private AlarmMatch alarmMatchPrevious;
    /**
     * Replaced on every bind and reused by showAlarmSetting to load the stored setting for edit
     * mode.
     */
    private DatabaseUtility databaseUtility;

    private ArrayList<Match> arrMatch = null;

    @Override
    public int getItemCount() {
        return arrMatch.size();
    }

    public MatchAdapter(Context mContext, ArrayList<Match> arr) {
        this.mContext = mContext;
        this.arrMatch = arr;
    }

    //BIND VIEW HOLDER
    @Override
    @TargetApi(23)
    public void onBindViewHolder(MatchAdapter.ViewHolder holder, final int position) {
        final Match match = arrMatch.get(position);
        databaseUtility = new DatabaseUtility(mContext);
        // Only upcoming matches get the bell. Its icon shows whether a setting is stored for this
        // match id, and isSetted is captured now, so the dialog opens in edit mode according to
        // the database as it was at bind time.
        if (match.getStatus().trim().equals(Constant.STATUS_NOT_STARTED) || match.getStatus() == null) {
            final boolean isSetted = databaseUtility.checkAlarmSetted(match.getId());
            holder.btnBell.setVisibility(View.VISIBLE);
            holder.btnBell.setAlpha(0.54f);
            holder.btnBell.setImageResource(isSetted ? R.mipmap.ic_bell_ring_black_24dp : R.mipmap.ic_bell);

            holder.btnBell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind, and the match is fetched from
                    // arrMatch again when the click happens.
                    showAlarmSetting(arrMatch.get(position), isSetted);
                }
            });

            // No score exists yet, so both sides show a question mark.
            holder.txtCore1.setText("?");
            holder.txtCore2.setText("?");
        } else {
            // INVISIBLE rather than GONE keeps the space the bell takes in the card layout.
            holder.btnBell.setVisibility(View.INVISIBLE);

            holder.txtCore1.setText(match.getCore1());
            holder.txtCore2.setText(match.getCore2());
        }

        // Live status is compared case-insensitively here to pick the blue text color; any other
        // status gets the secondary color.
        if (match.getStatus().trim().toLowerCase().equals(Constant.STATUS_LIVING))
            holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        else
            holder.txtStatus.setTextColor(mContext.getResources().getColor(R.color.secondary_text));

        SharedPreferencesUtility sharedPre = SharedPreferencesUtility.getInstance(mContext);
        // Flag images are looked up by team id through the preferences helper, and Glide falls
        // back to flag_noname if the load fails.
        Glide.with(mContext).load(sharedPre.getTeameImageId(match.getIdTeamA())).error(R.drawable.flag_noname).into(holder.imgTeam1);
        Glide.with(mContext).load(sharedPre.getTeameImageId(match.getIdTeamB())).error(R.drawable.flag_noname).into(holder.imgTeam2);

        // The switch matches status strings exactly and sets the date line, its color and the
        // status label for each state.
        switch (match.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtDay.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
                // Upcoming matches show both date and time; finished ones below show the date
                // only.
                holder.txtDay.setText(DateTimeUtility.convertTimeStampToDate(match.getTime(), "dd/MM/yyyy HH:mm" ));
                holder.txtStatus.setText("");
                break;

            case Constant.STATUS_FINISHED:
                holder.txtDay.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
                holder.txtStatus.setVisibility(View.VISIBLE);
                holder.txtDay.setText(DateTimeUtility.convertTimeStampToDate(match.getTime(), "dd/MM/yyyy" ));
                holder.txtStatus.setText(mContext.getString(R.string.status_finish));
                break;

            case Constant.STATUS_LIVING:
                holder.txtDay.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
                String minute;
                // parseInt only checks that the minute is numeric. "67" becomes "67'", while text
                // such as "halftime" throws, is kept as is, and is swapped for the localized
                // halftime label. A null minute also throws and stays null.
                try {
                    Integer.parseInt(match.getMinute());
                    minute = match.getMinute() + "'";
                } catch (Exception e) {
                    minute = match.getMinute();
                    e.printStackTrace();
                    Log.d("MATCH", "Can't parse to minute");
                    if (minute != null && minute.trim().equalsIgnoreCase("halftime")) {
                        minute = mContext.getResources().getString(R.string.status_halftime);
                    }
                }

                // The live label always comes first: with minute "67'" the line reads the label, a
                // comma, then "67'"; with no minute it is the label alone.
                if (minute != null) {
                    minute = mContext.getString(R.string.status_live) + ", " + minute;
                } else {
                    minute = mContext.getString(R.string.status_live);
                }

                // The status label is hidden because the day line already carries the live text.
                holder.txtStatus.setVisibility(View.INVISIBLE);
                holder.txtDay.setText(minute);
                break;
        }
        // The stadium text view is filled with the match group string.
        holder.txtStadium.setText(match.getGroupe());
        // Team names are resolved for the device's current language.
        holder.txtTeam1.setText(sharedPre.getTeamNameByLanguage(match.getTeam1(), Locale.getDefault().getLanguage()));
        holder.txtTeam2.setText(sharedPre.getTeamNameByLanguage(match.getTeam2(), Locale.getDefault().getLanguage()));
    }

    @Override
    public MatchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the list itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_match_card, parent, false);
        return new ViewHolder(v);
    }

    //ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgTeam1, imgTeam2;
        private ImageButton btnBell;
        private TextViewRobotoRegular txtTeam1, txtTeam2, txtStatus, txtDay, txtCore1, txtCore2, txtStadium;

        public ViewHolder(View view) {
            super(view);
            imgTeam1 = (ImageView) view.findViewById(R.id.imgFlag1Match);
            imgTeam2 = (ImageView) view.findViewById(R.id.imgFlag2Match);
            txtTeam1 = (TextViewRobotoRegular) view.findViewById(R.id.txtTeam1Match);
            txtTeam2 = (TextViewRobotoRegular) view.findViewById(R.id.txtTeam2Match);
            txtStatus = (TextViewRobotoRegular) view.findViewById(R.id.txtStatusMatch);
            txtDay = (TextViewRobotoRegular) view.findViewById(R.id.txtDayMatch);
            txtCore1 = (TextViewRobotoRegular) view.findViewById(R.id.txtScoreTeam1);
            txtCore2 = (TextViewRobotoRegular) view.findViewById(R.id.txtScoreTeam2);
            txtStadium = (TextViewRobotoRegular) view.findViewById(R.id.txtStadiumMatch);
            btnBell = (ImageButton) view.findViewById(R.id.btnBellMatch);
            // Card taps report the holder's layout position to itemClickListener, which must be
            // set through setItemClickListener before the first tap.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.recyclerViewListClicked(view, getLayoutPosition());
                }
            });
        }
    }

    public void setItemClickListener(RecycleViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static interface RecycleViewClickListener {
        void recyclerViewListClicked(View v, int position);
    }

    /**
     * Both database helpers call this callback after writing, so it must be set before a user
     * saves alarm settings.
     */
    public void setUpdateDatabaseListener(UpdateDatabaseListener callback) {
        mCallBack = callback;
    }

    /**
     * isEditing says whether a stored setting exists. The dialog prefills the four checkboxes from
     * that setting; on save it persists the new choice and reconciles alarms against
     * alarmMatchPrevious.
     */
    private void showAlarmSetting(final Match match, boolean isEditing) {
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_set_alarm, null);
        alertDialog.setView(view);

        final TextViewRobotoMedium title = (TextViewRobotoMedium) view.findViewById(R.id.custom_title_match_alarm);
        final CheckBox cbAlarmOnTime = (CheckBox) view.findViewById(R.id.cbAlarmOnTime);
        final CheckBox cbAlarm30Min = (CheckBox) view.findViewById(R.id.cbAlarm30Min);
        final CheckBox cbAlarm60Min = (CheckBox) view.findViewById(R.id.cbAlarm60Min);
        final CheckBox cbAlarm120Min = (CheckBox) view.findViewById(R.id.cbAlarm120Min);

        // The dialog title shows the match date, formatted as "MMM dd, yyyy".
        title.setText(DateTimeUtility.convertTimeStampToDate(match.getTime(), "MMM dd, yyyy" ));

        if (isEditing) {
            // Edit mode relies on a stored row for this id, and the first row returned is taken as
            // the previous state.
            alarmMatchPrevious = databaseUtility.getAlarmMatchById(match.getId()).get(0);
            cbAlarmOnTime.setChecked(alarmMatchPrevious.isOnTime());
            cbAlarm30Min.setChecked(alarmMatchPrevious.isBefore30Min());
            cbAlarm60Min.setChecked(alarmMatchPrevious.isBefore60Min());
            cbAlarm120Min.setChecked(alarmMatchPrevious.isBefore120Min());
        } else {
            String matchTitle = match.getTeam1() + " - " + match.getTeam2();
            // With all four flags false, every box the user checks counts as newly turned on and
            // gets an alarm.
            alarmMatchPrevious = new AlarmMatch(match.getId(), matchTitle, match.getTime(), false, false, false, false);
        }

        alertDialog.setPositiveButton(mContext.getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Builds the new state from the checkboxes. If none is checked, the stored row is
                // deleted; otherwise the state is saved. Either way mCallBack is notified before
                // alarms are reconciled.
                AlarmMatch alarmMatch = new AlarmMatch();
                alarmMatch.setTime(match.getTime());
                alarmMatch.setMatchId(match.getId());
                // The stored title appends the hour text from DateTimeUtility to the two team
                // names.
                alarmMatch.setMatchTitle(match.getTeam1() + " - " + match.getTeam2() + DateTimeUtility.convertTimeStampToHours(match.getTime()));
                alarmMatch.setOnTime(cbAlarmOnTime.isChecked());
                alarmMatch.setBefore30Min(cbAlarm30Min.isChecked());
                alarmMatch.setBefore60Min(cbAlarm60Min.isChecked());
                alarmMatch.setBefore120Min(cbAlarm120Min.isChecked());

                //Save data setting alarm to Local Database
                if (!cbAlarmOnTime.isChecked() && !cbAlarm30Min.isChecked() && !cbAlarm60Min.isChecked() && !cbAlarm120Min.isChecked())
                    removeSettingFromDatabase(match.getId());
                else
                    saveSettingToDatabase(alarmMatch);
                // Alarms are compared with the state from when the dialog opened, not with the
                // database, which has already changed by this point.
                setOrCancelAlarm(alarmMatch, alarmMatchPrevious);
            }
        });

        alertDialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel closes the dialog and leaves the database and alarms as they were.
                dialogInterface.cancel();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Each of the four slots is compared between the previous and new state, and only changes act:
     * on to off cancels, off to on sets, unchanged does nothing. Slot 1 fires at kickoff; slots 2
     * to 4 fire 1,800,000, 3,600,000 and 7,200,000 ms earlier. For example, previous on-time plus
     * 30 min against new 30 min plus 60 min cancels slot 1, leaves slot 2 alone and sets slot 3.
     */
    private void setOrCancelAlarm(AlarmMatch alarmMatch, AlarmMatch alarmPrevious) {
        final Long H = 60 * 60 * 1000L;
        final Long M = 60 * 1000L;

        final Long BEFORE30MIN = 30 * M;
        final Long BEFORE60MIN = H;
        final Long BEFORE120MIN = 2 * H;

        if (alarmPrevious.isOnTime()) {
            if (!alarmMatch.isOnTime()) cancelAlarm(1);

        } else
            if (alarmMatch.isOnTime()) setAlarm(0L, 1);

        if (alarmPrevious.isBefore30Min()) {
            if (!alarmMatch.isBefore30Min()) cancelAlarm(2);

        } else
            if (alarmMatch.isBefore30Min()) setAlarm(BEFORE30MIN, 2);

        if (alarmPrevious.isBefore60Min()) {
            if (!alarmMatch.isBefore60Min()) cancelAlarm(3);

        } else
            if (alarmMatch.isBefore60Min()) setAlarm(BEFORE60MIN, 3);

        if (alarmPrevious.isBefore120Min()) {
            if (!alarmMatch.isBefore120Min()) cancelAlarm(4);

        } else
            if (alarmMatch.isBefore120Min()) setAlarm(BEFORE120MIN, 4);
    }

    /**
     * The match time is treated as seconds and scaled to milliseconds before the offset is
     * subtracted: time 5000 with the 60-minute slot gives 5000000 - 3600000 = 1400000. RTC_WAKEUP
     * wakes the device at that wall-clock time, and FLAG_ONE_SHOT lets the broadcast be used once.
     */
    private void setAlarm(Long timeOffset, int requestCode) {
        Intent intent = new Intent(this.mContext, AlarmReceiver.class);
        intent.putExtra("title", alarmMatchPrevious.getMatchTitle());
        intent.putExtra("message", DateTimeUtility.convertTimeStampToHours(alarmMatchPrevious.getTime()));
        // The request code is ten times the match id plus the slot, so match 10 in slot 3 gives 103
        // and match 11 in slot 2 gives 112. A non-numeric id makes parseInt throw.
        this.pendingIntent = PendingIntent.getBroadcast(this.mContext, Integer.parseInt(alarmMatchPrevious.getMatchId()) * 10 + requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        Long time = Long.parseLong(alarmMatchPrevious.getTime());
        alarmManager.set(AlarmManager.RTC_WAKEUP,time * 1000 - timeOffset, pendingIntent);
    }

    /**
     * Uses the same receiver and request-code formula as setAlarm, so the alarm manager can match
     * and cancel the alarm set for that slot. Extras take no part in PendingIntent matching, so
     * the different message text does not matter.
     */
    private void cancelAlarm(int requestCode) {
        Intent intent = new Intent(this.mContext, AlarmReceiver.class);
        intent.putExtra("title", alarmMatchPrevious.getMatchTitle());
        Log.d("ALARM", alarmMatchPrevious.getTime());
        intent.putExtra("message", DateTimeUtility.convertTimeStampToString(alarmMatchPrevious.getTime()));
        this.pendingIntent = PendingIntent.getBroadcast(this.mContext, Integer.parseInt(alarmMatchPrevious.getMatchId()) * 10 + requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * A fresh DatabaseUtility inserts the row, and then mCallBack is told the data changed.
     */
    private void saveSettingToDatabase(AlarmMatch alarmMatch) {
        new DatabaseUtility(mContext).insertAlarmMatch(alarmMatch);
        mCallBack.changeDatabaseListener();
    }

    /**
     * Deletes the stored setting by match id and notifies mCallBack in the same way.
     */
    private void removeSettingFromDatabase(String matchId) {
        new DatabaseUtility(mContext).deleteAlarmMatch(matchId);
        mCallBack.changeDatabaseListener();
    }
}
