/*
 * Lists the clips of one YouTube playlist through the YouTube Data API client and opens a tapped
 * clip in FullscreenActivity. onCreateView builds a YouTube client and starts GetPlayListAsynkTask
 * with PLAY_LIST_ID. The task makes two requests in turn: the playlist items give the video ids,
 * and the videos request gives each clip's title, description, high thumbnail and publish date.
 * The resulting ProClipPropertyss list goes to ProClipThumbnailAdapter, which tags each row with
 * its item and uses this fragment as the click listener, so onClick can read proClipId.
 */
package com.teldano.dom.muztv;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.IOException;
import java.util.ArrayList;

public class ProClipFragment extends Fragment implements View.OnClickListener{

    private YouTube mYoutube;
    private static final String PLAY_LIST_ID = "PLvcV7fv10Wmtq1AOwPxJg2e5-CYN-HG-c";
    /**
     * The JSON factory and HTTP transport are created with the fragment and reused by each client
     * built in onCreateView.
     */
    private final GsonFactory mJsonFactory = new GsonFactory();
    private final HttpTransport mTransport = AndroidHttp.newCompatibleTransport();
    private ListView mListView;
    private ProgressBar mProgressBarProClip;
    /**
     * Sent with setKey on both requests; the client is built with a null request initializer, so
     * this per-request key is the only credential the code supplies.
     */
    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_pro_clip, container, false);

        mYoutube = new YouTube.Builder(mTransport, mJsonFactory, null)
                .setApplicationName(getResources().getString(R.string.app_name))
                .build();

        mListView = (ListView) rootView.findViewById(R.id.list_view_pro_clip);
        mProgressBarProClip = (ProgressBar) rootView.findViewById(R.id.progressBar_pro_clip);

        GetPlayListAsynkTask getPlayListAsynkTask = new GetPlayListAsynkTask(mYoutube);
        getPlayListAsynkTask.execute(PLAY_LIST_ID);

        return rootView;
    }

    @Override
    public void onResume() {
        // Marks the clip entry in the navigation drawer as checked whenever this fragment resumes.
        super.onResume();
        ((NavigationView) getActivity().findViewById(R.id.nav_view)).setCheckedItem(R.id.nav_pro_clip);
    }

    public class GetPlayListAsynkTask extends AsyncTask<String, Void, ArrayList<ProClipPropertyss>>
    {
        private YouTube mYoutube;
        private static final String YOUTUBE_PLAYLIST_PART    = "snippet";
        /**
         * Partial-response field masks: the playlist call returns only each item's video id, and
         * the videos call trims each video to the listed snippet, duration and statistics fields.
         */
        private static final String YOUTUBE_PLAYLIST_FIELDS  = "pageInfo,nextPageToken,items(id,snippet(resourceId/videoId))";
        private static final String YOUTUBE_VIDEOS_PART      = "snippet,contentDetails,statistics";
        private static final String YOUTUBE_VIDEOS_FIELDS    = "items(id,snippet(title,description,thumbnails, publishedAt),contentDetails/duration,statistics)";

        public GetPlayListAsynkTask(YouTube mYoutube)
        {
            this.mYoutube = mYoutube;
        }

        @Override
        protected void onPreExecute() {
            mProgressBarProClip.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<ProClipPropertyss> doInBackground(String... params) {

            String playlistId = params[0];
            PlaylistItemListResponse playlistItemsResponse = null;
            try {
                // Requests a single page of at most 31 playlist items; nextPageToken is not
                // followed, so longer playlists show only their first 31 entries.
                playlistItemsResponse = mYoutube.playlistItems()
                        .list(YOUTUBE_PLAYLIST_PART)
                        .setFields(YOUTUBE_PLAYLIST_FIELDS)
                        .setMaxResults(31L)
                        .setPlaylistId(playlistId)
                        .setKey(DEVELOPER_KEY).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A null response means the first request threw, and the task returns null without
            // making the second call.
            if(playlistItemsResponse == null)
            {
                return null;
            }
            else
            {
                ArrayList<String> videosId = new ArrayList<>();

                for(int i = 0 ; i < playlistItemsResponse.getItems().size(); i++)
                {
                    videosId.add(playlistItemsResponse.getItems().get(i).getSnippet().getResourceId().getVideoId());
                }

                ArrayList<ProClipPropertyss> proClipPropertiesList = new ArrayList<>();
                VideoListResponse videoListResponse = null;
                try {
                    // All ids go in one videos request as a comma-joined list; for example, ids a,
                    // b and c become a,b,c.
                    videoListResponse = mYoutube.videos()
                            .list(YOUTUBE_VIDEOS_PART)
                            .setFields(YOUTUBE_VIDEOS_FIELDS)
                            .setKey(DEVELOPER_KEY)
                            .setId(TextUtils.join(",", videosId))
                            .execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("mars", TextUtils.join(",", videosId));
                if(videoListResponse == null)
                {
                    return null;
                }
                else
                {

                    for(Video item : videoListResponse.getItems())
                    {
                        ProClipPropertyss proClipProperties = new ProClipPropertyss();
                        proClipProperties.title = (item.getSnippet().getTitle());
                        proClipProperties.description = (item.getSnippet().getDescription());
                        proClipProperties.thumbnailURL = (item.getSnippet().getThumbnails().getHigh().getUrl());
                        // Keeps only the date part of the publish timestamp by cutting at the
                        // first T, so a value shaped like YYYY-MM-DDThh:mm:ss.sssZ becomes
                        // YYYY-MM-DD.
                        proClipProperties.date = (TextUtils.substring(item.getSnippet().getPublishedAt().toString(),
                                0,
                                item.getSnippet().getPublishedAt().toString().indexOf("T")));
                        proClipProperties.proClipId = item.getId();
                        proClipPropertiesList.add(proClipProperties);
                    }
                }
                return proClipPropertiesList;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ProClipPropertyss> proClipPropertiesList) {
            // The spinner hides before the null check, so it also disappears when either request
            // failed; in that case no adapter is set on the list.
            mProgressBarProClip.setVisibility(View.INVISIBLE);
            if(proClipPropertiesList != null)
            {
                ProClipThumbnailAdapter proClipThumbnailAdapter = new ProClipThumbnailAdapter(ProClipFragment.this, proClipPropertiesList);
                mListView.setAdapter(proClipThumbnailAdapter);
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Rows built by ProClipThumbnailAdapter are LinearLayouts tagged with their
        // ProClipPropertyss; the video id is passed under the extra name videoURL.
        if (v instanceof LinearLayout)
        {
            Intent intent = new Intent(getActivity(), FullscreenActivity.class);
            intent.putExtra("videoURL", ((ProClipPropertyss) v.getTag()).proClipId);
            getActivity().startActivity(intent);
        }
    }
}
