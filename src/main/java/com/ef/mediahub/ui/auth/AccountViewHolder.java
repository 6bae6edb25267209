/*
 * Row view holder that shows an account's name and keeps the bound AccountItem for later click
 * handling.
 */
package com.ef.mediahub.ui.auth;

import android.view.View;
import android.widget.TextView;

import com.ef.mediahub.R;
import com.ef.mediahub.model.AccountItem;
import com.ef.mediahub.ui.viewholders.ViewHolder;

public class AccountViewHolder extends ViewHolder {
    private final TextView name;
    private AccountItem accountItem;

    public AccountViewHolder(View itemView) {
        super(itemView);
        // The name goes into the tagCode view of the inflated row layout.
        name = itemView.findViewById(R.id.tagCode);
    }

    public void setAccount(AccountItem accountItem) {
        this.accountItem = accountItem;
        name.setText(accountItem.getName());
    }

    /**
     * Returns null until setAccount has run.
     */
    public AccountItem getAccountItem() {
        return accountItem;
    }
}
