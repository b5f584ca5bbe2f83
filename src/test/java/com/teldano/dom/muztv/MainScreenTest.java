package com.teldano.dom.muztv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends SampleServerTest {

    private static final String LIVE = "XQqbdgNX-7k";

    @Test
    public void tvGuideRowsComeFromTheGuidePage() throws InterruptedException {
        MainNavBarActivity activity = Screens.launch();
        ListView guide = (ListView) activity.findViewById(R.id.list_view_tv_programm);
        Screens.waitFor(() -> guide.getCount() > 0);
        assertEquals(3, guide.getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar_tv_programm).getVisibility());

        assertEquals("http://muz-tv.ru/img/picture.png", ((TvProgrammPropertyss) guide.getItemAtPosition(1)).imageSrc);
        LinearLayout row = (LinearLayout) guide.getAdapter().getView(1, null, guide);
        LinearLayout line = (LinearLayout) row.getChildAt(1);
        assertEquals("12:30", Screens.text(line, 0));
        assertEquals("Top 20", Screens.text(line, 1));
    }

    @Test
    public void tappingAGuideRowShowsItsDescription() throws InterruptedException {
        MainNavBarActivity activity = Screens.launch();
        ListView guide = (ListView) activity.findViewById(R.id.list_view_tv_programm);
        Screens.waitFor(() -> guide.getCount() > 0);
        guide.getAdapter().getView(2, null, guide).performClick();
        assertEquals("A concert from the studio, with guests.", ShadowToast.getTextOfLatestToast());
    }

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
