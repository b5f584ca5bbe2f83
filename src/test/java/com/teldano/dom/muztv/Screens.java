package com.teldano.dom.muztv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the app as the launcher does and drives it as a person would. */
final class Screens {

    private static Process server;

    private Screens() {
    }

    /** Starts stubs/server on SITE and DATA, on the proxy port that the build gives the tests. */
    static void startServer(String site, String data) throws IOException {
        String port = System.getProperty("http.proxyPort");
        server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/StubServer.java", port, site, data, System.getProperty("stub.keystore"))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String started = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue("stub server did not start", started != null && started.startsWith("StubServer listening"));
    }

    static void stopServer() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    static MainNavBarActivity launch() {
        MainNavBarActivity activity = Robolectric.buildActivity(MainNavBarActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Picks a drawer item and returns the fragment that it shows. */
    static Fragment pick(MainNavBarActivity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
        return shown(activity);
    }

    static Fragment shown(MainNavBarActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main_nav_bar);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the background work that the screen started has shown. The clock
     * moves on too, for the delayed messages of Picasso's threads.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    static String text(ViewGroup parent, int child) {
        return ((TextView) parent.getChildAt(child)).getText().toString();
    }

    /** The one view under root whose text (or, with flags, description) holds the given text. */
    static View withText(View root, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, flags);
        assertEquals("views with " + text, 1, found.size());
        return found.get(0);
    }
}
