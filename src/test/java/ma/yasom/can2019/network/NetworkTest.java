package ma.yasom.can2019.network;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.config.Constant;

/**
 * VolleyGet's JSON and text requests, answered or failed; HttpGet's query string ("u", "ps"
 * and the caller's map).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void volleyGetDeliversJsonAndTextAndClosesItsDialog() throws Exception {
        String base = Backend.start();
        assertEquals("Group A", ((JSONObject) volleyGet(true, base + "showAllGroup")).getJSONArray("data").getJSONObject(0).getString("name"));
        assertTrue(((String) volleyGet(false, base.replace("api/", "rss.xml"))).contains("<title>CAN 2019 news</title>"));
    }

    @Test
    public void volleyGetTellsFailuresAndClosesItsDialog() throws Exception {
        String base = Backend.start();
        assertTrue(volleyGet(true, base + "noSuchEndpoint") instanceof ServerError);
        assertTrue(volleyGet(false, base.replace("api/", "missing.xml")) instanceof ServerError);
    }

    /** What a VolleyGet with its waiting dialog hands its listener, as JSON or as text; the dialog shows until then. */
    private static Object volleyGet(boolean json, String url) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestQueue queue = new RequestQueue(new DiskBasedCache(activity.getCacheDir()), new BasicNetwork(new HurlStack()));
        queue.start();
        AtomicReference<Object> answer = new AtomicReference<>();
        VolleyGet get = new VolleyGet(activity, true);
        Dialog waiting = ShadowDialog.getLatestDialog();
        if (json) {
            get.getJSONObject(Uri.parse(url).buildUpon(), queue, "json", answer::set);
        } else {
            get.getStringRequest(Uri.parse(url).buildUpon(), queue, "text", answer::set);
        }
        assertTrue(waiting.isShowing());
        Backend.await(() -> answer.get() != null);
        assertFalse(waiting.isShowing());
        return answer.get();
    }

    @Test
    public void httpGetMovesEveryParameterIntoTheUrl() throws Exception {
        String base = Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>(Map.of("clubId", ",3,7,"));
        AtomicReference<Object> answer = new AtomicReference<>();
        Uri url = Uri.parse(new HttpGet(activity, base + "showMatchListByClub", params, false, answer::set, answer::set).url);
        assertTrue(params.isEmpty());
        assertEquals(Set.of("clubId", "u", "ps"), url.getQueryParameterNames());
        assertEquals(Constant.U_ADMOD_KEY, url.getQueryParameter("u"));
        assertEquals(activity.getString(R.string.interstitial_admob_key).replace("ca-app-pub-", "").replace("/", ""),
                url.getQueryParameter("ps"));
        Backend.await(() -> answer.get() != null);
        assertTrue(answer.get().toString().contains("unknown club ,3,7,"));
    }
}
