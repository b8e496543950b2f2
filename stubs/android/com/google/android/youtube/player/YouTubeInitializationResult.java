/*
 * Stand-in for the YouTube Android Player API, which no registry serves: the result of a failed
 * initialisation. The stand-in makes no key check, so it never fails.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
