/*
 * Fills a recycled view holder with one item of type T.
 */
package com.ef.mediahub.ui.mappers;

import com.ef.mediahub.ui.viewholders.ViewHolder;

public interface ListItemMapper<T> {

    void map(ViewHolder holder, T data);

}
