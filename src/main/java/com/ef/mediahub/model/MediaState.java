/*
 * Lists three media states: no state, preprocessed, and uploaded.
 */
package com.ef.mediahub.model;

public enum MediaState {
    NO_STATE,
    PREPROCESSED,
    UPLOADED
}
