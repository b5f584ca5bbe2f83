/*
 * Plays one video full screen using the YouTube player view. onCreate reads the video id from the
 * videoURL intent extra, starts asynchronous player initialization and sets the window fullscreen
 * flag. The player then calls back into onInitializationSuccess or onInitializationFailure. On
 * success the video is loaded and started, the player's own fullscreen button is hidden, and two
 * overlay views inside the player are hidden by walking its view tree.
 */
package com.teldano.dom.muztv;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class FullscreenActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    private static final int RECOVERY_REQUEST = 1;

    private String VIDEO = "";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landscape_fullscreen);
        // MainFragment supplies this extra; if the extra is absent the field becomes null.
        VIDEO = getIntent().getStringExtra("videoURL");

        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        youTubePlayerView.initialize(DEVELOPER_KEY, this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (player == null) return;
        // A restored player keeps its earlier state, so loading and playback setup run only on a
        // fresh initialization.
        if (!wasRestored) {
            player.setShowFullscreenButton(false);
            player.loadVideo(VIDEO);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.play();
        }


        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);

        // Walk the player's internal view tree to hide the YouTube logo and the title overlay
        ViewGroup rootViewToolbar = (FrameLayout) youTubePlayerView.getChildAt(0);
        // The path uses fixed child indexes 0, 0, 4, 0, 0 to reach the player's overlay
        // RelativeLayout. Each cast needs the child at that index to have that type, or the walk
        // throws.
        rootViewToolbar = (ViewGroup) rootViewToolbar.getChildAt(0);

        rootViewToolbar = (ViewGroup) rootViewToolbar.getChildAt(4);
        rootViewToolbar = (FrameLayout) rootViewToolbar.getChildAt(0);
        rootViewToolbar = (ViewGroup) rootViewToolbar.getChildAt(0);
        RelativeLayout rootViewPlayer = (RelativeLayout) rootViewToolbar;

        RelativeLayout youTubeBottomRight = (RelativeLayout) rootViewPlayer.getChildAt(3);
        LinearLayout youTubeInsideBottomRight = (LinearLayout) youTubeBottomRight.getChildAt(0);
        View youtubeLogo = youTubeInsideBottomRight.getChildAt(1);
        youtubeLogo.setVisibility(View.INVISIBLE);

        // The fourteenth child of the overlay is taken as a TextView and made fully transparent
        // rather than removed, so it still keeps its place in the layout.
        TextView youTubeTopLeft = (TextView) rootViewPlayer.getChildAt(13);
        youTubeTopLeft.setAlpha(0);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
            // Shows a long toast with a fixed prefix followed by the failure reason.
            Toast.makeText(this, "\u041e\u0448\u0438\u0431\u043a\u0430! "+errorReason.toString(), Toast.LENGTH_LONG).show();
    }

}
