/*
 * Holds the views of one video row, looked up once when the holder is created, and attaches the
 * row's click handling. The adapter sets their content and visibility on each bind, and bind
 * routes a tap anywhere on the row to the listener along with that row's entry.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.brisaren.pojo.TeacherTrainingVideos;
import com.brisaren.smartkidsteacher.R;

public class YoutubeViewHolder extends RecyclerView.ViewHolder {
    public YouTubeThumbnailView videoThumbnailImageView;
    public TextView videoTitle;
    public ImageView defaultPlayer;

    public YoutubeViewHolder(View view) {
        super(view);
        videoThumbnailImageView = view.findViewById(R.id.video_thumbnail_image_view);
        videoTitle = view.findViewById(R.id.video_title_label);
        defaultPlayer = view.findViewById(R.id.defaultPlayer);
    }

    /**
     * Replaces any earlier click listener on the row; listener must not be null, since a tap calls
     * it directly.
     */
    public void bind(final TeacherTrainingVideos item, final OnItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

}
