/*
 * Hosts the upload screen. start() puts MediaItemMetadata into the launch Intent, and onCreate
 * reads it back or falls back to the metadata last saved in Storage, then places an UploadFragment
 * built from it in the container. When neither source has metadata the activity finishes at once.
 * Back presses only show a toast.
 */
package com.ef.mediahub.ui.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ef.mediahub.R;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.BaseActivity;

public class UploadActivity extends BaseActivity {

    public static final int UPLOAD_REQUEST_CODE = 100;

    public static void start(Context context, MediaItemMetadata metadata) {
        Intent intent = new Intent(context, UploadActivity.class);
        intent.putExtra(".PARAM_MEDIA_METADATA", metadata);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // The extra key must match the one written in start(); the Storage fallback covers
        // launches that carry no extra.
        MediaItemMetadata metadata = getIntent().getParcelableExtra(".PARAM_MEDIA_METADATA");
        if (metadata == null) {
            metadata = Storage.getMediaitemMetadata(this);
        }

        if (metadata == null) {
            finish();
        } else {
            // The fragment is added under UploadFragment.TAG, the same value its getFragmentTag
            // returns.
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, UploadFragment.newInstance(metadata), UploadFragment.TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // block back navigation, user has to use cancel button instead
         Toast.makeText(this, "Back navigation is not allowed due upload", Toast.LENGTH_SHORT).show();
    }
}
