/*
 * Lists the groups for one activity tag and sends the group the user picks on to the photo tagging
 * screen. The metadata and tag name arrive as arguments and are read again by each callback.
 * prepareAdapter picks the row mapper for the tag, with this fragment as the click listener.
 * onResume starts the tag's command with results going to resultReceiver, and the loader queries
 * the tag's URI to fill the adapter. onClick stores the chosen group id on the metadata and starts
 * PhotoTaggingActivity.
 */
package com.ef.mediahub.ui.tag;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.ListFragment;
import com.ef.mediahub.utils.Tags;

import java.util.List;

public class GroupsTagFragment extends ListFragment implements ListFragment.ListItemListener {

    /**
     * Argument key for the tag name; TagGroupActivity uses the same string under its own constant.
     */
    private static final String EXTRA_TAG = ".EXTRA_TAG";

    public static final String TAG = ".GroupsTagFragment";

    /**
     * The metadata key is a literal that must match the one onClick reads back.
     */
    public static GroupsTagFragment newInstance(MediaItemMetadata mediaItemMetadata, String tagName) {
        GroupsTagFragment fragment = new GroupsTagFragment();

        Bundle arguments = new Bundle(2);
        arguments.putParcelable(".PARAM_MEDIA_METADATA", mediaItemMetadata);
        arguments.putString(EXTRA_TAG, tagName);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected void prepareAdapter() {
        final String tagName = requireArguments().getString(EXTRA_TAG);

        // The mapper is chosen by tag name, and passing this routes row clicks to onClick.
        final TagAdapter.TagDescriptor descriptor = new TagAdapter.TagDescriptor(R.layout.component_item_tag,
                Tags.getListItemMapper(getContext(), tagName, this));
        adapter = new TagAdapter(descriptor);
    }

    @Override
    protected String getSubtitle() {
        return requireActivity().getString(R.string.label_select_group);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Turned on here and turned off again in onClick.
        showPlaceholder(true);

        final String tagName = requireArguments().getString(EXTRA_TAG);
        final String authToken = Storage.getAuthToken(getActivity());
        // Runs on every resume, not only the first, so the command is restarted each time the
        // screen returns.
        Tags.Command.getCommandForTag(getActivity(), authToken, tagName).start(getActivity(), resultReceiver);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final String tagName = requireArguments().getString(EXTRA_TAG);
        // The query URI depends on the tag name, so each tag loads its own rows.
        final Uri requestUri = Tags.Uri.getUriForTag(requireActivity(), tagName);
        return new CursorLoader(requireActivity(), requestUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Log.d("Mediahub", "Clubs are delivered " + cursor.getCount());
        final String tagName = getArguments().getString(EXTRA_TAG);
        // Rows are converted by the tag-specific reader rather than a fixed mapper.
        final List<TagItem> items = Tags.Uri.getData(getActivity(), tagName, cursor);
        ((TagAdapter) adapter).populate(items);
    }

    /**
     * Passing null empties the adapter so no rows point at the released cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((TagAdapter) adapter).populate(null);
    }

    @Override
    public void onClick(Bundle data) {
        showPlaceholder(false);
        // The numeric id becomes a string, for example 42 becomes "42", and it is used as both the
        // metadata group id and the club id extra.
        final String clubId = String.valueOf(TagItem.getId(data));
        final MediaItemMetadata mediaItemMetadata = getArguments().getParcelable(".PARAM_MEDIA_METADATA");
        mediaItemMetadata.setGroupId(clubId);

        final String tagName = getArguments().getString(EXTRA_TAG);
        // The tag's index, unboxed, is passed on as the tag id.
        PhotoTaggingActivity.start(getContext(), mediaItemMetadata, clubId, Tags.getIdxForTag(getActivity(), tagName).intValue());
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }
}
