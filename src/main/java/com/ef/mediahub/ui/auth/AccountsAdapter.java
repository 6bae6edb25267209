/*
 * RecyclerView adapter that copies accounts out of a Cursor into a list and binds each row through
 * one AccountMapper.
 */
package com.ef.mediahub.ui.auth;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.mediahub.R;
import com.ef.mediahub.model.AccountItem;
import com.ef.mediahub.ui.ListFragment;

import java.util.ArrayList;
import java.util.List;

class AccountsAdapter extends RecyclerView.Adapter<AccountViewHolder> {
    /**
     * The list is filled all at once in updateFromCursor, so rows do not depend on the cursor
     * staying open.
     */
    private final List<AccountItem>    datasource = new ArrayList<AccountItem>();
    private       AccountMapper        mapper;

    /**
     * A null cursor (loader reset) empties the list. Any cursor replaces the previous contents
     * completely, and the whole list is redrawn.
     */
    public void updateFromCursor(Cursor cursor) {
        datasource.clear();

        if (cursor != null) {
            datasource.addAll(AccountItem.fromCursor(cursor));
        }

        notifyDataSetChanged();
    }

    /**
     * Must run before the first bind, since onBindViewHolder uses the mapper without a null check.
     */
    public void setupListener(ListFragment.ListItemListener clickListener) {
        mapper = new AccountMapper(clickListener);
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        final View            view      = inflater.inflate(R.layout.component_item_tag, parent, false);

        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        mapper.map(holder, datasource.get(position));
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }
}
