/*
 * Builds the main screen: an embedded YouTube player showing a fixed video above a TV schedule
 * list. onCreateView sizes the player container, adds a YouTubePlayerSupportFragment as a child
 * and starts player initialization. It then launches LoadTvProgramm, which downloads the schedule
 * page with Jsoup off the UI thread and, back on the UI thread, turns timetable entries into
 * TvProgrammPropertyss items for TvProgrammAdapter. The player callbacks store the player in
 * mPlayer, and leaving fullscreen hands the same video to FullscreenActivity.
 */
package com.teldano.dom.muztv;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainFragment extends Fragment implements View.OnClickListener, YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener, YouTubePlayer.OnFullscreenListener {

    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    private static final String VIDEO = "XQqbdgNX-7k";

    private ProgressBar mProgressBarTvProgramm;
    private View mRootView;
    private ListView mListViewTvProgramm;
    /**
     * Filled only by LoadTvProgramm.onPostExecute; entries are appended and never removed.
     */
    ArrayList<TvProgrammPropertyss> mProgramms = new ArrayList<>();
    private YouTubePlayerSupportFragment mYouTubePlayerSupportFragment;
    /**
     * Null until the first successful initialization. It is released on the next resume, before a
     * new player is requested.
     */
    private YouTubePlayer mPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // When a root view from an earlier call exists, it is detached from its old parent before
        // a new one is inflated.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null)
                parent.removeView(mRootView);
        }
        // If inflation throws InflateException, the exception is dropped and mRootView keeps its
        // earlier value, which is null on the first call.
        try {
            mRootView = inflater.inflate(R.layout.fragment_main, container, false);
        } catch (InflateException e) {

        }
        mListViewTvProgramm = (ListView) mRootView.findViewById(R.id.list_view_tv_programm);
        mProgressBarTvProgramm = (ProgressBar) mRootView.findViewById(R.id.progressBar_tv_programm);

        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Gives the player a 3:2 shape; on a 1080 px wide screen the container is 720 px tall.
        int youtubeplayerSupportFragmentHeight = screenWidth * 2/3;
        FrameLayout containerYoutubeFragment = (FrameLayout) mRootView.findViewById(R.id.youtubeplayersupportfragment);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, youtubeplayerSupportFragmentHeight);
        // The right margin is 16 dp converted to pixels; at density 3.0 that is 48 px.
        layoutParams.setMargins(0,0,(int)(16*getActivity().getResources().getDisplayMetrics().density),0);
        containerYoutubeFragment.setLayoutParams(layoutParams);

        mYouTubePlayerSupportFragment = YouTubePlayerSupportFragment.newInstance();
        // The child fragment is added with an asynchronous commit. initialize reports back through
        // this fragment's OnInitializedListener methods.
        getChildFragmentManager().beginTransaction().add(R.id.youtubeplayersupportfragment, mYouTubePlayerSupportFragment).commit();
        mYouTubePlayerSupportFragment.initialize(DEVELOPER_KEY, this);

        LoadTvProgramm loadTvProgramm = new LoadTvProgramm();
        loadTvProgramm.execute("http://muz-tv.ru/tvguide/");

        return mRootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        NavigationView navigtionView = (NavigationView) getActivity().findViewById(R.id.nav_view);
        navigtionView.setCheckedItem(R.id.nav_main);

        // Both branches request initialization. When a player already exists it is released first,
        // so mPlayer refers to a released player until the callback replaces it.
        if(this.mPlayer!=null) {
            this.mPlayer.release();
            mYouTubePlayerSupportFragment.initialize(DEVELOPER_KEY, this);
        }
        else {
            mYouTubePlayerSupportFragment.initialize(DEVELOPER_KEY, this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only LinearLayout views are handled, and their tag must be a TvProgrammPropertyss or the
        // cast throws.
        if (view instanceof LinearLayout) {
            Toast.makeText(getContext(), ((TvProgrammPropertyss) view.getTag()).description, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs in two phases. doInBackground fetches the page on a worker thread and returns null on
     * IOException. onPreExecute and onPostExecute run on the UI thread, showing the progress bar
     * before the fetch and hiding it afterwards.
     */
    public class LoadTvProgramm extends AsyncTask<String, Integer, Document> {

        @Override
        protected Document doInBackground(String... strings) {
            Document doc = null;

            try {
                doc = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return doc;
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            mProgressBarTvProgramm.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Document doc) {
            // A null document means the fetch failed; the list is left unchanged and only the
            // progress bar is hidden.
            if(doc!=null) {

                // get(0) throws if the page has no element with these classes, and nothing here
                // catches that.
                Element mainElement = doc.getElementsByClass("b-timetable b-clearbox").get(0);
                Elements timetableItems = mainElement.getElementsByClass("b-timetable_item");

                for (int i = 0; i < timetableItems.size(); i++) {
                    TvProgrammPropertyss tvProgrammPropertyss = new TvProgrammPropertyss();
                    // Fields are filled in order. If one lookup throws, the fields set before it
                    // are kept, the rest stay unset, and the item is still added.
                    try {
                        // The src attribute is appended to the site root, so a src of img/a.jpg
                        // becomes the root followed by img/a.jpg.
                        tvProgrammPropertyss.imageSrc = "http://muz-tv.ru/" + timetableItems.get(i).getElementsByClass("b-pic").get(0).child(0).child(0).attr("src");
                        tvProgrammPropertyss.title = timetableItems.get(i).getElementsByClass("b-timetable_item_content").get(0).child(0).child(0).text();
                        tvProgrammPropertyss.time = timetableItems.get(i).getElementsByClass("b-timetable_item_time").get(0).child(0).child(0).text();
                        tvProgrammPropertyss.description = timetableItems.get(i).getElementsByClass("b-timetable_item_content").get(0).child(1).text();
                    } catch (Throwable e) {
                        Log.d("LoadTvProgramm", e.getMessage());
                    }
                    mProgramms.add(tvProgrammPropertyss);
                }

                try {
                    String nextPage = doc.getElementsByClass("b-page-switcher b-clearbox").get(0).child(2).child(0).child(0).text();

                } catch (Throwable e) {
                    Log.d("LoadTvProgramm", e.getMessage());
                }

                // On each successful load, a new adapter over the whole accumulated list replaces
                // the previous one.
                TvProgrammAdapter tvProgrammAdapter = new TvProgrammAdapter(MainFragment.this,mProgramms);
                mListViewTvProgramm.setAdapter(tvProgrammAdapter);

            }
            mProgressBarTvProgramm.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,boolean wasRestored) {
        // A null player is reported with an error toast, and nothing else is configured.
        if (player == null) {
            Toast.makeText(getContext(), "\u041e\u0448\u0438\u0431\u043a\u0430!", Toast.LENGTH_LONG).show();
        } else {
            mPlayer = player;
            // A restored player keeps its earlier video, so VIDEO is loaded only on a fresh
            // initialization. The style and listeners are set in both cases.
            if (!wasRestored) {
                player.loadVideo(VIDEO);
            }
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            mPlayer.setPlaybackEventListener(this);
            // With this flag, rotating to landscape puts the player into fullscreen, which reaches
            // onFullscreen below.
            mPlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
            mPlayer.setOnFullscreenListener(this);


            YouTubePlayerView youTubePlayerView = (YouTubePlayerView)mYouTubePlayerSupportFragment.getView();

            // Walk the player's internal view tree to hide the YouTube logo and the title overlay
            ViewGroup rootViewToolbar = (FrameLayout) youTubePlayerView.getChildAt(0);
            // This is the same fixed index path as in FullscreenActivity. The overlay's fourth
            // child holds the logo and its fourteenth child is the title TextView; a different
            // tree shape makes a cast fail.
            rootViewToolbar = (ViewGroup) rootViewToolbar.getChildAt(0);

            rootViewToolbar = (ViewGroup) rootViewToolbar.getChildAt(4);
            rootViewToolbar = (FrameLayout) rootViewToolbar.getChildAt(0);
            rootViewToolbar = (ViewGroup) rootViewToolbar.getChildAt(0);
            RelativeLayout rootViewPlayer = (RelativeLayout) rootViewToolbar;

            RelativeLayout youTubeBottomRight = (RelativeLayout) rootViewPlayer.getChildAt(3);
            LinearLayout youTubeInsideBottomRight = (LinearLayout) youTubeBottomRight.getChildAt(0);
            View youtubeLogo = youTubeInsideBottomRight.getChildAt(1);
            youtubeLogo.setVisibility(View.INVISIBLE);

            TextView youTubeTopLeft = (TextView) rootViewPlayer.getChildAt(13);
            youTubeTopLeft.setAlpha(0);
        }
    }
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(getContext(), "\u041e\u0448\u0438\u0431\u043a\u0430! "+result.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Playback events arrive because the fragment registers itself as listener, but none of them
     * is acted on.
     */
    @Override
    public void onPlaying() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onBuffering(boolean b) {
    }

    @Override
    public void onSeekTo(int i) {
    }

    /**
     * FullscreenActivity is started only when the callback reports leaving fullscreen. In every
     * case the embedded player is then set back to non-fullscreen.
     */
    @Override
    public void onFullscreen(boolean isFullscreen) {
        if(!isFullscreen) {
            Intent intent = new Intent(getActivity(), FullscreenActivity.class);
            intent.putExtra("videoURL", VIDEO);
            getActivity().startActivity(intent);
        }
        mPlayer.setFullscreen(false);
    }
}
