package com.ef.mediahub.feature.presentation.util

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

/**
 * Grid cells for the loaded items of a LazyPagingItems. The key is taken from the item without
 * triggering a load; a position with no item yet is keyed by its index.
 */
fun <T : Any> LazyGridScope.itemsIndexed(
    items: LazyPagingItems<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable LazyGridItemScope.(index: Int, item: T?) -> Unit
) {
    items(
        count = items.itemCount,
        key = key?.let { { index: Int -> items.peek(index)?.let { item -> key(index, item) } ?: index } }
    ) { index ->
        itemContent(index, items[index])
    }
}
