/*
 * Runs one pager page: createView builds and attaches it, updateModel fills it, destroyView
 * releases it.
 */
package com.ef.mediahub.ui.mappers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ef.mediahub.model.mediaitem.MediaItem;

public interface MediaInteractor {

    View createView(Context context, ViewGroup viewGroup);

    void updateModel(MediaItem data);

    void destroyView(ViewGroup viewGroup, Object o);
}
