/*
 * Binds training-video entries to RecyclerView rows that show a title and a YouTube thumbnail,
 * with a plain image as the fallback when the thumbnail cannot be shown. Each bind resets the row
 * to thumbnail mode, wires the row click through YoutubeViewHolder.bind and starts an asynchronous
 * thumbnail initialisation. On success, the video id is cut out of the entry's URL and handed to
 * the loader. A parse exception, a loader error or a failed initialisation each switch the row to
 * the fallback image.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.brisaren.pojo.TeacherTrainingVideos;
import com.brisaren.smartkidsteacher.R;

import java.util.ArrayList;

public class YoutubeVideoAdapter extends RecyclerView.Adapter<YoutubeViewHolder> {

	private static final String TAG = YoutubeVideoAdapter.class.getSimpleName();
	private Context context;
	private ArrayList<TeacherTrainingVideos> youtubeVideoModelArrayList;
	private OnItemClickListener listener;

	public YoutubeVideoAdapter(Context context, ArrayList<TeacherTrainingVideos> videoModelArrayList, OnItemClickListener listener) {
		this.context = context;
		this.youtubeVideoModelArrayList = videoModelArrayList;
		this.listener = listener;
	}





	@Override
	public YoutubeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates against the parent without attaching, so RecyclerView can add the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_custom_layout,parent,false);
		return new YoutubeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final YoutubeViewHolder holder, int position) {
		final TeacherTrainingVideos youtubeVideoModel = youtubeVideoModelArrayList.get(position);
		holder.videoTitle.setText(youtubeVideoModel.getVideoName());
		// The click listener is reattached on every bind, so a reused row reports its current
		// entry.
		holder.bind(youtubeVideoModelArrayList.get(position), listener);
		// A recycled holder shows the thumbnail again until this binding falls back.
		holder.defaultPlayer.setVisibility(View.GONE);
		holder.videoThumbnailImageView.setVisibility(View.VISIBLE);
		// Starts a new initialisation on each bind; the callbacks below run later and change this
		// holder's visibility.
		holder.videoThumbnailImageView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {

			@Override
			public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
				try
				{
					String videoId="";

					String url = youtubeVideoModel.getUrl();
					// For a watch address, the id sits after the first '=' and, when there are
					// extra parameters, ends at the first '&', so 'watch?v=abc123&t=5' gives
					// abc123; without '&', the piece after the first '=' is used.
					if(url.contains("www.youtube.com")) {
						if(url.contains("&")) {
							videoId = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
						} else {
							videoId = url.split("=")[1];
						}
					} else if(url.contains("youtu.be")){
						Log.i(TAG, "onInitializationSuccess: Url Contains&&&&&&&&&&&&");
						String[] splitStr = url.split("youtu.be/");
						videoId = splitStr[1];
					}


					Log.i(TAG, "onInitializationSuccess:"+ url+" **************************"+ videoId);


					youTubeThumbnailLoader.setVideo(videoId);

				}

				catch (Exception e)
				{
					// A null URL, a missing '=' or a '&' ahead of the '=' throws above and lands
					// here, switching the row to the fallback image.
					holder.defaultPlayer.setVisibility(View.VISIBLE);
					holder.videoThumbnailImageView.setVisibility(View.INVISIBLE);


				}

				youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
					@Override
					public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
						// when thumbnail loaded successfully, release the thumbnail loader as we are showing thumbnail in adapter
						youTubeThumbnailLoader.release();
					}

					@Override
					public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
						Log.e(TAG, "Youtube Thumbnail Error***************************");
						// A load error shows the fallback image the same way a parse failure does.
						holder.defaultPlayer.setVisibility(View.VISIBLE);
						holder.videoThumbnailImageView.setVisibility(View.INVISIBLE);

					}
				});
			}

			@Override
			public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
				Log.e(TAG, "Youtube Initialization Failure********************************");

				// If the thumbnail view cannot initialise, no id is ever parsed and the row shows
				// the fallback image.
				holder.defaultPlayer.setVisibility(View.VISIBLE);
				holder.videoThumbnailImageView.setVisibility(View.INVISIBLE);

			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty rather than throwing.
		return youtubeVideoModelArrayList != null ? youtubeVideoModelArrayList.size():0;
	}


}
