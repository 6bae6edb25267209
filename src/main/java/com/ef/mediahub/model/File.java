package com.ef.mediahub.model;

/**
 * Common interface with base parameters for file object.
 */
public interface File {
    /**
     * Size is a long. The simple name matches java.io.File, so FileParams spells that one out in
     * full.
     */
    long getSize();
}
