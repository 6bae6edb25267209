/*
 * Shows one playable video page in a pager and stops playback when pages change. createView
 * inflates the page layout and wraps it in a PagerVideoViewHolder with a VideoPlayer. Each call
 * replaces both fields, so the interactor drives only the most recent page. updateModel fills that
 * holder. destroyView and page selection both stop the player.
 */
package com.ef.mediahub.ui.mappers;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.mediahub.R;
import com.ef.mediahub.domain.VideoPlayer;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.ui.viewholders.PagerVideoViewHolder;
import com.ef.mediahub.utils.image.ImageLoader;

public class VideoInteractor implements MediaInteractor, View.OnClickListener, ViewPager.OnPageChangeListener {
    private PagerVideoViewHolder viewHolder;
    private final ImageLoader imageLoader;
    private VideoPlayer videoPlayer;

    public VideoInteractor(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        // Inflated with attachToRoot false because the view is added to the container below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.component_item_video_playable, viewGroup, false);
        viewHolder = new PagerVideoViewHolder(itemView);
        videoPlayer = new VideoPlayer(viewHolder);

        viewGroup.addView(viewHolder.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    @Override
    public void updateModel(MediaItem data) {
        // The thumbnail is set before the video source, both from the item's URIs.
        viewHolder.setThumbnail(imageLoader, data.getThumbnailUri());
        viewHolder.setSource(data.getContentUri());
    }

    @Override
    public void destroyView(ViewGroup viewGroup, Object o) {
        // This stops playback; the view is not removed here.
        videoPlayer.stop();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Any page change stops the current video, so it does not keep playing off screen.
     */
    @Override
    public void onPageSelected(int position) {
        // The player is null until the first createView call.
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.stop();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
