/*
 * Acts as the home screen. Once the stored opening ceremony time has passed, it shows a three-tab
 * pager of recent matches, next matches and a tree map under a banner ad; before that, it puts a
 * ComingFragment countdown into the container instead. onCreateView makes this choice each time
 * the view is built, and initControl keeps the tabs and the pager in step in both directions.
 */
package ma.yasom.can2019.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Vector;

import ma.yasom.can2019.R;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.adapters.PagerAdapter;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.SharedPreferencesUtility;

public class HomeFragment extends Fragment {
    View view;

    private ViewPager pagerHome;
    private PagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ComingFragment comingFragment;
    /**
     * Context handed in by the constructor and passed to the ad setup; it is null when the
     * no-argument constructor was used.
     */
    Context mContext;

    public HomeFragment() {
    }

    public HomeFragment(Context context) {
        mContext = context;
    }

    /**
     * Compares the stored opening time in seconds with the current time in seconds. Example:
     * opening 1000 and now 999500 ms give 1000 minus 999, which is still positive, so the result
     * is false. Any exception while reading also gives false, which shows the countdown.
     */
    private boolean eventIsStarted() {
        try {
            Long openingTime = SharedPreferencesUtility.getInstance(getContext()).getOpeningCeremonyTime();
            if (openingTime - System.currentTimeMillis() / 1000 <= 0)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initControl() {
        // Swiping pages moves the tab indicator, and the tab listener below moves the pager when a
        // tab is tapped.
        pagerHome.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pagerHome.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initPager() {
        // The order must match the tab order in initTab, since a tab's position is used as the
        // page index.
        List<Fragment> fragments = new Vector<>();
        RecentMatchesFragment recentMatchesFragment = new RecentMatchesFragment();
        NextMatchesFragment nextMatchesFragment = new NextMatchesFragment();
        TreemapFragment treemapFragment = new TreemapFragment();
        fragments.add(recentMatchesFragment);
        fragments.add(nextMatchesFragment);
        fragments.add(treemapFragment);
        // Child fragment manager, because the pages live inside this fragment's view.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
        pagerHome.setAdapter(pagerAdapter);
    }

    private void initTab() {
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_recent_matches)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_next_matches)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_tree_map)));
        // Fixed tabs with fill gravity split the width equally and do not scroll.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initUI(View v) {
        LinearLayout adLayout = v.findViewById(R.id.layout_adView);
        tabLayout = v.findViewById(R.id.tab_layout_home);
        pagerHome = v.findViewById(R.id.pager_home);
        initTab();
        initPager();


        AdmobUtility.initBannerAdsOnActivity(getActivity(), adLayout, mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frm_home, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[0]);

        if (eventIsStarted()) {
            initUI(view);
            initControl();
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Looks up an existing countdown by the tag coming first, so a second one is not
            // created while one is registered.
            if (fragmentManager.findFragmentByTag("coming") != null) {
                comingFragment = (ComingFragment) fragmentManager.findFragmentByTag("coming");
                fragmentTransaction.replace(R.id.container, comingFragment);
            } else {
                comingFragment = new ComingFragment(mContext);
                fragmentTransaction.replace(R.id.container, comingFragment, "coming");
            }

            // The commit is asynchronous; the inflated but unfilled view is still returned below.
            fragmentTransaction.commit();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
