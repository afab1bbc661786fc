/*
 * Builds the side-menu list of a navigation drawer and turns a tapped row into a screen switch.
 * onCreateView finds the RecyclerView and fills it from getMenu, whose nine rows line up by index
 * with the cases of the click handler in initControl. The host must call setDrawerListener and
 * setUp before a row is tapped, because the click handler, isOpen and setCloseDrawer all use the
 * listener, drawer layout and drawer view those calls store. A tap notifies the listener, closes
 * the drawer and highlights the row, then either reuses or creates the fragment for that position
 * and swaps it into R.id.container on the back stack.
 */
package ma.yasom.can2019.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ma.yasom.can2019.R;
import ma.yasom.can2019.adapters.DrawerAdapter;
import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.object.Menu;
import ma.yasom.can2019.widget.ClickListener;
import ma.yasom.can2019.widget.FragmentDrawerListener;
import ma.yasom.can2019.widget.RecyclerTouchListener;

public class NavigationDrawerFragment extends Fragment {

    /**
     * Set from getContext in onCreateView; getMenu reads the menu strings through it, so getMenu
     * works only once onCreateView has run.
     */
    Context mContext;
    private ArrayList<Menu> arrMenu;
    private FragmentDrawerListener drawerListener;
    private View contentView;
    private RecyclerView rcvMenu;
    private DrawerAdapter dAdapter;
    /**
     * Created in setUp and registered on drawerLayout there.
     */
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    Bundle savedInstanceState;

    /**
     * Paints the selected row with R.color.view2 and every other row white. i counts the child
     * views currently attached to rcvMenu, so itemSelected is matched against a child index, not
     * against a position in arrMenu, and rows that are not attached are not touched. Any exception
     * is printed and swallowed, so a failed repaint never interrupts the click handler.
     */
    public void backgroundItem(int itemSelected) {
        int color = getResources().getColor(R.color.white);
        int colorClick = getResources().getColor(R.color.view2);
        try {
            for (int i = 0; i < rcvMenu.getChildCount(); i++) {
                if (itemSelected == i) {
                    rcvMenu.getChildAt(i).setBackgroundColor(colorClick);
                } else {
                    rcvMenu.getChildAt(i).setBackgroundColor(color);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds arrMenu as nine fresh entries, each pairing an icon with the string at the same
     * index of R.array.menu; that array must hold at least nine strings or an index is out of
     * range. The index order here is what positions 0 to 8 mean in the switch in initControl, so
     * reordering one requires reordering the other.
     */
    public ArrayList<Menu> getMenu() {
        arrMenu = new ArrayList<>();
        arrMenu.add(new Menu(R.mipmap.ic_home_black_24dp, mContext.getResources().getStringArray(R.array.menu)[0]));
        arrMenu.add(new Menu(R.mipmap.ic_group_black_24dp, mContext.getResources().getStringArray(R.array.menu)[1]));
        arrMenu.add(new Menu(R.mipmap.ic_schedule_black_24dp, mContext.getResources().getStringArray(R.array.menu)[2]));
        arrMenu.add(new Menu(R.mipmap.ic_top_scorer_black_24dp, mContext.getResources().getStringArray(R.array.menu)[3]));
        arrMenu.add(new Menu(R.mipmap.ic_new_black_24dp, mContext.getResources().getStringArray(R.array.menu)[4]));
        arrMenu.add(new Menu(R.mipmap.ic_stadium_black_24dp, mContext.getResources().getStringArray(R.array.menu)[5]));
        arrMenu.add(new Menu(R.mipmap.ic_records_black_24dp, mContext.getResources().getStringArray(R.array.menu)[6]));
        arrMenu.add(new Menu(R.mipmap.ic_settings_black_24dp, mContext.getResources().getStringArray(R.array.menu)[7]));
        arrMenu.add(new Menu(R.mipmap.rate, mContext.getResources().getStringArray(R.array.menu)[8]));
        return arrMenu;
    }

    public void initControl() {
        // Each call to getMenu replaces arrMenu with a new list, which is the one handed to the
        // adapter here.
        dAdapter = new DrawerAdapter(getActivity(), getMenu());
        rcvMenu.setAdapter(dAdapter);
        rcvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        // RecyclerTouchListener reports taps on rcvMenu as ClickListener calls carrying the row
        // position.
        rcvMenu.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rcvMenu, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The host is told first, then the drawer closes and the row is highlighted, all
                // before the screen swap below.
                drawerListener.onDrawerItemSelected(view, position);
                drawerLayout.closeDrawer(contentView);
                backgroundItem(position);

                // The tag doubles as the back-stack name, e.g. position 3 gives "frag_3"; looking
                // it up first means a fragment the manager already holds under that tag is reused
                // instead of built again.
                String backStateName = "frag_" + position;
                Fragment fragment = getFragmentManager().findFragmentByTag(backStateName);
                if (fragment == null) {
                    switch (position) {
                        case 0:
                            fragment = new HomeFragment();
                            // Constant.dateEntree is incremented once for each newly created
                            // screen; a fragment reused by tag leaves it unchanged.
                            Constant.dateEntree++;
                            break;
                        case 1:
                            fragment = new GroupsFragment();
                            Constant.dateEntree++;
                            break;
                        case 2:
                            fragment = new ScheduleFragment();
                            Constant.dateEntree++;
                            break;
                        case 3:
                            fragment = new TopScorersFragment();
                            Constant.dateEntree++;
                            break;
                        case 4:
                            fragment = new NewsFragment();
                            Constant.dateEntree++;
                            break;
                        case 5:
                            fragment = new StadiumFragment();
                            Constant.dateEntree++;
                            break;
                        case 6:
                            fragment = new RecordFragment();
                            Constant.dateEntree++;
                            break;
                        case 7:
                            fragment = new SettingsFragment();
                            Constant.dateEntree++;
                            break;
                        // Position 8 opens a fixed web address through ACTION_VIEW in another app
                        // and leaves fragment null, so no transaction follows.
                        case 8:
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=ma.yasom.can2019"));
                            startActivity(intent);
                            break;
                    }
                }
                // replace drops whatever sits in R.id.container, and adding to the back stack
                // under the same name lets Back return to the previous screen; a reused fragment
                // goes through the same transaction.
                if (fragment != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.container, fragment, backStateName);
                    ft.addToBackStack(backStateName);
                    ft.commit();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Must run before initControl, which sets the adapter and touch listener on rcvMenu.
     */
    public void initUI(View root) {
        rcvMenu = (RecyclerView) root.findViewById(R.id.rcvMenu);
    }

    /**
     * Needs setUp to have run, since drawerLayout and contentView are only assigned there.
     */
    public boolean isOpen() {
        return drawerLayout.isDrawerOpen(contentView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frm_navigation_drawer, container, false);
        this.savedInstanceState = savedInstanceState;
        mContext=getContext();
        initUI(root);
        initControl();
        return root;
    }

    public void setCloseDrawer() {
        drawerLayout.closeDrawer(contentView);
    }

    public void setDrawerListener(FragmentDrawerListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    /**
     * fragmentID is the id of the drawer's own view in the activity layout; it is stored as
     * contentView, the view that closeDrawer and isDrawerOpen act on.
     */
    public void setUp(int fragmentID, DrawerLayout drawerLayout, final Toolbar toolbar) {
        contentView = getActivity().findViewById(fragmentID);
        this.drawerLayout = drawerLayout;
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Invalidating the options menu on close and open makes the activity rebuild its
                // toolbar menu for the new drawer state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toolbar indicator match whether the drawer is currently open.
        drawerToggle.syncState();
    }
}
