/*
 * Starts MainActivity and waits for the GCM log line that reports the id was sent. It checks that
 * the stored id starts with the sender id and a colon. It then asks for the device setting through
 * ModelManager and compares its gcm_id with the stored id. A second start must log the access-time
 * update and keep the same stored id.
 */
package ma.yasom.can2019.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;
import ma.yasom.can2019.activity.MainActivity;
import ma.yasom.can2019.modelmanager.ModelManager;
import ma.yasom.can2019.modelmanager.ModelManagerListener;

/** The main screen registers for push, keeps the id and sends it to the stand-in; a later start keeps it. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationGCMTest {

    @Test
    public void mainScreenRegistersAndTheBackendKeepsTheId() throws Exception {
        MainActivity main = Screens.main();
        // The id is read from this preferences file under RegistrationGCM.REG_ID.
        SharedPreferences prefs = main.getSharedPreferences("share_prefences", 0);
        Backend.await(() -> logged("Store RegId to server success"));
        String regId = prefs.getString(RegistrationGCM.REG_ID, "");
        assertTrue(regId, regId.startsWith(main.getString(R.string.sender_id) + ":"));

        AtomicReference<Object> answer = new AtomicReference<>();
        ModelManager.getDeviceSetting(main, false, new ModelManagerListener<Object>() {
            public void managerSuccess(Object result) { answer.set(result); }
            public void managerError(VolleyError error) { answer.set(error); }
        });
        // The listener stores either the result or the VolleyError. An error's toString is not
        // JSON, so a failure surfaces below as a JSONException.
        Backend.await(() -> answer.get() != null);
        assertEquals(regId, new JSONObject(answer.get().toString()).getJSONObject("data").getString("gcm_id"));

        // A later start finds the kept id: it refreshes the access time and keeps the id.
        Screens.main();
        Backend.await(() -> logged("update time access to server success"));
        assertEquals(regId, prefs.getString(RegistrationGCM.REG_ID, ""));
    }

    private static boolean logged(String message) {
        // Only whole messages logged under tag GCM are matched, so other lines with that tag are
        // ignored.
        return ShadowLog.getLogsForTag("GCM").stream().anyMatch(log -> log.msg.equals(message));
    }
}
