package com.teldano.dom.muztv;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

    /** The stand-in server on an empty site and no playlists: every page is a 404. */
    @BeforeClass
    public static void startServer() throws IOException {
        Screens.startServer(Files.createTempDirectory("site").toString(), Files.createTempFile("youtube", ".tsv").toString());
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        Screens.stopServer();
    }

    @Test
    public void missingPagesAndUnknownPlaylistsLeaveListsEmptyAndHideTheSpinner() throws InterruptedException {
        MainNavBarActivity activity = Screens.launch();
        assertEmpty(activity, R.id.list_view_tv_programm, R.id.progressBar_tv_programm);
        Screens.pick(activity, R.id.nav_news);
        assertEmpty(activity, R.id.list_view_news, R.id.progressBar);
        Screens.pick(activity, R.id.nav_pro_clip);
        assertEmpty(activity, R.id.list_view_pro_clip, R.id.progressBar_pro_clip);
        Screens.pick(activity, R.id.nav_pro_news);
        assertEmpty(activity, R.id.list_view_pro_news, R.id.progressBar_pro_news);
    }

    private static void assertEmpty(MainNavBarActivity activity, int listId, int spinnerId) throws InterruptedException {
        View spinner = activity.findViewById(spinnerId);
        Screens.waitFor(() -> spinner.getVisibility() == View.INVISIBLE);
        assertEquals(0, ((ListView) activity.findViewById(listId)).getCount());
    }
}
