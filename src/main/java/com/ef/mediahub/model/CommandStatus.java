package com.ef.mediahub.model;

/**
 * Statuses that are using in command pattern
 */
public enum CommandStatus {
    /**
     * Declaration order fixes ordinal(), so add new values at the end.
     */
    SUCCESS,
    FAIL,
    IN_PROGRESS
}
