/*
 * Hosts AccountsFragment as its only content and keeps the user on this screen by answering back
 * presses with a toast.
 */
package com.ef.mediahub.ui.auth;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.ef.mediahub.R;
import com.ef.mediahub.ui.BaseActivity;

public class AccountsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        FragmentManager fm = getSupportFragmentManager();
        // Replace rather than add, so a re-created activity does not stack a second fragment in
        // the container.
        fm.beginTransaction().replace(R.id.container,
                AccountsFragment.newInstance(), "AccountsFragment").commit();
    }

    /**
     * super is not called, so back never closes the activity; it only shows the toast.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Back navigation is not allowed due upload", Toast.LENGTH_SHORT).show();
    }
}
