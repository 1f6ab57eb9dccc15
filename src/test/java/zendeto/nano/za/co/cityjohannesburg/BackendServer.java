/*
 * Test helper for the backend process. start launches stubs/backend/Backend.java in a separate JVM
 * with the sites file and the feedback path, returns once the process prints its first line, and
 * stop kills it and waits for exit. await pumps Robolectric's main looper while polling, so
 * runOnUiThread work posted by the app's worker threads gets to run.
 */
package zendeto.nano.za.co.cityjohannesburg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

/**
 * Runs the web-service stand-in of stubs/backend for a test, and waits for the app's background
 * work to reach the main thread.
 */
class BackendServer {
    static final String SITES = "stubs/backend/sites.json";
    /**
     * The backend process is given this path. Tests delete it beforehand and read it afterwards to
     * see what feedback was stored.
     */
    static final File FEEDBACK = new File("target/test-feedback.txt");

    static Process start(String sites) throws Exception {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/backend/Backend.java", sites, FEEDBACK.getPath()).redirectErrorStream(true).start();
        // The server prints one line once it listens.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        return server;
    }

    static void stop(Process server) throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // The limit is wall-clock time. Each round idles the looper, then sleeps 20 ms before
        // rechecking the condition.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
