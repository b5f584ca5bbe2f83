package com.teldano.dom.muztv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProScreensTest extends SampleServerTest {

    @Test
    public void proClipListsItsPlaylistAndPlaysATappedVideo() throws InterruptedException {
        checkPlaylist(R.id.nav_pro_clip, R.id.list_view_pro_clip,
                "2026-12-10", "Northern Lights - Snowfall", "Qm3fR8kLp2A");
    }

    @Test
    public void proNewsListsItsPlaylistAndPlaysATappedVideo() throws InterruptedException {
        checkPlaylist(R.id.nav_pro_news, R.id.list_view_pro_news,
                "2026-12-11", "PROНовости: the week in music", "Hy2pD9sKe6R");
    }

    private static void checkPlaylist(int item, int listId, String date, String title, String videoId)
            throws InterruptedException {
        MainNavBarActivity activity = Screens.launch();
        Screens.pick(activity, item);
        ListView list = (ListView) activity.findViewById(listId);
        Screens.waitFor(() -> list.getCount() > 0);
        assertEquals(2, list.getCount());
        LinearLayout row = (LinearLayout) list.getAdapter().getView(0, null, list);
        LinearLayout text = (LinearLayout) row.getChildAt(1);
        assertEquals(date, Screens.text(text, 0));
        assertEquals(title, Screens.text(text, 1));
        // the play icon shows once the thumbnail that the API names has loaded
        View playIcon = ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        Screens.waitFor(() -> playIcon.getVisibility() == View.VISIBLE);

        // a row that the list builds again lets go of the one that it replaces
        WeakReference<View> replaced = new WeakReference<>(list.getAdapter().getView(1, null, list));
        list.getAdapter().getView(1, null, list);
        for (int i = 0; i < 50 && replaced.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(replaced.get());

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(videoId, intent.getStringExtra("videoURL"));
    }
}
