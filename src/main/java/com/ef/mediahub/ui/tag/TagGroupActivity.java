/*
 * Hosts GroupsTagFragment for one tag, carrying the metadata and tag name from intent extras into
 * the fragment's arguments. start bundles both values as extras, and onCreate reads them back by
 * the same keys to build the fragment.
 */
package com.ef.mediahub.ui.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ef.mediahub.R;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.ui.BaseActivity;

public class TagGroupActivity extends BaseActivity {

    /**
     * Same string as GroupsTagFragment's argument key, kept as a separate constant.
     */
    private static final String EXTRA_TAG = ".EXTRA_TAG";

    public static void start(Context context, MediaItemMetadata mediaItemMetadata, String tag){
        Bundle args = new Bundle(2);
        // The literal key must match the one onCreate and GroupsTagFragment read.
        args.putParcelable(".PARAM_MEDIA_METADATA", mediaItemMetadata);
        args.putString(EXTRA_TAG, tag);

        final Intent intent = new Intent(context, TagGroupActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        final Bundle args = getIntent().getExtras();
        GroupsTagFragment groupsTagFragment = GroupsTagFragment.newInstance(args.getParcelable(".PARAM_MEDIA_METADATA"), args.getString(EXTRA_TAG));
        // Registered under the tag the fragment reports, so its dialog clicks find it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, groupsTagFragment, GroupsTagFragment.TAG).commit();
    }
}
