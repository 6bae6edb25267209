/*
 * Binds a TagItem into a TagViewHolder by showing the tag's name and storing its id on the holder.
 * On tap it passes the item's bundle to the listener given at construction.
 */
package com.ef.mediahub.ui.mappers;

import android.view.View;

import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.ui.ListFragment;
import com.ef.mediahub.ui.viewholders.TagViewHolder;
import com.ef.mediahub.ui.viewholders.ViewHolder;

public class ClassroomMapper implements ListItemMapper<TagItem> {

    private final ListFragment.ListItemListener listener;

    public ClassroomMapper(ListFragment.ListItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void map(ViewHolder holder, final TagItem data) {
        TagViewHolder h = (TagViewHolder) holder;
        h.getTextView().setText(data.getTagName());
        h.setId(data.getId());

        // The handler keeps this call's data, so each rebind replaces it with a handler for the
        // new item. With a null listener, taps do nothing.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(data.getAsBundle());
                }
            }
        });
    }
}
