/*
 * Shows one group in two swipeable tabs, standings then schedule, under a toolbar titled with the
 * last character of the group name. onCreate reads the Group from the launching intent, then runs
 * initUI, initData and initControl in that order, because the title and listeners use the toolbar,
 * tabs and pager that initUI creates. Tabs and pages keep each other in step through a pair of
 * listeners. It also sets the shared Global.IS_APP_RUNNING flag.
 */
package ma.yasom.can2019.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Vector;

import ma.yasom.can2019.R;
import ma.yasom.can2019.adapters.PagerAdapter;
import ma.yasom.can2019.config.Global;
import ma.yasom.can2019.fragments.ScheduleGroupFragment;
import ma.yasom.can2019.fragments.StandingFragment;
import ma.yasom.can2019.object.Group;

public class GroupDetailActivity extends AppCompatActivity {
    private Group group;
    private ViewPager pager_group;
    private TabLayout tabLayout;

    /**
     * Both fragments get the same Bundle holding the serialized group; when group is null they get
     * no arguments. Standings go first and schedule second to match the tab order in initUI, since
     * a tab's position is used as the page index.
     */
    private void initPager() {
        Vector vector = new Vector();
        StandingFragment standingFragment = new StandingFragment(this);
        ScheduleGroupFragment scheduleGroupFragment = new ScheduleGroupFragment(this);
        if (this.group != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("group", this.group);
            standingFragment.setArguments(bundle);
            scheduleGroupFragment.setArguments(bundle);
        }
        vector.add(standingFragment);
        vector.add(scheduleGroupFragment);
        this.pager_group.setAdapter(new PagerAdapter(getSupportFragmentManager(), vector));
    }

    public void initControl() {
        // Tab clicks move the pager, and the page-change listener below moves the tab indicator on
        // swipes, so the two stay in step both ways.
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                GroupDetailActivity.this.pager_group.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        this.pager_group.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
    }

    public void initData() {
        // The suffix starts at the trimmed length minus one, applied to the untrimmed name: for
        // "Group A" that is index 6, so the title ends in " A".
        getSupportActionBar().setTitle(getResources().getString(R.string.group) + " " + this.group.getGroupName().substring(this.group.getGroupName().trim().length() - 1));
    }

    public void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarGroupDetail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout_group_detail);
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.tab_standing)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(getResources().getString(R.string.tab_schedule)));
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.pager_group = (ViewPager) findViewById(R.id.pager_group_detail);
        initPager();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the closing screen slides out to the right instead
        // of using the default transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_group_detail);
        this.group = (Group) getIntent().getBundleExtra("data").getSerializable("group");
        initUI();
        initData();
        initControl();
        Global.IS_APP_RUNNING = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow goes through onBackPressed so it gets the same slide animation.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
