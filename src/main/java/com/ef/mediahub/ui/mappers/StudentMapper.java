/*
 * Binds a TagItem into a student row with avatar, tag code, chooser and background. A row whose
 * tag code is null or empty counts as fake. Its avatar, chooser and background are hidden, but its
 * text and id are still set. A tap asks the listener to flip the student's selection. The chooser
 * drawable's level shows the current selection.
 */
package com.ef.mediahub.ui.mappers;

import android.text.TextUtils;
import android.view.View;

import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.model.student.StudentRow;
import com.ef.mediahub.ui.ListFragment;
import com.ef.mediahub.ui.viewholders.StudentViewHolder;
import com.ef.mediahub.ui.viewholders.TagViewHolder;
import com.ef.mediahub.ui.viewholders.ViewHolder;
import com.ef.mediahub.utils.image.ImageLoader;

public class StudentMapper implements ListItemMapper<TagItem> {

    private final ImageLoader imageLoader;
    private final ListFragment.ListItemListener listener;

    public StudentMapper(ImageLoader imageLoader, ListFragment.ListItemListener listener) {
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    public void map(ViewHolder holder, final TagItem data) {
        StudentViewHolder h = (StudentViewHolder) holder;
        h.getTextView().setText(data.getTagCode());
        h.setId(data.getId());

        // The avatar is loaded even for fake rows; showAvatar below only hides it.
        h.loadAvatar(imageLoader, data.getAvatar());

        h.showAvatar(!isFakeRow(data));
        h.showChooser(!isFakeRow(data));
        h.showBackground(!isFakeRow(data));

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }

                // Holds the student id as text and the opposite of the current selection, so the
                // listener gets the requested new state. For example, a selected item sends false.
                final StudentRow studentRow = new StudentRow(
                    String.valueOf(data.getId()),
                    null,
                    !data.isSelected()
                );
                listener.onClick(studentRow.asBundle());
            }
        });

        // StudentViewHolder is passed where a TagViewHolder is expected, so it must be assignable
        // to that type.
        changeStateOfPicker(h, data);
    }

    private void changeStateOfPicker(TagViewHolder h, TagItem data) {
        // Level 1 means selected and 0 means unselected, so a drawable that depends on its level
        // can show the two states.
        h.getPicker().getDrawable().setLevel(data.isSelected() ? 1 : 0);
    }

    private boolean isFakeRow(TagItem item) {
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty(item.getTagCode());
    }
}
