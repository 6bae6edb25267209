package com.ef.mediahub.model;

/**
 * Outcome of a preprocessing step.
 */
public class Status {

    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
