/*
 * Calls ModelManager with a listener that adds every success or error to answers. The first test
 * checks that the next-match answer carries id 21 back in data.id. The second runs inside
 * Backend.down and checks that the timeline failure arrives once, even after two more seconds of
 * looper time.
 */
package ma.yasom.can2019.modelmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ma.yasom.can2019.Backend;

/** Requests as ModelManager sends them: the next match by its id; a failure told once. */
@RunWith(RobolectricTestRunner.class)
public class ModelManagerTest {
    /**
     * JUnit builds a new test instance for each method, so each test starts with an empty list.
     */
    private final List<Object> answers = new ArrayList<>();
    private final ModelManagerListener<Object> listener = new ModelManagerListener<Object>() {
        @Override
        public void managerSuccess(Object result) {
            answers.add(result);
        }

        @Override
        public void managerError(VolleyError error) {
            answers.add(error);
        }
    };

    @Test
    public void nextMatchIsFetchedById() throws Exception {
        Backend.start();
        ModelManager.getNextMatches("21", Robolectric.buildActivity(Activity.class).setup().get(), listener);
        Backend.await(() -> !answers.isEmpty());
        assertEquals("21", new JSONObject(answers.get(0).toString()).getJSONObject("data").getString("id"));
    }

    @Test
    public void failedTimelineIsToldOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.down(() -> {
            ModelManager.getTimeline("12", activity, false, listener);
            Backend.await(() -> !answers.isEmpty());
            // Two more seconds of looper time let any later callback arrive before counting. A
            // single entry therefore means the error was reported once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return null;
        });
        assertEquals(1, answers.size());
        assertEquals(true, answers.get(0) instanceof VolleyError);
    }
}
