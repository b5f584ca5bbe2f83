package com.teldano.dom.muztv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String LIVE = "XQqbdgNX-7k";

    @Test
    public void livePlayerLoadsTheStreamAndItsFullScreenButtonOpensFullscreenActivity() {
        MainNavBarActivity activity = Screens.launch();
        View player = activity.findViewById(R.id.youtubeplayersupportfragment);
        Screens.withText(player, LIVE, View.FIND_VIEWS_WITH_TEXT);

        Screens.withText(player, "Full screen", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(LIVE, intent.getStringExtra("videoURL"));

        FullscreenActivity fullscreen = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
        Screens.idle();
        Screens.withText(fullscreen.findViewById(R.id.youtube_player_view), LIVE, View.FIND_VIEWS_WITH_TEXT);
    }
}
