/*
 * Checked exception with a detail message; VideoPreprocessPolicy catches it and fails the run.
 */
package com.ef.mediahub.exceptions;

public class SDCardIsNotAvailableException extends Exception{
    public SDCardIsNotAvailableException(String detailMessage) {
        super(detailMessage);
    }
}
