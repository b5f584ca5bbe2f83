// Stand-in for the YouTube Android Player API: the stand-in player never fails to initialize,
// so this result is only a type. See README.md, "Stand-ins".
package com.google.android.youtube.player;

public class YouTubeInitializationResult {
}
