/*
 * Small helpers for the student tagging pager: whether every student is selected, which button
 * label to show, and whether the current pager position is the last page. The constructor ignores
 * its Context.
 */
package com.ef.mediahub.ui.tag.students;

import android.content.Context;

import com.ef.mediahub.R;
import com.ef.mediahub.convertors.StudentsToUnselectedAmountConverter;
import com.ef.mediahub.model.TagItem;

import java.util.List;

public class StudentsService {

    // The field represents that we always have a fake row in the "students"'s table
    public static final int AMOUNT_OF_EMPTY_ROWS = 1;

    public StudentsService(Context context) {
    }

    /**
     * The converter must be given the student count before convert runs, and its result is
     * returned unchanged.
     */
    public boolean isAllSelected(int amountOfStudents, List<TagItem> checkableItems) {
        StudentsToUnselectedAmountConverter converter = new StudentsToUnselectedAmountConverter();
        converter.setAmountOfStudents(amountOfStudents);
        return converter.convert(checkableItems);
    }

    public String getPanelTitle(Context context, boolean lastPage) {
        return lastPage ?
            context.getString(R.string.button_continue) :
            context.getString(R.string.button_next_photo);
    }

    /**
     * The selected index is offset by AMOUNT_OF_EMPTY_ROWS, so with getSelected() returning 2 only
     * pager position 3 counts as final.
     */
    public boolean isFinalPage(PageModel page, int viewPagerPosition) {
        return viewPagerPosition == page.getSelected() + AMOUNT_OF_EMPTY_ROWS;
    }
}
