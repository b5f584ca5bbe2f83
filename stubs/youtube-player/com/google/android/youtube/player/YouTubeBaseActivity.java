// Stand-in for the YouTube Android Player API: the activity that hosts a YouTubePlayerView.
// See README.md, "Stand-ins".
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
