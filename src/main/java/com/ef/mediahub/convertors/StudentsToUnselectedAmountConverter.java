/*
 * Answers whether every counted student is selected; call setAmountOfStudents first, since a zero
 * count always yields false.
 */
package com.ef.mediahub.convertors;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.TagItem;

import java.util.List;

/**
 * Checks whether all students counted in the list are selected
 */
public class StudentsToUnselectedAmountConverter implements IConverter<List<TagItem>, Boolean> {
    private int amountOfStudents = 0;

    public void setAmountOfStudents(final int itemsInList) {
        Log.d("MEDIA", "Converter:itemsInList: " + itemsInList);
        // The count leaves out one item: 5 items gives 4, so indices 0 to 3 are checked and input
        // must hold at least four entries.
        this.amountOfStudents = itemsInList - 1;
    }

    @Override
    public Boolean convert(final List<TagItem> input) {
        Log.d("MEDIA", "Converter:students: " + (input == null ? 0 : input.size()));
        // An empty or null list counts as not all selected.
        if (input == null || input.size() == 0) {
            return false;
        }


        int selectedAmount = 0;

        for (int i = 0; i < amountOfStudents; i++) {
            if (input.get(i).isSelected()) {
                selectedAmount++;
            }
        }

        return selectedAmount == amountOfStudents && amountOfStudents != 0;
    }
}
