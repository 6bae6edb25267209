/*
 * Lists stored accounts for selection and signs in the one tapped. A CursorLoader queries the
 * users table. Each result goes to AccountsAdapter, and a reset clears it. The adapter's rows call
 * back into onClick, which signs in with the row's Bundle, opens MainActivity and closes the host
 * activity.
 */
package com.ef.mediahub.ui.auth;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ef.mediahub.R;
import com.ef.mediahub.auth.AccountController;
import com.ef.mediahub.feature.presentation.MainActivity;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.ui.ListFragment;

public class AccountsFragment extends ListFragment implements ListFragment.ListItemListener {
    private static final String TAG = "AccountsFragment";

    public static AccountsFragment newInstance() {
        return new AccountsFragment();
    }

    @Override
    protected void prepareAdapter() {
        // The listener is set right after construction, as AccountsAdapter requires before it
        // binds rows.
        adapter = new AccountsAdapter();
        ((AccountsAdapter) adapter).setupListener(this);
    }

    @Override
    protected String getSubtitle() {
        return requireActivity().getResources().getString(R.string.label_select_account);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Requests every column and row of the users table, with no selection or sort order, so
        // rows arrive in the provider's default order.
        final Uri        all        = Contract.contentUri(Contract.UsersTable.class);
        return new CursorLoader(requireActivity(), all, null, null, null, null);
    }

    /**
     * Each new cursor fully replaces the list shown.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        ((AccountsAdapter) adapter).updateFromCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        ((AccountsAdapter) adapter).updateFromCursor(null);
    }

    /**
     * The Bundle comes from AccountItem.asBundle via AccountMapper.
     */
    @Override
    public void onClick(Bundle item) {
        final AccountController accountController = new AccountController();
        accountController.signInAccount(getActivity(), item);

        // Finishing the host activity after starting MainActivity keeps the account list off the
        // back stack.
        startActivity(new Intent(requireActivity(), MainActivity.class));
        requireActivity().finish();
    }

    @Override
    public void onCommandProgress(Bundle data) {
        // Not implemented.
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }
}
