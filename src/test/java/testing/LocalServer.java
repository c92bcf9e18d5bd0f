package testing;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stub.server.CloudApiServer;

/**
 * The cloud server stand-in, started once per test sandbox on a free loopback port, with the
 * "ala.server" setting pointing the app at it before the app's network classes load.
 */
public class LocalServer {
    public static CloudApiServer server;

    public static CloudApiServer start() {
        if (server == null) {
            try {
                server = CloudApiServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("ala.server", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /**
     * Runs the main looper until done answers true (API answers come back on the main thread).
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
