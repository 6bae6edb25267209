/*
 * Shows a list of TagItem rows in a RecyclerView, each inflated from a checkable tag layout and
 * filled in by the injected StudentMapper. Data arrives either as a Cursor, which
 * StudentDataMapper turns into a list, or as a ready-made list. Both paths replace the whole list,
 * append one blank TagItem at the end, and redraw every row.
 */
package com.ef.mediahub.ui.tag.students;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.mediahub.R;
import com.ef.mediahub.convertors.mappers.tagitem.StudentDataMapper;
import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.ui.mappers.StudentMapper;
import com.ef.mediahub.ui.viewholders.StudentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StudentsAdapter extends RecyclerView.Adapter<StudentViewHolder> {

    private final List<TagItem> datasource = new ArrayList<>();
    private final StudentMapper studentMapper;

    public StudentsAdapter(StudentMapper studentMapper) {
        this.studentMapper = studentMapper;
    }

    public void populate(@Nullable Cursor data) {
        populate(new StudentDataMapper().createListFromCursor(data, null));
    }

    /**
     * Null input leaves the list empty with no trailing blank row. Otherwise n items become n+1
     * rows, so 3 students give getItemCount() of 4. notifyDataSetChanged runs in both cases, so a
     * null input also clears the screen.
     */
    public void populate(@Nullable List<TagItem> data) {
        datasource.clear();
        if (data != null) {
            datasource.addAll(data);
            datasource.add(new TagItem());
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, including the trailing blank row, so callers read live
     * contents; changes made through it are not redrawn until a notify call.
     */
    public List<TagItem> getDatasource() {
        return datasource;
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new StudentViewHolder(inflater.inflate(R.layout.component_item_tag_checkable, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
        TagItem item = getItemForPosition(position);
        studentMapper.map(holder, item);
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    private TagItem getItemForPosition(int position) {
        return datasource.get(position);
    }
}
