/*
 * Fills the content container with a new TagFragment, registered under TagFragment.TAG.
 */
package com.ef.mediahub.ui.tag;

import android.os.Bundle;

import com.ef.mediahub.R;
import com.ef.mediahub.ui.BaseActivity;

public class TagActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, TagFragment.newInstance(), TagFragment.TAG).commit();
    }
}
