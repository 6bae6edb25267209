/*
 * Pairs a source and a destination FileParams for a copy; both stay null until set, and nothing
 * here checks them.
 */
package com.ef.mediahub.model;

public class CopyFileParams {
    private FileParams from;
    private FileParams to;

    public CopyFileParams() {
    }

    public FileParams getFrom() {
        return from;
    }

    public void setFrom(FileParams from) {
        this.from = from;
    }

    public FileParams getTo() {
        return to;
    }

    public void setTo(FileParams to) {
        this.to = to;
    }
}
