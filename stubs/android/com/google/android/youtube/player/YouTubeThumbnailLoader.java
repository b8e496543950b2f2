/*
 * Stand-in for the YouTube Android Player API, which no registry serves: loads a video's thumbnail
 * into its view. It reports the thumbnail loaded for a video id and an error for an empty one, on
 * the main thread after setVideo returns, to the listener set by then.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

public class YouTubeThumbnailLoader {

    public enum ErrorReason {
        INVALID_VIDEO_ID
    }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;
    private boolean released;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void setVideo(final String videoId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released || listener == null) {
                    return;
                }
                if (videoId == null || videoId.isEmpty()) {
                    listener.onThumbnailError(view, ErrorReason.INVALID_VIDEO_ID);
                } else {
                    view.setImageDrawable(new ColorDrawable(Color.rgb(0x54, 0x6E, 0x7A)));
                    listener.onThumbnailLoaded(view, videoId);
                }
            }
        });
    }

    public void release() {
        released = true;
    }
}
