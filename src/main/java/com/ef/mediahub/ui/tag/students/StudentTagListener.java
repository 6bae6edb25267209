/*
 * Declares a no-argument page selection callback, implemented by the tagging fragment.
 */
package com.ef.mediahub.ui.tag.students;

public interface StudentTagListener {

    void onPageSelected();

}
