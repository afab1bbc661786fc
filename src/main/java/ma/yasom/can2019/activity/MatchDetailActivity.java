/*
 * Shows one match as a header with teams, flags, score, date or live minute and stadium, above
 * timeline and lineup tabs. onCreate reads the match id and fetches the match once; on success the
 * header is filled, and only then are tabs and pager built, since the fragments need the parsed
 * match. Later refreshes, from the refresh button or from a timer started in onResume and
 * cancelled in onPause, refetch the match to redraw the header and tell each built fragment to
 * reload. The match id is shared through Global.MATCH_ID and the push-launch state through
 * Global.IS_PUSH.
 */
package ma.yasom.can2019.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import ma.yasom.can2019.R;
import ma.yasom.can2019.adapters.PagerAdapter;
import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.config.Global;
import ma.yasom.can2019.fragments.LineupFragment;
import ma.yasom.can2019.fragments.TimelineFragment;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.object.Match;
import ma.yasom.can2019.utility.DateTimeUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoRegular;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetailActivity extends AppCompatActivity {
    private ImageButton btnBack;
    private ImageButton btnRefresh;
    private FloatingActionButton fabComment;
    private LineupFragment frmLineup;
    private TimelineFragment frmTimeline;
    private ImageView imgFlagTeam1;
    private ImageView imgFlagTeam2;
    /**
     * Last parsed match, replaced on every successful fetch; null until the first one succeeds.
     */
    private Match mMatch;
    /**
     * Id from the launching intent; refreshData and the fragment arguments use it.
     */
    private String matchId;
    private PagerAdapter pagerAdapter;
    private ViewPager pagerMatchDetail;
    private SharedPreferencesUtility sharedPre;
    private TabLayout tabLayout;
    /**
     * Created anew on each onResume when auto refresh is on, since a cancelled Timer cannot
     * schedule again.
     */
    private Timer timer;
    private TextViewRobotoRegular txtDay;
    private TextViewRobotoRegular txtScoreTeam1;
    private TextViewRobotoRegular txtScoreTeam2;
    private TextViewRobotoRegular txtStadium;
    private TextViewRobotoRegular txtStatus;
    private TextViewRobotoRegular txtTeam1;
    private TextViewRobotoRegular txtTeam2;

    private void getFirstData() {
        if (NetworkUtil.checkNetworkAvailable(this)) {
            // This reads Global.MATCH_ID, which initData sets just before the call. Tabs and pager
            // are built only on the first successful response. On error, which a message tells,
            // or with no network, frmTimeline and frmLineup stay null, hence the null checks
            // before refreshing them.
            ModelManager.getMatch(Global.MATCH_ID, this, true, new ModelManagerListener<Object>() {
                @Override
                public void managerError(VolleyError error) {
                    Toast.makeText(MatchDetailActivity.this, getResources().getString(R.string.load_error), Toast.LENGTH_LONG).show();
                }

                @Override
                public void managerSuccess(Object obj) throws JSONException {
                    // The response is turned back into text and reparsed as a JSONObject; a
                    // JSONException is thrown out of managerSuccess.
                    MatchDetailActivity.this.mMatch = ParserUtility.parserMatchDetail(new JSONObject(obj.toString()), MatchDetailActivity.this);
                    Log.e("match", "" + MatchDetailActivity.this.mMatch.getId());
                    MatchDetailActivity.this.updateWidgets(MatchDetailActivity.this.mMatch);
                    // initTab runs only here, on the one first fetch per onCreate, so the two tabs
                    // are added once; initPager runs after updateWidgets because it reads mMatch
                    // for the team ids.
                    MatchDetailActivity.this.initTab();
                    MatchDetailActivity.this.initPager();
                }
            });
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
    }

    private void initControl() {
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MatchDetailActivity.this.onBackPressed();
            }
        });
        this.fabComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Swipes move the tab indicator and tab clicks below move the pager, keeping both in step.
        this.pagerMatchDetail.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MatchDetailActivity.this.pagerMatchDetail.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    MatchDetailActivity.this.fabComment.hide();
                } else {
                    MatchDetailActivity.this.fabComment.hide();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        this.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Header refetch and fragment reloads start independently, so each fragment
                // reloads even if the header request fails.
                MatchDetailActivity.this.refreshData();
                if (MatchDetailActivity.this.frmTimeline != null) {
                    MatchDetailActivity.this.frmTimeline.refreshData();
                }
                if (MatchDetailActivity.this.frmLineup != null) {
                    MatchDetailActivity.this.frmLineup.refreshData();
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // The launching intent must carry a "data" bundle extra holding match_id.
        this.matchId = intent.getBundleExtra("data").getString("match_id");
        Global.MATCH_ID = this.matchId;
        // With a null id nothing is fetched, so tabs, pager and fragments are never built.
        if (this.matchId != null) {
            getFirstData();
        }
    }

    /**
     * One Bundle carries the match id, both team ids and the serialized match to both fragments.
     * Timeline sits at index 0 and lineup at 1, matching initTab's order, since a tab's position
     * is used as the page index.
     */
    private void initPager() {
        Vector vector = new Vector();
        this.frmTimeline = new TimelineFragment(this);
        this.frmLineup = new LineupFragment(this);
        Bundle bundle = new Bundle();
        bundle.putString("match_id", this.matchId);
        bundle.putString("id_team_a", this.mMatch.getIdTeamA());
        bundle.putString("id_team_b", this.mMatch.getIdTeamB());
        bundle.putSerializable("match", this.mMatch);
        this.frmTimeline.setArguments(bundle);
        this.frmLineup.setArguments(bundle);
        vector.add(this.frmTimeline);
        vector.add(this.frmLineup);
        this.pagerAdapter = new PagerAdapter(getSupportFragmentManager(), vector);
        this.pagerMatchDetail.setAdapter(this.pagerAdapter);
    }

    private void initTab() {
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.tab_timeline)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.tab_lineup)));
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    private void initUI() {
        this.txtDay = (TextViewRobotoRegular) findViewById(R.id.txtDayMatchDetail);
        this.txtStatus = (TextViewRobotoRegular) findViewById(R.id.txtStatusMatchDetail);
        this.txtScoreTeam1 = (TextViewRobotoRegular) findViewById(R.id.txtScoreTeam1MatchDetail);
        this.txtScoreTeam2 = (TextViewRobotoRegular) findViewById(R.id.txtScoreTeam2MatchDetail);
        this.txtTeam1 = (TextViewRobotoRegular) findViewById(R.id.txtTeam1MatchDetail);
        this.txtTeam2 = (TextViewRobotoRegular) findViewById(R.id.txtTeam2MatchDetail);
        this.txtStadium = (TextViewRobotoRegular) findViewById(R.id.txtStadiumMatchDetail);
        this.pagerMatchDetail = (ViewPager) findViewById(R.id.pager_match_detail);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout_match_detail);
        this.imgFlagTeam1 = (ImageView) findViewById(R.id.imgFlagTeam1MatchDetail);
        this.imgFlagTeam2 = (ImageView) findViewById(R.id.imgFlagTeam2MatchDetail);
        this.btnBack = (ImageButton) findViewById(R.id.btnBackMatchDetail);
        this.btnRefresh = (ImageButton) findViewById(R.id.btnRefreshMatchDetail);
        this.fabComment = (FloatingActionButton) findViewById(R.id.fab);
        // Hidden from the start; the tab listener in initControl also hides it on every tab
        // change.
        this.fabComment.hide();
        // Bumps a shared static counter each time the views are set up, once per onCreate.
        Constant.dateEntree++;
    }

    /**
     * Unlike getFirstData it uses the matchId field, ignores request errors without a message and
     * only redraws the header, never rebuilding tabs or pager. With no network it shows the
     * no-internet toast, so each timer tick while offline shows one.
     */
    private void refreshData() {
        if (NetworkUtil.checkNetworkAvailable(this)) {
            ModelManager.getMatch(this.matchId, this, true, new ModelManagerListener<Object>() {
                @Override
                public void managerError(VolleyError error) {
                }

                @Override
                public void managerSuccess(Object obj) throws JSONException {
                    MatchDetailActivity.this.mMatch = ParserUtility.parserMatchDetail(new JSONObject(obj.toString()), MatchDetailActivity.this);
                    MatchDetailActivity.this.updateWidgets(MatchDetailActivity.this.mMatch);
                }
            });
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing unless auto refresh is on and the stored interval, in minutes, is positive. The
     * first run is immediate (delay 0), then it repeats each interval: 5 minutes gives 5 * 60 *
     * 1000 = 300000 ms, the last factor making the product a long.
     */
    private void setAutoRefresh() {
        if (sharedPre.isAutoRefresh()) {
            int timeAutoRefresh = sharedPre.getTimeAutoRefresh();
            if (timeAutoRefresh > 0) {
                this.timer = new Timer();
                this.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // A TimerTask runs on the timer's background thread, so the work is posted
                        // to the main looper, where views may be touched.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                MatchDetailActivity.this.refreshData();
                                if (MatchDetailActivity.this.frmLineup != null) {
                                    MatchDetailActivity.this.frmLineup.refreshData();
                                }
                                if (MatchDetailActivity.this.frmTimeline != null) {
                                    MatchDetailActivity.this.frmTimeline.refreshData();
                                }
                            }
                        });
                    }
                }, 0L, timeAutoRefresh * 60 * 1000L);
            }
        }
    }

    /**
     * Fills the header from one match: the day or status line chosen by status, stadium, scores,
     * names and flags. It runs after the first fetch and after each refresh, overwriting these
     * fields every time.
     */
    private void updateWidgets(Match match) {
        String statusText;
        String minuteText;
        // "2" selects finished and "1" selects live. "0" and any other value reach the default
        // branch, which shows the date with its time.
        switch (match.getStatus()) {
            case Constant.STATUS_FINISHED:
                this.txtDay.setText(DateTimeUtility.convertTimeStampToDate(match.getTime(), "MMM dd, yyyy"));
                statusText = getResources().getString(R.string.status_finish);
                this.txtStatus.setText(statusText);
                // Shown again in case an earlier live state hid it.
                this.txtStatus.setVisibility(View.VISIBLE);
                break;
            case Constant.STATUS_LIVING:
                try {
                    // A numeric minute such as "67" gets a prime appended, so the line reads the
                    // live text followed by ", 67'".
                    Integer.parseInt(match.getMinute());
                    minuteText = match.getMinute() + "'";
                } catch (Exception e) {
                    String minute = match.getMinute();
                    if (minute.trim().equalsIgnoreCase("halftime")) {
                        minute = getResources().getString(R.string.status_halftime);
                    }
                    e.printStackTrace();
                    Log.d("MATCH", "Can't parse to minute");
                    minuteText = minute;
                }
                if (minuteText == null) {
                    statusText = getResources().getString(R.string.status_live);
                } else {
                    statusText = getResources().getString(R.string.status_live) + ", " + minuteText;
                }
                this.txtDay.setText(statusText);
                // Live matches show their state in txtDay, so the separate status text is hidden.
                this.txtStatus.setVisibility(View.INVISIBLE);
                break;
            default:
                this.txtDay.setText(DateTimeUtility.convertTimeStampToDate(match.getTime(), "MMM dd, yyyy HH:mm"));
                statusText = "";
                this.txtStatus.setText(statusText);
                break;
        }
        this.txtStadium.setText(match.getStadium());
        this.txtScoreTeam1.setText(match.getCore1());
        this.txtScoreTeam2.setText(match.getCore2());
        // A match not yet started shows "?" for both scores, overwriting the scores set just
        // above.
        if (match.getStatus().equals(Constant.STATUS_NOT_STARTED)) {
            this.txtScoreTeam1.setText("?");
            this.txtScoreTeam2.setText("?");
        }
        // Any exception in name or flag setup is only printed; widgets after the failing step keep
        // their previous contents.
        try {
            // A positive resource id means a bundled localized name; otherwise the name comes from
            // stored preferences by team and the device language code, such as "fr".
            if (match.getIdTeam1Name() > 0) {
                this.txtTeam1.setText(getResources().getString(match.getIdTeam1Name()));
            } else {
                this.txtTeam1.setText(this.sharedPre.getTeamNameByLanguage(match.getTeam1(), Locale.getDefault().getLanguage()));
            }
            if (match.getIdTeam2Name() > 0) {
                this.txtTeam2.setText(getResources().getString(match.getIdTeam2Name()));
            } else {
                this.txtTeam2.setText(this.sharedPre.getTeamNameByLanguage(match.getTeam2(), Locale.getDefault().getLanguage()));
            }
            // Flags load asynchronously through Glide; a null team id, or a failed load, shows the
            // flag_noname image.
            if (match.getIdTeamA() != null) {
                Glide.with(this).load(this.sharedPre.getTeameImageId(match.getIdTeamA())).error(R.drawable.flag_noname).into(this.imgFlagTeam1);
            } else {
                Glide.with(this).load(R.drawable.flag_noname).into(this.imgFlagTeam1);
            }
            if (match.getIdTeamB() != null) {
                Glide.with(this).load(this.sharedPre.getTeameImageId(match.getIdTeamB())).error(R.drawable.flag_noname).into(this.imgFlagTeam2);
            } else {
                Glide.with(this).load(R.drawable.flag_noname).into(this.imgFlagTeam2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a push and Global.IS_APP_RUNNING is false, MainActivity
        // is started before this screen finishes. IS_PUSH is then cleared, so later back presses
        // skip this step.
        if (Global.IS_PUSH) {
            if (!Global.IS_APP_RUNNING) {
                startActivity(new Intent(this, MainActivity.class));
            }
            Global.IS_PUSH = false;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Fragments saved with an earlier instance are not restored: the pager would show those,
        // while frmTimeline and frmLineup, which the refresh reaches, are built anew by initPager.
        super.onCreate(null);
        setContentView(R.layout.activity_match_detail);
        this.sharedPre = new SharedPreferencesUtility(this);
        initUI();
        initData();
        initControl();
    }

    @Override
    protected void onPause() {
        // Cancelling stops further ticks while paused; a refresh already posted to the main thread
        // may still run.
        super.onPause();
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including right after onCreate, so with auto refresh on, a refresh
        // starts at once alongside the first fetch.
        super.onResume();
        setAutoRefresh();
    }
}
