/*
 * Holds the text, icon and picker views of a tag row, together with an integer id the adapter
 * stores for the bound item. Subclasses reach these views directly through the protected fields.
 */
package com.ef.mediahub.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.mediahub.R;

public class TagViewHolder extends ViewHolder {

    protected TextView textView;
    /**
     * Not set by the constructor, so it reads 0 until setId is called for the bound item.
     */
    protected int id;
    protected ImageView icon;
    protected ImageView picker;

    public TagViewHolder(View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.tagCode);
        icon = itemView.findViewById(R.id.tag_icon);
        picker = itemView.findViewById(R.id.choose_image);
    }

    public TextView getTextView() {
        return textView;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ImageView getIcon() {
        return icon;
    }

    public ImageView getPicker() {
        return picker;
    }

}
