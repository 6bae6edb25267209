/*
 * Drives play and pause for one pager video holder. The constructor registers this object for the
 * holder's clicks, errors and completion. Each click goes through changeState. isStarted records
 * whether playback has begun since the last stop or completion, and it is passed to showVideo so
 * the holder can tell a first start from a resume. stop and completion reset isStarted, so the
 * next click starts playback again through start.
 */
package com.ef.mediahub.domain;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.ef.mediahub.Log;
import com.ef.mediahub.ui.viewholders.PagerVideoViewHolder;

public class VideoPlayer implements
        View.OnClickListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    private boolean isStarted = false;
    private PagerVideoViewHolder videoViewHolder;

    public VideoPlayer(PagerVideoViewHolder videoViewHolder) {
        this.videoViewHolder = videoViewHolder;
        this.videoViewHolder.listenClicks(this);
        this.videoViewHolder.listenErrors(this);
        this.videoViewHolder.listenCompletion(this);
    }

    public void changeState() {
        VideoView videoView = this.videoViewHolder.getVideoView();
        if (videoView == null) {
            return;
        }
        boolean videoIsPlaying = videoView.isPlaying();
        // showVideo receives whether the video will now play, plus isStarted as it was before this
        // click. First click: not playing and not started, so showVideo(true, false) then start. A
        // click while playing gives showVideo(false, true) then pause.
        videoViewHolder.showVideo(!videoIsPlaying, isStarted);
        if (!isStarted) {
            isStarted = true;
            videoView.start();
            return;
        }
        if (videoIsPlaying) {
            videoView.pause();
        } else {
            videoView.start();
        }

    }

    public void stop() {
        VideoView videoView = this.videoViewHolder.getVideoView();
        if (videoView == null) {
            return;
        }
        isStarted = false;
        videoView.stopPlayback();
        this.videoViewHolder.showVideo(false, this.isStarted);
    }

    @Override
    public void onClick(View v) {
        Log.d("Mediahub", "Video click");
        changeState();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("Mediahub", "Video error");
        // Returning false leaves the error unhandled, so the framework's default error handling
        // still applies.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        isStarted = false;
        this.videoViewHolder.showVideo(false, false);
    }
}
