package com.teldano.dom.muztv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutChannelTest {

    @Test
    public void eachButtonOpensItsSocialPage() {
        MainNavBarActivity activity = Screens.launch();
        Screens.pick(activity, R.id.nav_about_channel);

        int[] buttons = {R.id.imageButton_facebook_link, R.id.imageButton_twitter_link,
                R.id.imageButton_vkontakte_link, R.id.imageButton_instagram_link};
        String[] pages = {"https://www.facebook.com/muz", "https://twitter.com/muz_tv",
                "https://vk.com/muztv", "https://www.instagram.com/muztv/"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
    }
}
