package com.ef.mediahub.ui.tag.students;

/**
 * The pager's current page: its position, starting at 0, and the content path shown there.
 */
public class PageModel {
    private int selected = 0;
    private String url;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
