/*
 * Shows one image page in a pager. createView builds a zoomable PhotoView, attaches it filling the
 * container, and keeps a weak reference to it. updateModel must run after createView and loads the
 * item's picture into that view through the ImageLoader. If the view has already been collected,
 * updateModel does nothing.
 */
package com.ef.mediahub.ui.mappers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ef.mediahub.R;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.utils.image.ImageLoader;

import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;

public class ImageInteractor implements MediaInteractor {
    private final ImageLoader imageLoader;
    /**
     * Weak, so this interactor does not keep a removed page view alive.
     */
    private WeakReference<PhotoView> photoRef;

    public ImageInteractor(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        PhotoView view = new PhotoView(context);
        photoRef = new WeakReference<>(view);
        viewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void updateModel(MediaItem data) {
        PhotoView photoView = photoRef.get();
        if (photoView == null) {
            return;
        }

        // Video items show their thumbnail file and other items show their content file. The
        // prefix turns the local path into a file URI.
        String source =
            "file://" + (data.isVideo() ? data.getThumbnailUri() : data.getContentUri());

        imageLoader
            .load(source)
            .resize(
                photoView.getResources().getInteger(R.integer.photo_resize_size_gallery_width),
                photoView.getResources().getInteger(R.integer.photo_resize_size_gallery_height)
            )
            .centerInside()
            .into(photoView);
    }

    @Override
    public void destroyView(ViewGroup viewGroup, Object o) {
        // The object is the view that createView returned for this page.
        viewGroup.removeView((View) o);
    }

}
