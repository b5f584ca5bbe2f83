package com.teldano.dom.muztv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsScreenTest extends SampleServerTest {

    @Test
    public void aNewsCardOpensItsArticleAndBackReturnsToTheList() throws InterruptedException {
        MainNavBarActivity activity = Screens.launch();
        Screens.pick(activity, R.id.nav_news);
        ListView list = (ListView) activity.findViewById(R.id.list_view_news);
        Screens.waitFor(() -> list.getCount() > 0);
        assertEquals(2, list.getCount());
        LinearLayout card = (LinearLayout) list.getAdapter().getView(0, null, list);
        LinearLayout text = (LinearLayout) card.getChildAt(1);
        assertEquals("12.12.2026", Screens.text(text, 0));
        assertEquals("Award nominees announced", Screens.text(text, 1));
        assertEquals("The channel names this year's nominees.", Screens.text(text, 2));
        ImageView picture = (ImageView) card.getChildAt(0);
        Screens.waitFor(() -> picture.getDrawable() != null);

        card.performClick();
        Screens.idle();
        assertTrue(Screens.shown(activity) instanceof NewsClickFragment);
        WebView page = (WebView) activity.findViewById(R.id.webView);
        Screens.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h2>Award nominees announced</h2>"));
        assertTrue(html, html.contains("src='http://muz-tv.ru/img/picture.png'"));
        assertTrue(html, html.contains("named this year's nominees in twelve categories."));
        assertTrue(html, html.contains("<a href=\"http://m.muz-tv.ru/news/channel/\">the news page</a>"));
        assertTrue(html, html.contains("<a href=\"http://muz-tv.ru/\">the site</a>"));
        assertTrue(html, html.contains("<a href=\"http://m.muz-tv.ru/news/channel/winter-tour/\">the tour</a>"));
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        int width = (int) (screen.widthPixels / screen.density) - 50;
        assertTrue(html, html.contains("width=\"" + width + "\" height=\"210\""));

        activity.onBackPressed();
        Screens.idle();
        assertTrue(Screens.shown(activity) instanceof NewsFragment);
        ListView again = (ListView) activity.findViewById(R.id.list_view_news);
        Screens.waitFor(() -> again.getCount() == 2);

        // Back before the article has arrived
        again.getAdapter().getView(0, null, again).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        View spinner = activity.findViewById(R.id.progressBar_news_click);
        activity.onBackPressed();
        Screens.waitFor(() -> spinner.getVisibility() == View.INVISIBLE);
        assertTrue(Screens.shown(activity) instanceof NewsFragment);
    }
}
