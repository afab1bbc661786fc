package ma.yasom.can2019;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in (stubs/backend) once per test JVM and points the app at it through
 * the "can2019.backend" setting; it ends with the JVM, as its input closes.
 */
public final class Backend {
    private static String url;

    public static synchronized String start() throws Exception {
        if (url == null) {
            Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "stubs/backend/BackendStub.java", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start();
            url = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            System.setProperty("can2019.backend", url);
        }
        return url;
    }

    /** Runs the main looper until the condition holds, as answers arrive from Volley's threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
