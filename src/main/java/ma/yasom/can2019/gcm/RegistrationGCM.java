/*
 * Obtains a GCM registration id for the device, caches it in the "share_prefences" preferences
 * file, and reports it to the backend through ModelManager. registration() is the entry point.
 * When no id is cached, it starts a background registration whose result is stored locally and
 * then sent with storeGcmId. When an id is cached, it refreshes the server's access time and
 * resends that id. Registration finishes asynchronously, so on a first run the value registerGCM
 * returns is still empty.
 */
package ma.yasom.can2019.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import ma.yasom.can2019.R;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;

public class RegistrationGCM {
    Context mContext;

    GoogleCloudMessaging gcm;
    /**
     * Shared by the calling thread and the background task, which writes the newly obtained id
     * into this field.
     */
    String regId;

    public final BroadcastReceiver handleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String newMessage = intent.getExtras().getString("message");
        }
    };
    public static final String REG_ID = "regId";
    private static final String APP_VERSION = "appVersion";

    public RegistrationGCM(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     */
    private String getRegistrationId(Context context) {
        // Reads from mContext. The context parameter is never consulted, and an absent key comes
        // back as an empty string.
        final SharedPreferences prefs = mContext.getSharedPreferences("share_prefences", Context.MODE_PRIVATE);
        String registrationId = prefs.getString(REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }

    private String registerGCM() {
        gcm = GoogleCloudMessaging.getInstance(mContext);
        regId = getRegistrationId(mContext);

        if (TextUtils.isEmpty(regId)) {
            registerInBackground();
        } else {
            updateTimeAccess();
        }
        // On a first run regId is still empty here, because registerInBackground has only been
        // started. The server call is then left to storeRegistrationId once the task finishes.
        if (!regId.isEmpty()) {
            storeRegIdToServer(regId);
        }
        return regId;
    }

    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(mContext);
                    }
                    // gcm.register blocks on the network, which is why it runs in doInBackground
                    // rather than on the caller's thread.
                    regId = gcm.register(mContext.getResources().getString(R.string.sender_id));

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                // On IOException the field keeps whatever value it held before, and that value is
                // what reaches onPostExecute.
                return regId;
            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);
                // onPostExecute runs on the main thread. An empty result skips both the local
                // store and the server call.
                if (!msg.equals("")) {
                    storeRegistrationId(mContext, msg);
                }
            }
        }.execute(null, null, null);
    }

    private void storeRegIdToServer(final String regId) {
        ModelManager.storeGcmId(mContext, regId, new ModelManagerListener<Object>() {
            @Override
            public void managerError(VolleyError error) {
                error.printStackTrace();
                Log.d("GCM", "Store RegId to server faile");
            }

            @Override
            public void managerSuccess(Object object) {
                Log.d("GCM", "Store RegId to server success");
            }
        });
    }

    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = mContext.getSharedPreferences("share_prefences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String token = prefs.getString(REG_ID, "");
        // With an empty cached token this passes only when regId is non-empty. With any non-empty
        // cached token it always passes, even when the token equals regId.
        if (!token.isEmpty() || !token.equals(regId)) {
            // clear() removes every key in the preferences file, not just REG_ID, before the new
            // id is written. commit writes synchronously.
            editor.clear();
            editor.putString(REG_ID, regId);
            editor.commit();
            storeRegIdToServer(regId);
        }
    }

    private void updateTimeAccess() {
        ModelManager.updateDeviceTimeAcess(mContext, new ModelManagerListener<Object>() {
            @Override
            public void managerError(VolleyError error) {
                error.printStackTrace();
                Log.d("GCM", "update time access to server faile");
            }

            @Override
            public void managerSuccess(Object object) {
                Log.d("GCM", "update time access to server success");
            }
        });
    }

    public void registration() {
        // Checks only this instance's field, so a new RegistrationGCM always goes through
        // registerGCM, even when an id is already cached.
        if (TextUtils.isEmpty(regId)) {
            regId = registerGCM();
            Log.d("GCM", "GCM RegId: " + regId);
        } else {
            Toast.makeText(mContext,
                    "Already Registered with GCM Server!",
                    Toast.LENGTH_LONG).show();
        }
    }

}
