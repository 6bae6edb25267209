/*
 * Shows an alert dialog whose title, message, cancelability and buttons come from an argument
 * Bundle, usually made by Builder. The fragment system keeps arguments across recreation, so the
 * dialog is rebuilt from them. OK and the optional cancel button pass the stored extra code to a
 * ClickListener found at click time: the fragment with the stored tag, or else the host activity.
 */
package com.ef.mediahub.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ef.mediahub.R;

public class AppDialogFragment extends DialogFragment {
    public static final String TAG = "AppDialogFragment";

    private static final String EXTRA_TITLE = ".EXTRA_TITLE";
    private static final String EXTRA_LAYOUT = ".EXTRA_LAYOUT";
    private static final String EXTRA_MESSAGE = ".EXTRA_MESSAGE";
    private static final String EXTRA_CODE = ".EXTRA_CODE";
    private static final String EXTRA_FRAGMENT_CANCEL_BTN = ".EXTRA_FRAGMENT_CANCEL_BTN";
    private static final String EXTRA_CANCELABLE = ".EXTRA_CANCELABLE";
    private static final String EXTRA_FRAGMENT_TAG = ".EXTRA_FRAGMENT_TAG";

    public static AppDialogFragment newInstance(Bundle bundle) {
        AppDialogFragment fragment = new AppDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = requireArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        // getBoolean gives false when the key is absent. build() also writes false unless
        // withCancelableState was called. Set on the fragment, which applies its own flag to the
        // dialog it shows.
        setCancelable(bundle.getBoolean(AppDialogFragment.EXTRA_CANCELABLE));
        // A title id of 0 means no title was set.
        int titleId = bundle.getInt(AppDialogFragment.EXTRA_TITLE);
        builder
                .setTitle(titleId != 0 ? getText(titleId) : null)
                .setMessage(bundle.getString(AppDialogFragment.EXTRA_MESSAGE))
                .setPositiveButton(R.string.dialog_btn_ok, (dialog, which) -> {
                    ClickListener listener = findListener();
                    if (listener != null) {
                        listener.onNeutralClick(bundle.getInt(EXTRA_CODE));
                    }
                });

        // Without this flag getBoolean yields false and only the OK button is shown.
        if (bundle.getBoolean(AppDialogFragment.EXTRA_FRAGMENT_CANCEL_BTN)) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                ClickListener listener = findListener();
                if (listener != null) {
                    listener.onCancelClick(bundle.getInt(EXTRA_CODE));
                }
            });
        }
        return builder.create();
    }

    /**
     * Looked up on each click rather than held, so a host recreated since the dialog opened is
     * still reached.
     */
    private ClickListener findListener() {
        ClickListener listener = null;

        String tag = requireArguments().getString(EXTRA_FRAGMENT_TAG);

        if (!TextUtils.isEmpty(tag)) {
            // A tag with no matching fragment gives null and the click is ignored; a found
            // fragment or the activity must implement ClickListener, or the cast throws
            // ClassCastException.
            Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                listener = (ClickListener) fragment;
            }
        } else {
            listener = (ClickListener) getActivity();
        }

        return listener;
    }

    public static final class Builder {

        private final Bundle args = new Bundle();

        public Builder withExtraCode(int extraCode) {
            args.putInt(AppDialogFragment.EXTRA_CODE, extraCode);
            return this;
        }

        public Builder withTitle(int titleId) {
            args.putInt(AppDialogFragment.EXTRA_TITLE, titleId);
            return this;
        }

        public Builder withMessage(String message) {
            args.putString(AppDialogFragment.EXTRA_MESSAGE, message);
            return this;
        }

        /**
         * Returns nothing, so it cannot be chained and must be a separate call before build().
         */
        public void withLayout(int layout) {
            args.putInt(AppDialogFragment.EXTRA_LAYOUT, layout);
        }

        /**
         * Also returns nothing; call it before build(), which writes the false default only when
         * this was not called.
         */
        public void withCancelableState(boolean state) {
            args.putBoolean(AppDialogFragment.EXTRA_CANCELABLE, state);
        }

        public AppDialogFragment build() {
            if (!args.containsKey(AppDialogFragment.EXTRA_CANCELABLE)) {
                args.putBoolean(AppDialogFragment.EXTRA_CANCELABLE, false);
            }
            return AppDialogFragment.newInstance(this.args);
        }
    }


    /**
     * Both callbacks receive the extra code, which lets one host tell several dialogs apart.
     */
    public interface ClickListener {

        void onNeutralClick(int extraCode);

        void onCancelClick(int extraCode);
    }
}
