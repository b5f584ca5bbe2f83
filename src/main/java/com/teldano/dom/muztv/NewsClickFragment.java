/*
 * Shows one news article in a WebView. newInstance stores the image address and article link as
 * arguments, and onCreate reads them back. onCreateView configures the WebView and starts
 * LoadNews, which fetches the article page with Jsoup in the background. Back on the UI thread,
 * LoadNews keeps the body paragraphs, resizes embedded iframes to the screen, rewrites relative
 * links and wraps the result in a small HTML page with the title and image. Links tapped inside
 * that page load in the same WebView.
 */
package com.teldano.dom.muztv;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsClickFragment extends Fragment {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mImageSrc;
    private String mNewsLink;

    public static NewsClickFragment newInstance(String extrasImageSrc, String extrasNewsLink)
    {
        NewsClickFragment newsClickFragment = new NewsClickFragment();

        Bundle args = new Bundle();
        args.putString("imageSrc", extrasImageSrc);
        args.putString("newsLink",extrasNewsLink);

        newsClickFragment.setArguments(args);

        return newsClickFragment;
    }

    @Override
    public void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        // The fragment must be created through newInstance; without arguments getArguments returns
        // null and this line throws.
        Bundle b = getArguments();
        mImageSrc =(String) b.get("imageSrc");
        mNewsLink = (String) b.get("newsLink");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_news_click, container, false);
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar_news_click);

        SimpleWebViewClient webViewClient = new SimpleWebViewClient();

        mWebView.setWebViewClient(webViewClient);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // The page opens at 99 percent scale; pages loaded later through SimpleWebViewClient
        // switch to 30 percent.
        mWebView.setInitialScale(99);
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                // Back presses walk the WebView's own history first. The key is consumed only on
                // key down and only when there is a page to return to; otherwise it passes on to
                // the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() && event.getAction() == KeyEvent.ACTION_DOWN ) {
                    mWebView.goBack();
                    consumed = true;
                }
                return consumed;
            }
        });
        LoadNews loadNews = new LoadNews(mImageSrc);
        loadNews.execute(mNewsLink);
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        NavigationView navigtionView = (NavigationView) getActivity().findViewById(R.id.nav_view);
        navigtionView.setCheckedItem(R.id.nav_news);
    }

    public class LoadNews extends AsyncTask<String, Void, Document> {

        private String imageSrc = "";

        public LoadNews(String imageSrc)
        {
            this.imageSrc = imageSrc;
        }

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Document doInBackground(String... params) {
            Document doc = null;

                try {
                    doc = Jsoup.connect(params[0]).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            return doc;
        }

        @Override
        protected void onPostExecute(Document result) {
            // isAdded is checked because getResources needs an attached fragment, and the task can
            // finish after the fragment is gone.
            if (result != null && isAdded()) {
                Element mainElement = result.getElementsByClass("b-text b-text-type-4").get(0);
                Elements mainText = mainElement.getElementsByTag("p");

                // Screen width in dp, minus 50. On a 1080 px screen at density 3.0 that is 360 -
                // 50 = 310, which becomes the width of every embedded iframe, with a fixed height
                // of 210.
                int widthScreen = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
                widthScreen = widthScreen - 50;

                for(int i=0; i<mainText.size(); i++){
                    mainText.get(i).getElementsByTag("iframe").attr("width", String.valueOf(widthScreen));
                    mainText.get(i).getElementsByTag("iframe").attr("height", "210");
                }

                // Relative links are turned into absolute ones on the mobile site
                Elements links = mainText.select("a");
                for(int i=0; i<links.size(); i++){
                    String adress = links.get(i).attr("href");
                    // Hrefs that do not match Patterns.WEB_URL are treated as relative and
                    // prefixed with the mobile site root. Hrefs that already match are left
                    // unchanged.
                    boolean isLink = Patterns.WEB_URL.matcher(adress).matches();
                    if(!isLink) {
                        links.get(i).attr("href", "http://m.muz-tv.ru/" + links.get(i).attr("href"));
                    }
                }

                String image = "<img style='float:right; margin:1%;' src='"+imageSrc+"'/>";
                String title = "<h2>"+result.title()+"</h2>";
                String head = "<!DOCTYPE HTML> <html>  <head>  <head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"> <meta name='viewport' content='width=device-width, initial-scale=1'> </head> <body width='100%'>";

                // The document is the head, a title heading, the floated image and the paragraphs'
                // HTML, closed off here.
                mWebView.loadDataWithBaseURL(null, head+title+image+mainText.html()+" </body> </html>", "text/html; charset=utf-8","UTF-8", null);

            }
            // The progress bar is hidden even when the fetch failed or the fragment was detached.
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Intercepts every navigation. The URL is loaded in the same WebView at 30 percent scale, and
     * true is returned so that no other app is asked to open it.
     */
    private class SimpleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.setInitialScale(30);
            view.loadUrl(url);
            Log.d("mars", url);
            return true;
        }

    }

}
