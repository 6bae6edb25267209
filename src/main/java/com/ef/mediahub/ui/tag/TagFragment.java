/*
 * First tagging step. It lists the activity tags from the tags table and opens group selection for
 * the tag the user picks. prepareAdapter wires TagMapper with this fragment as the listener. The
 * loader queries the TagsTable URI, and TagDataMapper turns the cursor into items. onClick builds
 * fresh MediaItemMetadata with the tag's activity id and the stored account as creator, then
 * starts TagGroupActivity with that metadata and the tag name.
 */
package com.ef.mediahub.ui.tag;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.convertors.mappers.tagitem.TagDataMapper;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.ListFragment;
import com.ef.mediahub.ui.mappers.TagMapper;
import com.ef.mediahub.utils.Tags;

import java.util.List;

public class TagFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>, ListFragment.ListItemListener{

    public static final String TAG = "TagFragment";

    public static TagFragment newInstance() {
        return new TagFragment();
    }

    @Override
    protected void prepareAdapter() {
        // Passing this makes row clicks arrive in onClick.
        final TagAdapter.TagDescriptor descriptor = new TagAdapter.TagDescriptor(R.layout.component_item_tag, new TagMapper(this));
        adapter = new TagAdapter(descriptor);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Null projection, selection and sort order load every column and row of the tags table in
        // provider order.
        final Uri data = Contract.contentUri(Contract.TagsTable.class);
        return new CursorLoader(requireActivity(), data, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Log.d("Mediahub", "TagsTable are delivered " + cursor.getCount());
        final List<TagItem> data = new TagDataMapper().createListFromCursor(cursor, null);
        ((TagAdapter) adapter).populate(data);
    }

    /**
     * Null empties the adapter once the cursor is released.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((TagAdapter) adapter).populate(null);
    }

    @Override
    public void onClick(Bundle data) {
        showPlaceholder(false);
        final String tagName = TagItem.getTag(data);
        final MediaItemMetadata mediaItemMetadata = new MediaItemMetadata();
        // The activity id is looked up by tag name and stored as a string.
        mediaItemMetadata.setActivityTagId(String.valueOf(Tags.getActivityId(getActivity(), tagName)));
        mediaItemMetadata.setCreatorName(Storage.getAccount(getActivity()));
        // The group id is still unset here; GroupsTagFragment adds it when a group is picked.
        TagGroupActivity.start(getContext(), mediaItemMetadata, tagName);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.label_type_of_activity);
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }
}
