/*
 * Binds gallery MediaItems into PhotoViewHolders and turns a tap into a pick or an unpick. The
 * picker mark and the video badge show the item's current state, and the thumbnail is loaded from
 * its local file. A tap writes to the chosen-media table and does not change the view directly.
 * The mark updates only when the item is bound again with a new pickedUp value.
 */
package com.ef.mediahub.ui.mappers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.view.View;

import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.storage.BaseAsyncQueryHandler;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.ui.viewholders.PhotoViewHolder;
import com.ef.mediahub.ui.viewholders.ViewHolder;
import com.ef.mediahub.utils.image.ImageLoader;

public class PhotoListItemMapper implements ListItemMapper<MediaItem> {

    private ImageLoader imageLoader;

    public PhotoListItemMapper() {
    }

    public PhotoListItemMapper setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    @Override
    public void map(ViewHolder holder, final MediaItem data) {
        PhotoViewHolder ph = (PhotoViewHolder) holder;
        // The picker is shown only while the item is picked up. Otherwise it is GONE, so it takes
        // no space.
        redrawPicker(ph, data);

        ph.showVideo(data.isVideo());

        // The thumbnail path becomes a file URI for the holder's loader.
        final String uri = "file://" + data.getThumbnailUri();
        ph.loadImage(uri);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentResolver resolver = v.getContext().getContentResolver();
                // Not picked: a row is inserted with the item id and CHOOSE true. Picked: every
                // row whose ID_MEDIA_CHOSE equals the id is deleted. Both go through
                // BaseAsyncQueryHandler on the chosen-media content URI.
                if (!data.getPickedUp()) {
                    // The capacity of 2 matches the two values put below.
                    ContentValues contentValues = new ContentValues(2);
                    contentValues.put("ID_MEDIA_CHOSE", data.getId());
                    contentValues.put("CHOOSE", true);
                    new BaseAsyncQueryHandler(resolver)
                            .insert(Contract.contentUri(Contract.ChosenMediaTable.class), contentValues);
                } else {
                    new BaseAsyncQueryHandler(resolver)
                            .delete(Contract.contentUri(Contract.ChosenMediaTable.class),
                                    "ID_MEDIA_CHOSE=?",
                                    new String[]{String.valueOf(data.getId())}
                            );
                }
            }
        });
    }

    private void redrawPicker(PhotoViewHolder ph, MediaItem data) {
        ph.getPicker().setVisibility(data.getPickedUp() ? View.VISIBLE : View.GONE);
    }
}
