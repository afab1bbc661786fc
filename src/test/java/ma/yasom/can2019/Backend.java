package ma.yasom.can2019;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in (stubs/backend) once per test JVM and points the app at it through
 * the "can2019.backend" setting; it ends with the JVM, as its input closes.
 */
public final class Backend {
    private static String url;
    private static Process process;

    public static synchronized String start() throws Exception {
        if (url == null) {
            launch("0");
            System.setProperty("can2019.backend", url);
        }
        return url;
    }

    private static void launch(String port) throws Exception {
        process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/backend/BackendStub.java", port).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        url = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
    }

    /** Runs body while the backend can't be reached, then starts it again at the same address. */
    public static synchronized void down(Callable<?> body) throws Exception {
        start();
        process.destroy();
        process.waitFor();
        try {
            body.call();
        } finally {
            launch(String.valueOf(URI.create(url).getPort()));
        }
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
