/*
 * Binds a TagItem into a TagViewHolder. It shows the tag code as text and sets the icon background
 * from the resource that Tags.Icon picks for that code. On tap it passes the item's bundle to the
 * listener.
 */
package com.ef.mediahub.ui.mappers;

import android.view.View;

import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.ui.ListFragment;
import com.ef.mediahub.ui.viewholders.TagViewHolder;
import com.ef.mediahub.ui.viewholders.ViewHolder;
import com.ef.mediahub.utils.Tags;

public class TagMapper implements ListItemMapper<TagItem> {

    private final ListFragment.ListItemListener listener;

    public TagMapper(ListFragment.ListItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void map(ViewHolder holder, final TagItem data) {
        TagViewHolder h = (TagViewHolder) holder;
        h.getTextView().setText(data.getTagCode());
        h.setId(data.getId());

        // The icon is set again on every bind, so a recycled holder never keeps the previous tag's
        // icon.
        h
            .getIcon()
            .setBackgroundResource(Tags
                .Icon
                .getIconIdForTag(
                    holder.itemView.getContext(),
                    data.getTagCode()
                )
            );

        // With a null listener, taps do nothing. The lambda keeps the data bound in this call.
        h.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(data.getAsBundle());
            }
        });
    }
}
