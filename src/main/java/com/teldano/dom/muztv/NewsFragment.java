/*
 * Scrapes the site's news listing page with jsoup on a background task and shows each entry in a
 * list. onCreateView inflates the layout and starts LoadPage. LoadPage's onPostExecute turns each
 * matching page block into a NewsPropertyss in mNews, then hands mNews and this fragment to
 * ImageViewTexViewAdapter. onClick reads the tapped row's tag and replaces the content container
 * with a NewsClickFragment, adding it to the back stack.
 */
package com.teldano.dom.muztv;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class NewsFragment extends Fragment implements View.OnClickListener{

    private ListView mListView;
    ArrayList<NewsPropertyss> mNews = new ArrayList<>();
    Elements elementsNews;
    private View mRootView;
    private ProgressBar mProgressBar;
    private NewsClickFragment mNewsClickFragment;

    public NewsFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If a root view from an earlier onCreateView is still attached, it is detached from its
        // parent before a new one is inflated and stored in mRootView.
        if (mRootView != null)
        {
            ViewGroup parent = (ViewGroup)mRootView.getParent();
            if (parent != null)
                parent.removeView(mRootView);
        }

        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_news, container, false);

        mListView = (ListView) mRootView.findViewById(R.id.list_view_news);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progressBar);

        LoadPage loadPage = new LoadPage();
        loadPage.execute("http://muz-tv.ru/news/channel/");

        return mRootView;
    }

    @Override
    public void onResume() {
        // Checks the news item in the drawer, so the drawer matches this screen again after Back
        // returns from the detail fragment.
        super.onResume();
        ((NavigationView) getActivity().findViewById(R.id.nav_view)).setCheckedItem(R.id.nav_news);

    }

    public class LoadPage extends AsyncTask<String, Integer, Document> {


        @Override
        protected Document doInBackground(String... params) {
            Document doc = null;
            try {
                // Runs off the main thread; on an IOException the trace is printed and null is
                // returned, which onPostExecute treats as no data.
                doc = Jsoup.connect(params[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return doc;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Document doc) {
            if(doc != null)
            {
                Elements elements = doc.getElementsByClass("b-cols_item b-clearbox");
                // The view may be recreated when coming back from the back stack; start from an empty list
                mNews.clear();

                // Each block is read by position: the first child, nested three levels down, is an
                // image whose src and alt give the picture and title. The second child holds the
                // date at index 0 and the description at index 2. A block lacking these children
                // makes child() throw.
                for (int i = 0; i < elements.size(); i++)
                {
                    NewsPropertyss newsPropertyss = new NewsPropertyss();
                    newsPropertyss.imageSrc = ("http://muz-tv.ru/"
                            + elements.get(i).child(0).child(0).child(0).attr("src"));

                    newsPropertyss.title = elements.get(i).child(0).child(0).child(0).attr("alt");
                    newsPropertyss.date = elements.get(i).children().get(1).child(0).text();
                    newsPropertyss.description = elements.get(i).children().get(1).child(2).text();
                    newsPropertyss.newsLink = ("http://m.muz-tv.ru/"
                            + elements.get(i).child(0).child(0).attr("href"));

                    mNews.add(newsPropertyss);
                    Log.d("News  " + String.valueOf(i) + " - ", newsPropertyss.newsLink + "| " + newsPropertyss.title + "| " + newsPropertyss.date + "| " + newsPropertyss.imageSrc + "| " + newsPropertyss.description);
                }
                ImageViewTexViewAdapter imageViewTexViewAdapter = new ImageViewTexViewAdapter(NewsFragment.this, mNews);
                mListView.setAdapter(imageViewTexViewAdapter);
            }
            // Runs for both outcomes, so the spinner hides even when the fetch failed and no new
            // adapter was set.
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        if (v instanceof LinearLayout)
        {
            // Only LinearLayout views are handled, and their tag must be a NewsPropertyss. Its
            // image address and link go to the new fragment. Back returns here and recreates this
            // view, which reloads the page.
            Fragment fragment = NewsClickFragment.newInstance(((NewsPropertyss) v.getTag()).imageSrc, ((NewsPropertyss) v.getTag()).newsLink);
            FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_main_nav_bar, fragment);
            fragmentTransaction.addToBackStack("newsClickFragment");
            fragmentTransaction.commit();
        }
    }
}
