/*
 * Shows a countdown in days, hours, minutes and seconds to the opening ceremony time stored in
 * shared preferences, above a banner ad. onCreateView binds the views and then starts a Timer that
 * ticks every second, and each tick hops to the UI thread to redraw the four fields. When the time
 * is reached, the fragment swaps itself for HomeFragment in the container, and onDestroyView
 * cancels the timer.
 */
package ma.yasom.can2019.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import ma.yasom.can2019.R;
import ma.yasom.can2019.utility.AdmobUtility;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.TextViewRobotoMedium;

public class ComingFragment extends Fragment {
    /**
     * Seconds in one day; delta below is in seconds, so dividing by this gives whole days.
     */
    final private Long DAY = 86400L;
    private TextViewRobotoMedium tvDays;
    private TextViewRobotoMedium tvHours;
    private TextViewRobotoMedium tvMins;
    private TextViewRobotoMedium tvSecs;
    private Timer timer;
    /**
     * Opening time in epoch milliseconds, read once when the countdown starts.
     */
    Long milliseconds;
    Context mContext;

    public ComingFragment() {
    }

    public ComingFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The countdown started with the view ends with it; a new view starts a new timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        // Cleared because a cancelled Timer refuses new tasks, so countDownTime must build a fresh
        // one for the next view.
        timer = null;
    }

    private void countDownTime() {
        try {
            // The stored time is in seconds; multiplying by 1000 lets each tick compare it with
            // System.currentTimeMillis.
            milliseconds = SharedPreferencesUtility.getInstance(getContext()).getOpeningCeremonyTime() * 1000L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timer == null)
            timer = new Timer();
        // The first run is immediate and then one runs every 1000 ms, so the fields are filled
        // before the first full second passes.
        timer.schedule(getTimeTask(), 0, 1000);
    }

    private TimerTask getTimeTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own thread, and views may only be changed on the UI
                // thread; once the fragment is detached there is no activity, so the tick does
                // nothing.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Long delta = (milliseconds - System.currentTimeMillis()) / 1000;
                            // Once the opening time has passed, switch to the home screen
                            if (delta <= 0) {
                                tvDays.setText("00");
                                tvHours.setText("00");
                                tvMins.setText("00");
                                tvSecs.setText("00");
                                // Replacing the container's content detaches this fragment, which
                                // destroys its view and so cancels the timer.
                                FragmentManager fragmentManager = getFragmentManager();
                                HomeFragment homeFragment = new HomeFragment(getContext());
                                fragmentManager.beginTransaction().replace(R.id.container, homeFragment).commit();
                            } else {
                                // Example: delta 90061 gives 1 day; the remainder 3661 gives 1
                                // hour, 61 gives 1 minute, and 1 second is left; %02d pads each
                                // value to two digits.
                                String days = String.format("%02d", delta / DAY);
                                String hours = String.format("%02d", (delta % DAY) / 3600);
                                String minutes = String.format("%02d", ((delta % DAY) % 3600) / 60);
                                String second = String.format("%02d",
                                        ((delta % (DAY * 60 * 60)) % 60));

                                tvDays.setText(days);
                                tvHours.setText(hours);
                                tvMins.setText(minutes);
                                tvSecs.setText(second);
                            }
                        }
                    });
            }
        };
    }

    private void initUI(View view) {
        tvDays = view.findViewById(R.id.tvDays);
        tvHours = view.findViewById(R.id.tvHours);
        tvMins = view.findViewById(R.id.tvMins);
        tvSecs = view.findViewById(R.id.tvSecs);
        LinearLayout adLayout = view.findViewById(R.id.layout_adView);

        AdmobUtility.initBannerAdsOnActivity(getActivity(), adLayout, mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_home_comming, container, false);
        try {
            initUI(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        countDownTime();
        return view;
    }
}
