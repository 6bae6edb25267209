/*
 * Common abstract base type for this package's RecyclerView holders, so adapters can share one
 * holder type.
 */
package com.ef.mediahub.ui.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
