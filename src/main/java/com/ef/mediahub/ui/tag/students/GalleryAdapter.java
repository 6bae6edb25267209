package com.ef.mediahub.ui.tag.students;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ef.mediahub.R;
import com.ef.mediahub.domain.GalleryService;
import com.ef.mediahub.model.mediaitem.MediaItem;
import com.ef.mediahub.ui.viewholders.GalleryItemViewHolder;
import com.ef.mediahub.utils.image.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * Horizontal thumbnail strip kept in step with the photo pager. selectedStatus holds a tagged flag
 * for each row position.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryItemViewHolder> implements GalleryService.StudentListener{

    private final ImageLoader imageLoader;

    private Cursor cursor;

    private WeakReference<ViewPager.OnPageChangeListener> listener;

    private final GalleryService galleryService;

    private Uri datasource;

    private int selected = 0;

    /*  need to keep track of what state is this item.
    * this is used for all images selected step
    * */
    private final SparseArray<Boolean> selectedStatus = new SparseArray<>();

    public GalleryAdapter(ImageLoader imageLoader, Context context) {
        this.imageLoader = imageLoader;
        galleryService = new GalleryService(context);
        galleryService.setListener(this);
    }

    @Override
    public GalleryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.component_image_view, parent, false);
        return new GalleryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryItemViewHolder holder, int position) {
        MediaItem mediaItem = getItemForPosition(position);

        // Videos show their thumbnail URI and images show their content URI.
        if(mediaItem.isVideo()) {
            holder.loadImage(imageLoader, mediaItem.getThumbnailUri());
        } else{
            holder.loadImage(imageLoader, mediaItem.getContentUri());
        }

        // The click reports the position bound to this view. With the fragment as listener,
        // onPageSelected ends in setSelected(position), so selected already holds the clicked
        // index when the gallery model is updated.
        holder.itemView.setOnClickListener(v -> {
            // Clicks do nothing while no listener is set, or after it was replaced by a null
            // reference.
            if(listener != null && listener.get() != null) {
                listener.get().onPageSelected(position);

                galleryService.updateGalleryModel(selected, cursor, datasource);
            }
        });

        holder.makeItemSelected(position == selected);

        holder.makeSelected(selectedStatus.get(position));
    }

    @Override
    public int getItemCount() {
        // With no cursor yet, the strip is empty.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public void onUpdate(boolean selectedStatus) {
        // Stores the status for the currently selected position, then redraws every item.
        this.selectedStatus.put(selected, selectedStatus);

        notifyDataSetChanged();
    }

    /**
     * Keys are read as 0..size()-1, which is how updateSelectedStatus fills them. An empty map
     * reports true.
     */
    public boolean isAllImagesTagged() {
        for (int i = 0; i < selectedStatus.size(); i++) {
           if(!selectedStatus.get(i)) {
               return false;
           }
        }

        return true;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void unselectAll() {
        galleryService.clearSelection(cursor, datasource);
    }

    public void updateGalleryServiceModel(Cursor cursor) {
        galleryService.update(cursor);
    }

    public void update(Cursor cursor, Uri datasource) {
        this.cursor = cursor;
        this.datasource = datasource;

        // The status map is fitted to the cursor before the redraw so the bind step finds an entry
        // for each row.
        updateSelectedStatus(cursor);
        notifyDataSetChanged();
    }

    /* Gallery view is synchronized with Photo pager. This is needed for when user
    * presses on one of the gallery images and pager callback is being invoked
    * */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        // Held weakly so the adapter does not keep the listener alive. Passing null gives an empty
        // reference, which the click check treats as no listener.
        listener = new WeakReference<>(pageChangeListener);
    }

    private MediaItem getItemForPosition(int position) {
        cursor.moveToPosition(position);
        return MediaItem.createFromCursor(cursor, datasource);
    }

    private void updateSelectedStatus(Cursor cursor) {
        if(cursor == null) {
            return;
        }

        int count = cursor.getCount();

        // A cursor of another size resets the map, and then every position becomes false. For
        // example, 3 stored entries and a cursor of 5 give 5 false entries, and 5 and 3 give 3. A
        // same-size cursor keeps the existing flags.
        if(count != selectedStatus.size()) {
            selectedStatus.clear();
            for (int i = 0; i < count; i++) {
                selectedStatus.put(i, false);
            }
        }
    }

}
