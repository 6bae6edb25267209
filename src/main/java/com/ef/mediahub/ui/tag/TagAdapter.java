/*
 * RecyclerView adapter for TagItem rows whose layout and binding come from a TagDescriptor. The
 * adapter keeps its own list: populate replaces the contents and refreshes every row. Each bind
 * hands the view holder and its item to the descriptor's mapper.
 */
package com.ef.mediahub.ui.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.ui.mappers.ListItemMapper;
import com.ef.mediahub.ui.viewholders.TagViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagViewHolder>{

    /**
     * Owned list: populate copies elements in, so a caller's later changes to its own list do not
     * reach here.
     */
    private final List<TagItem> datasource;
    private final TagDescriptor tagDescriptor;

    public TagAdapter(TagDescriptor tagDescriptor) {
        this.datasource = new ArrayList<>();
        this.tagDescriptor = tagDescriptor;
    }

    /**
     * Clears first, so null or an empty list leaves zero rows. For example, 5 rows followed by
     * populate(null) gives getItemCount 0.
     */
    public void populate(List<TagItem> data){
        datasource.clear();
        if (data != null){
            datasource.addAll(data);
        }
        // A full refresh, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        final View root = layoutInflater.inflate(tagDescriptor.layout, parent, false);
        return new TagViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder tagViewHolder, int position) {
        final TagItem item = getItemForPosition(position);
        tagDescriptor.mapper.map(tagViewHolder, item);
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    private TagItem getItemForPosition(int position){
        return datasource.get(position);
    }
    
    /**
     * Pairs a row layout resource with the mapper that fills it; both are fixed at construction.
     */
    public static class TagDescriptor{
        
        private final int layout;
        private final ListItemMapper mapper;

        public TagDescriptor(@LayoutRes int layout, ListItemMapper listItemMapper) {
            this.layout = layout;
            this.mapper = listItemMapper;
        }
    }
}
