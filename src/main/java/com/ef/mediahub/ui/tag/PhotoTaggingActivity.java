/*
 * Hosts NewStudentsTagFragment for one photo and passes it the metadata, club id and tag id that
 * arrive in the launching intent. start writes the three extras under private keys, and onCreate
 * reads them back with the same keys. A missing tag id falls back to NO_TAG. The fragment then
 * replaces whatever is in the container.
 */
package com.ef.mediahub.ui.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.ef.mediahub.R;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.ui.BaseActivity;
import com.ef.mediahub.ui.tag.students.NewStudentsTagFragment;

public class PhotoTaggingActivity extends BaseActivity {

    /**
     * Value used when the tag id extra is absent.
     */
    private static final int NO_TAG = -1;

    private static final String EXTRA_PARAM_METADATA = ".EXTRA_PARAM_METADATA";
    private static final String EXTRA_PARAM_CLUB_ID = ".EXTRA_PARAM_CLUB_ID";
    private static final String EXTRA_PARAM_TAG_ID = ".EXTRA_PARAM_TAG_ID";

    /**
     * Builds the intent with all three extras under the keys onCreate reads, so callers should
     * start the activity through here.
     */
    public static void start(Context context, MediaItemMetadata metadata, String clubId, int tagId){
        Intent intent = new Intent(context, PhotoTaggingActivity.class);
        intent.putExtra(EXTRA_PARAM_METADATA, metadata);
        intent.putExtra(EXTRA_PARAM_CLUB_ID, clubId);
        intent.putExtra(EXTRA_PARAM_TAG_ID, tagId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        final Intent intent = getIntent();
        final MediaItemMetadata metadata = intent.getParcelableExtra(EXTRA_PARAM_METADATA);
        final String clubId = intent.getStringExtra(EXTRA_PARAM_CLUB_ID);
        // getIntExtra returns NO_TAG (-1) when the extra was never put.
        final int tagId = intent.getIntExtra(EXTRA_PARAM_TAG_ID, NO_TAG);
        NewStudentsTagFragment fragment = NewStudentsTagFragment.newInstance(metadata, clubId, tagId);
        // Registered under the tag the fragment reports. replace() drops any fragment already in
        // the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, NewStudentsTagFragment.TAG).commit();
    }

    /**
     * Throws IllegalArgumentException if any of the three extras is absent. It checks presence
     * only, not the values.
     */
    private void validateIntent(Intent intent) {
        if (!intent.hasExtra(EXTRA_PARAM_METADATA) || !intent.hasExtra(EXTRA_PARAM_CLUB_ID) || !intent.hasExtra(EXTRA_PARAM_TAG_ID)) {
            throw new IllegalArgumentException("Did you run this activity via its own start method?");
        }
    }

    /**
     * Returns true without adding items and without calling super, so this activity contributes no
     * menu entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
