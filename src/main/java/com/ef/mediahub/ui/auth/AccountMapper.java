/*
 * Binds an AccountItem to an AccountViewHolder and wires a row click that hands the account, as a
 * Bundle, to the listener given at construction.
 */
package com.ef.mediahub.ui.auth;

import android.os.Bundle;
import android.view.View;

import com.ef.mediahub.model.AccountItem;
import com.ef.mediahub.ui.ListFragment;
import com.ef.mediahub.ui.mappers.ListItemMapper;
import com.ef.mediahub.ui.viewholders.ViewHolder;

public class AccountMapper implements ListItemMapper<AccountItem> {
    private final ListFragment.ListItemListener clickListener;

    public AccountMapper(ListFragment.ListItemListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void map(ViewHolder holder, AccountItem item) {
        // The cast only works for holders created as AccountViewHolder, such as those from
        // AccountsAdapter.
        AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
        accountViewHolder.setAccount(item);

        // A new listener replaces the old one on each bind. It reads the holder's current item
        // when clicked, so a recycled row reports its latest account. With a null listener, clicks
        // do nothing.
        accountViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    Bundle data = accountViewHolder.getAccountItem().asBundle();
                    clickListener.onClick(data);
                }
            }
        });
    }
}
