/*
 * Runs the launch screen: it makes sure the storage, phone-state and accounts permissions are
 * granted, then opens MainActivity, loading app settings first when a network is available. On
 * Android 6.0 and newer, onCreate asks for any missing permissions first, and the answer comes
 * back through onRequestPermissionsResult, which asks again, shows a dialog leading to the app's
 * settings screen, or moves on. gotoMainActivity stores the package name in Constant, saves the
 * opening ceremony time to shared preferences when online, and each of its branches ends by
 * calling gotoMain, which starts MainActivity and closes this screen.
 */
package ma.yasom.can2019.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import ma.yasom.can2019.R;
import ma.yasom.can2019.config.Constant;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;
import ma.yasom.can2019.modelmanager.ParserUtility;
import ma.yasom.can2019.utility.NetworkUtil;
import ma.yasom.can2019.utility.SharedPreferencesUtility;

public class SplashActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on answers
     * that carry this value.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Permissions found missing by the latest check; only checkAndRequestPermissions fills it.
     */
    List<String> listPermission = new ArrayList<String>();

    /**
     * Refills listPermission with each permission not yet granted and asks for all of them in one
     * request. Returns true only when nothing is missing. On false, the flow continues in
     * onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        // Emptied first so that a permission granted since the last call is not asked for again.
        listPermission.clear();

        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.GET_ACCOUNTS};

        // Each of the four permissions is checked on its own, so the system prompt lists only the
        // ones still denied.
        for (String p : permissions)
        {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED)
            {
                listPermission.add(p);
            }
        }

        if (!listPermission.isEmpty())
        {
            // toArray with a presized array returns a String[] of exactly the missing permissions,
            // for example two entries when only READ_PHONE_STATE and GET_ACCOUNTS are denied.
            ActivityCompat.requestPermissions(this, listPermission.toArray(new String[listPermission.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }


    private void gotoMainActivity() 
    {
        // Set before either branch, so Constant.PCK holds the package name whether or not the
        // network call is made.
        Constant.PCK = getApplicationContext().getPackageName();
        if(NetworkUtil.checkNetworkAvailable(SplashActivity.this)){
            // chargement opening ceremony time
            ModelManager.getSettingApp(SplashActivity.this, true, new ModelManagerListener<Object>() {
                @Override
                public void managerError(VolleyError error) {
                    // A failed settings request still lets the app start; the saved opening
                    // ceremony time keeps its previous value.
                    gotoMain();
                }

                @Override
                public void managerSuccess(Object object) {
                    // Only a response that ParserUtility reports as successful overwrites the
                    // saved time; either way the app moves on.
                    if(ParserUtility.isSuccess(object)){
                        SharedPreferencesUtility.getInstance(SplashActivity.this).setOpeningCeremonyTime(ParserUtility.getOpeningCeremonyTime(object));
                    }
                    gotoMain();
                }
            });
        }else{
            // retard de 1.5 seconde
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoMain();
                }
            }, 1500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Resets this shared static value to 0 each time the splash screen is created.
        Constant.dateEntree = 0;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // runtime permissions exist only on Android 6.0 and newer
            if (checkAndRequestPermissions())
            {
                // Nothing is missing, so no request is pending and startup goes on at once;
                // otherwise onCreate ends here and onRequestPermissionsResult takes over.
                gotoMainActivity();
            }
        } else {
            gotoMainActivity();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
            {
                // Set to true after each granted entry and reset to false at the first denied one,
                // so it ends true only when every result is granted; for results [GRANTED, DENIED,
                // GRANTED] the loop stops at index 1 with false.
                boolean isAllGranted = false;
                if (grantResults.length > 0)
                {
                    for(int i = 0 ; i < grantResults.length ; i++)
                    {
                        if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        {
                            isAllGranted = false;
                            break;
                        }
                        isAllGranted = true;
                    }
                    if (!isAllGranted)
                    {
                        // someDenied halts startup for this answer; neverAskAgain chooses the
                        // settings dialog over a fresh request.
                        boolean someDenied = false;
                        boolean neverAskAgain = false;
                        for (String per : permissions)
                        {
                            // True means the permission was denied but can still be asked for, so
                            // the missing permissions are requested again, in one request for all.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, per))
                            {
                                // The someDenied guard makes the request only once per answer,
                                // even when several permissions can still be asked for.
                                if (!someDenied) checkAndRequestPermissions();
                                Log.e("denied", per);
                                someDenied = true;
                            } else
                            {
                                // This branch treats a permission that is neither granted nor
                                // eligible for a rationale as set to never ask again, and the loop
                                // stops at the first one found.
                                if (ActivityCompat.checkSelfPermission(this, per) == PackageManager.PERMISSION_GRANTED)
                                {
                                    Log.e("allowed", per);
                                } else
                                {
                                    Log.e("set to never ask again", per);
                                    someDenied = true;
                                    neverAskAgain = true;
                                    break;
                                }
                            }
                        }

                        if (neverAskAgain)
                        {
                            // show alert dialog navigating to Settings
                            new AlertDialog.Builder(this)
                                    .setTitle("Permissions Required")
                                    .setMessage("You have forcefully denied some of the required permissions for this action. Please open settings, go to permissions and allow them.")
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // Opens this app's own details page in the system
                                            // settings, addressed by a package URI built from the
                                            // package name, where the user can grant the
                                            // permissions by hand.
                                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                            // Starts the settings screen in its own task.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {

                                            // Ends the whole process with status 1; because the
                                            // dialog is not cancelable, Settings and Cancel are
                                            // the only ways to close it.
                                            System.exit(1);

                                        }
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }


                        // A pending request or the settings dialog now drives the flow, so startup
                        // must not go on here; onRestart checks again when the user comes back
                        // from settings.
                        if (someDenied)
                        {
                            return;
                        }
                    }
                    // Reached when every result is granted, or when the loop found no permission
                    // in the answer still denied.
                    gotoMainActivity();

                } else
                {
                    // An empty result array, which the system can deliver when the request is
                    // interrupted, leaves the screen waiting without starting the app.
                    return;
                }

            }
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Checks again when the user returns, for example from the settings screen; any missing
        // permissions are requested again, and the answer comes back to
        // onRequestPermissionsResult.
        checkAndRequestPermissions();
    }

    private void gotoMain() {
        Intent i = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(i);
        // Must come right after startActivity to replace the default transition with the slide
        // animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
        // Removes the splash screen from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }


}
