package com.teldano.dom.muztv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the app as the launcher does and drives it as a person would. */
final class Screens {

    private Screens() {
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

    /** Runs the main looper until the background work that the screen started has shown. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The one view under root whose text (or, with flags, description) holds the given text. */
    static View withText(View root, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, flags);
        assertEquals("views with " + text, 1, found.size());
        return found.get(0);
    }
}
