package com.teldano.dom.muztv;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches MainNavBarActivity as the launcher does and prints what the first
 * screen holds. Not a test (its name keeps it out of the test run): `mvn test -Dtest=LauncherExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample extends SampleServerTest {

    @Test
    public void start() throws InterruptedException {
        MainNavBarActivity activity = Screens.launch();
        View spinner = activity.findViewById(R.id.progressBar_tv_programm);
        Screens.waitFor(() -> spinner.getVisibility() != View.VISIBLE);

        System.out.println("Screen: " + Screens.shown(activity).getClass().getSimpleName());
        ListView guide = (ListView) activity.findViewById(R.id.list_view_tv_programm);
        int rows = guide.getAdapter() == null ? 0 : guide.getAdapter().getCount();
        System.out.println("TV guide: " + rows + " rows");
        for (int i = 0; i < rows; i++) {
            TvProgrammPropertyss programme = (TvProgrammPropertyss) guide.getAdapter().getItem(i);
            System.out.println("  " + programme.time.replace(" ", "") + "  " + programme.title);
        }
    }
}
