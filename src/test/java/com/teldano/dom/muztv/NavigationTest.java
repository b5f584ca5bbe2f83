package com.teldano.dom.muztv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void startsOnMainAndEachDrawerItemShowsItsScreen() {
        MainNavBarActivity activity = Screens.launch();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertTrue(Screens.shown(activity) instanceof MainFragment);
        assertTrue(menu.findItem(R.id.nav_main).isChecked());

        int[] items = {R.id.nav_news, R.id.nav_pro_clip, R.id.nav_pro_news, R.id.nav_about_channel, R.id.nav_main};
        Class<?>[] screens = {NewsFragment.class, ProClipFragment.class, ProNewsFragment.class,
                AboutChannelFragment.class, MainFragment.class};
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i], Screens.pick(activity, items[i]).getClass());
            assertTrue(menu.findItem(items[i]).isChecked());
        }
    }
}
