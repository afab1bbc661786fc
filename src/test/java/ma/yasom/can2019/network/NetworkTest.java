package ma.yasom.can2019.network;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.android.volley.RequestQueue;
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

/** J15: VolleyGet's JSON and text requests; HttpGet's query string ("u", "ps" and the caller's map). */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void volleyGetDeliversJsonAndTextAndClosesItsDialog() throws Exception {
        String base = Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestQueue queue = new RequestQueue(new DiskBasedCache(activity.getCacheDir()), new BasicNetwork(new HurlStack()));
        queue.start();
        AtomicReference<Object> json = new AtomicReference<>(), text = new AtomicReference<>();

        new VolleyGet(activity, true).getJSONObject(Uri.parse(base + "showAllGroup").buildUpon(), queue, "groups", json::set);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        Backend.await(() -> json.get() != null);
        assertEquals("Group A", ((JSONObject) json.get()).getJSONArray("data").getJSONObject(0).getString("name"));
        assertFalse(waiting.isShowing());

        new VolleyGet(activity, true).getStringRequest(Uri.parse(base.replace("api/", "rss.xml")).buildUpon(), queue, "rss", text::set);
        waiting = ShadowDialog.getLatestDialog();
        Backend.await(() -> text.get() != null);
        assertTrue(((String) text.get()).contains("<title>CAN 2019 news</title>"));
        assertFalse(waiting.isShowing());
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
