// Stand-in for the YouTube Android Player API: a support fragment whose view is a
// YouTubePlayerView. See README.md, "Stand-ins".
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each onCreateView builds a new YouTubePlayerView and repeats any stored initialize request on
 * it.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private String mDeveloperKey;
    private YouTubePlayer.OnInitializedListener mListener;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /** Before the view exists the request waits for it, as the real fragment's does. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        mDeveloperKey = developerKey;
        mListener = listener;
        if (getView() != null) {
            ((YouTubePlayerView) getView()).initialize(developerKey, listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YouTubePlayerView view = new YouTubePlayerView(getActivity());
        if (mListener != null) {
            view.initialize(mDeveloperKey, mListener);
        }
        return view;
    }
}
