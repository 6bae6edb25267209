/*
 * Typed accessors over a single Bundle that carries a dialog's title, message, code, tag, cancel
 * label and which button was clicked. Setters write straight into the wrapped Bundle and getters
 * read from it, so getBundle returns the same object holding every change.
 */
package com.ef.mediahub.model;

import android.os.Bundle;
import android.text.TextUtils;

public class DialogArgs {

    private final Bundle bundle;

    private static final String EXTRA_TITLE = ".EXTRA_TITLE";
    private static final String EXTRA_MSG = ".EXTRA_MSG";
    private static final String EXTRA_CODE = ".EXTRA_CODE";
    private static final String EXTRA_TAG = ".EXTRA_TAG";
    private static final String EXTRA_STATUS = ".EXTRA_STATUS";
    private static final String EXTRA_CANCEL = ".EXTRA_CANCEL";
    private static final String EXTRA = ".EXTRA";
    private static final String EXTRA_CLICK_STATUS = ".EXTRA_CLICK_STATUS";


    /**
     * Wraps the given Bundle without copying it, so setters here also change the caller's Bundle.
     */
    public DialogArgs(Bundle bundle){
        this.bundle = bundle;
    }

    public DialogArgs() {
        bundle = new Bundle();
    }

    public Bundle getBundle(){
        return bundle;
    }

    public void setTitle(String title) {
        bundle.putString(EXTRA_TITLE, title);
    }

    public void setMessage(String message) {
        bundle.putString(EXTRA_MSG, message);
    }

    public void setCode(int code) {
        bundle.putInt(EXTRA_CODE, code);
    }

    public void setTag(String tag){
        bundle.putString(EXTRA_TAG, tag);
    }

    public String getTitle() {
        // Returns an empty string rather than null when no title was set; getMessage does the
        // same.
        return bundle.getString(EXTRA_TITLE, "");
    }

    public String getMessage() {
        return bundle.getString(EXTRA_MSG, "");
    }

    public int getCode() {
        // Gives 0 when no code was set, so a stored 0 cannot be told apart from an unset code.
        return bundle.getInt(EXTRA_CODE);
    }

    public boolean hasFragmentTag(){
        return bundle.containsKey(EXTRA_TAG);
    }

    public String getTag(){
        return bundle.getString(EXTRA_TAG);
    }

    public void setClickStatus(boolean value) {
        bundle.putBoolean(EXTRA_CLICK_STATUS, value);
    }

    public boolean isOkClick() {
        return bundle.getBoolean(EXTRA_CLICK_STATUS);
    }

    public void setCancel(String cancel) {
        bundle.putString(EXTRA_CANCEL, cancel);
    }

    public boolean isCancelBtnTurnOn(){
        // True once setCancel was called with any value, including null or empty, because
        // containsKey decides as soon as the key exists.
        return bundle.containsKey(EXTRA_CANCEL) || !TextUtils.isEmpty(bundle.getString(EXTRA_CANCEL, ""));
    }
}
