/*
 * Turns the adapter's TagItem list into StudentRow objects, each carrying the item's id as a
 * string and its selected flag. A null source gives an empty list.
 */
package com.ef.mediahub.ui.tag.students;

import com.ef.mediahub.convertors.IConverter;
import com.ef.mediahub.model.TagItem;
import com.ef.mediahub.model.student.StudentRow;

import java.util.ArrayList;
import java.util.List;

public class TagItemToStudentRowsConverter implements IConverter<List<TagItem>, List<StudentRow>> {

    @Override
    public List<StudentRow> convert(List<TagItem> source) {
        if (source == null) {
            return new ArrayList<>();
        }

        List<StudentRow> result = new ArrayList<>();
        // The loop stops one short of the size, so 4 items give 3 rows, while a list of one or
        // zero items gives no rows because the bound is 0 or -1.
        int dataSourceSize = source.size();
        // Last element represents an entry which help to delete any tagged student via taping on it
        for (int i = 0; i < (dataSourceSize - 1); i++) {
            TagItem item = source.get(i);
            StudentRow row = new StudentRow();
            row.setContactId(String.valueOf(item.getId()));
            row.setSelected(item.isSelected());
            result.add(row);
        }

        return result;
    }
}
