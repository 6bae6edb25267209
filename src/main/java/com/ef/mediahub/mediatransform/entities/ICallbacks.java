package com.ef.mediahub.mediatransform.entities;

/**
 * This interface let set specific functionality for media-transformation events.
 **/
public interface ICallbacks {
    /**
     * Invoked on transforming start
     */
    void onStart();

    /**
     * Invoked on successful transforming end
     *
     * @param mediaPath new processed media path
     */
    void onSuccess(String mediaPath);

    /**
     * Invoked on failure transforming end
     *
     * @param failMessage error message
     */
    void onFailure(String failMessage);

    /**
     * @param percentage progress value
     */
    void onProgress(String percentage);

    /**
     * Carries no result; the outcome is reported only through onSuccess or onFailure.
     */
    void onFinish();
}
