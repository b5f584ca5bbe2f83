// Stand-in for the YouTube Android Player API, which no registry serves and which needs the
// YouTube app on a device. It plays nothing and checks no developer key: initialize() reports a
// player once the view is attached, and the player records what it is told. The view holds only
// the overlay tree that the app walks (logo, title) and a full-screen button. See README.md,
// "Stand-ins".
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Each initialize() makes a new Player the current one, and the full-screen button acts on it
 * until it is released.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView mTitle;
    private final Button mFullscreenButton;
    private Player mPlayer;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    /**
     * Any Context is accepted here, unlike the real view, which throws IllegalStateException when
     * its context is not a YouTubeBaseActivity.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // this > FrameLayout > ViewGroup (child 4) > FrameLayout > RelativeLayout: child 3 a
        // RelativeLayout > LinearLayout (full-screen button, logo); child 13 the title
        FrameLayout frame = new FrameLayout(context);
        FrameLayout surface = new FrameLayout(context);
        FrameLayout overlayHolder = new FrameLayout(context);
        FrameLayout overlay = new FrameLayout(context);
        RelativeLayout controls = new RelativeLayout(context);
        RelativeLayout bottomRight = new RelativeLayout(context);
        LinearLayout bottomRightBar = new LinearLayout(context);
        TextView logo = new TextView(context);
        mTitle = new TextView(context);
        mFullscreenButton = new Button(context);

        logo.setText("YouTube");
        mFullscreenButton.setText("Full screen");
        mFullscreenButton.setContentDescription("Full screen");
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    mPlayer.setFullscreen(true);
                }
            }
        });

        bottomRightBar.addView(mFullscreenButton);
        bottomRightBar.addView(logo);
        bottomRight.addView(bottomRightBar);
        addPlaceholders(controls, 3);
        controls.addView(bottomRight);
        addPlaceholders(controls, 9);
        controls.addView(mTitle);
        overlay.addView(controls);
        overlayHolder.addView(overlay);
        addPlaceholders(surface, 4);
        surface.addView(overlayHolder);
        frame.addView(surface);
        addView(frame);
    }

    private static void addPlaceholders(ViewGroup parent, int count) {
        for (int i = 0; i < count; i++) {
            parent.addView(new View(parent.getContext()));
        }
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final Player player = new Player();
        mPlayer = player;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    private class Player implements YouTubePlayer {

        private boolean mFullscreen;
        private PlaybackEventListener mPlaybackEventListener;
        private OnFullscreenListener mOnFullscreenListener;

        @Override
        public void loadVideo(String videoId) {
            // Only shows the id in the title view, unlike the real player, which loads the video
            // and starts playing it.
            mTitle.setText(videoId);
        }

        @Override
        public void play() {
            if (mPlaybackEventListener != null) {
                mPlaybackEventListener.onPlaying();
            }
        }

        @Override
        public void release() {
            // After release the stub player still takes calls, unlike the real one, which throws
            // IllegalStateException once released.
            if (mPlayer == this) {
                mPlayer = null;
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreen != mFullscreen) {
                mFullscreen = fullscreen;
                if (mOnFullscreenListener != null) {
                    mOnFullscreenListener.onFullscreen(fullscreen);
                }
            }
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            // the stand-in has no orientation handling for the flags to change
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
            mFullscreenButton.setVisibility(show ? VISIBLE : GONE);
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            // the stand-in has only the default style
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            mPlaybackEventListener = listener;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            mOnFullscreenListener = listener;
        }
    }
}
