/*
 * Defines a shared page size of ten items for network paging.
 */
package com.ef.mediahub.feature.data.api

const val NETWORK_PAGE_SIZE = 10
