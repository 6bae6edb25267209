/*
 * Wraps the views of one video page: the video view, its thumbnail, a cover tile and the page
 * root. The views are held only through weak references, so the holder does not keep them from
 * garbage collection. Each method re-reads its reference at call time. The click, error and
 * completion listener methods return without effect once their view has been collected. Callers
 * pick between thumbnail and live video with showVideo, set the path with setSource, then start
 * playback through the view returned by getVideoView.
 */
package com.ef.mediahub.ui.viewholders;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.utils.image.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * Does not extend the package's RecyclerView-based holder; it is built directly from an inflated
 * page view.
 */
public class PagerVideoViewHolder {

    private final WeakReference<VideoView> videoRef;
    private final WeakReference<View> rootRef;
    private final WeakReference<ImageView> thumbnailRef;
    private final WeakReference<View> videoCoverTileRef;

    public PagerVideoViewHolder(View itemView) {
        videoRef = new WeakReference<>(itemView.findViewById(R.id.video_item));
        thumbnailRef = new WeakReference<>(itemView.findViewById(R.id.video_thumbnail));
        videoCoverTileRef=new WeakReference<>(itemView.findViewById(R.id.video_cover_tile));
        rootRef = new WeakReference<>(itemView);
    }

    /**
     * Worked cases: video exists and is not playing gives video GONE, thumbnail VISIBLE and cover
     * VISIBLE. Video exists and is playing gives video VISIBLE, thumbnail GONE and cover VISIBLE.
     * Video missing gives video VISIBLE, thumbnail GONE and cover GONE.
     */
    public void showVideo(boolean isVideoNotExist,boolean isVideoPlaying) {
        final VideoView videoView = videoRef.get();
        final ImageView thumbnail = thumbnailRef.get();
        final View videoCoverTile=videoCoverTileRef.get();
        if (videoView == null || thumbnail == null)
            return;
        videoView.setVisibility((!isVideoNotExist && !isVideoPlaying) ? View.GONE : View.VISIBLE);
        thumbnail.setVisibility((!isVideoNotExist && !isVideoPlaying) ? View.VISIBLE : View.GONE);
        videoCoverTile.setVisibility((!isVideoNotExist) ? View.VISIBLE : View.GONE);
    }

    public void setSource(String source) {
        VideoView videoView = videoRef.get();
        videoView.setVideoPath(source);
        Log.d("Mediahub", source);

    }

    /**
     * The video file path gets the file scheme prefix so the image loader can read a local file;
     * the frame is fitted and center-cropped.
     */
    public void setThumbnail(ImageLoader imageLoader, String videoPath) {
        ImageView thumbnail = thumbnailRef.get();
        imageLoader.load("file://" + videoPath)
                .fit()
                .centerCrop()
                .into(thumbnail);
    }

    public void listenClicks(View.OnClickListener listener) {
        final View root = rootRef.get();
        if(root == null)
            return;

        root.setOnClickListener(listener);
    }

    public void listenErrors(MediaPlayer.OnErrorListener listener) {
        final VideoView videoView = videoRef.get();
        if(videoView == null)
            return;

        videoView.setOnErrorListener(listener);
    }

    /**
     * Registers a completion listener, fired when playback reaches the end.
     */
    public void listenCompletion(MediaPlayer.OnCompletionListener listener) {
        final VideoView videoView = videoRef.get();
        if(videoView == null)
            return;

        videoView.setOnCompletionListener(listener);
    }

    /**
     * May return null once the view has been collected, so callers must check.
     */
    public VideoView getVideoView() {
        return videoRef.get();
    }

    public View getRoot() {
        return rootRef.get();
    }

}
