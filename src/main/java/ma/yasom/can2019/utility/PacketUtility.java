package ma.yasom.can2019.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.UUID;

import ma.yasom.can2019.config.Constant;


/**
 * Facts about this install: its device id, package name and version name.
 */
public class PacketUtility {
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The id the server knows this device by, sent as "ime". It is the ANDROID_ID; when the system
     * gives none, a random UUID is made once and kept in a preference file of its own (RegistrationGCM
     * clears the app's), so the value stays the same for the life of the install.
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(KEY_DEVICE_ID, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * The package name SplashActivity stores in Constant.PCK. It is null until the splash has run.
     */
    public static String getPacketName() {
        return Constant.PCK;
    }

    /**
     * The versionName of the installed app, or "" if the package manager cannot tell.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
