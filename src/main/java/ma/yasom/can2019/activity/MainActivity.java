package ma.yasom.can2019.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import ma.yasom.can2019.R;
import ma.yasom.can2019.config.Global;
import ma.yasom.can2019.fragments.HomeFragment;
import ma.yasom.can2019.fragments.NavigationDrawerFragment;
import ma.yasom.can2019.gcm.RegistrationGCM;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.utility.SharedPreferencesUtility;
import ma.yasom.can2019.widget.FragmentDrawerListener;

/**
 * The screen after the splash: toolbar, the drawer whose rows swap the fragment in R.id.container,
 * and Home first. It also starts the push registration and, when online, stores the club list that
 * the team choosers read.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawerListener {
    private NavigationDrawerFragment drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        }

        // MatchDetailActivity opened from a push reads this on back.
        Global.IS_APP_RUNNING = true;
        new RegistrationGCM(this).registration();
        if (NetworkUtil.checkNetworkAvailable(this)) {
            ModelManager.getListTeam(this, false, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object result) throws JSONException {
                    SharedPreferencesUtility.getInstance(MainActivity.this).setListTeamFromServer(ParserUtility.parserListTeam(new JSONObject(result.toString())));
                }

                @Override
                public void managerError(VolleyError error) {
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * The screens hide or replace this menu's refresh item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * The drawer fragment swaps the screen itself and each screen sets its own title.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
    }

    @Override
    public void onBackPressed() {
        if (drawerFragment.isOpen()) {
            drawerFragment.setCloseDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
