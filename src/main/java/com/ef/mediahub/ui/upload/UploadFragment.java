/*
 * Drives the upload progress screen. Once the activity is created it saves the argument metadata
 * to Storage, registers a receiver for MediaStatus broadcasts and loads the preview table. When
 * that cursor shows pending work, it either reports finished counts or starts UploadService, then
 * loads the awaiting-commands table, whose confirmed count drives the progress text. Broadcasts
 * switch the UI to its done state, move the progress bar, send the user back to the photo picker,
 * or raise a retry dialog; a failure seen in the background is held until onResume. The show and
 * isDialogShown flags and ViewMapper's onStopped coordinate these paths.
 */
package com.ef.mediahub.ui.upload;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.ef.mediahub.Log;
import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.R;
import com.ef.mediahub.domain.InterfaceState;
import com.ef.mediahub.domain.upload.MediaStatus;
import com.ef.mediahub.domain.upload.UploadService;
import com.ef.mediahub.feature.presentation.MainActivity;
import com.ef.mediahub.model.DialogArgs;
import com.ef.mediahub.model.MediaItemMetadata;
import com.ef.mediahub.storage.Contract;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.storage.cache.Cache;
import com.ef.mediahub.ui.BaseFragment;
import com.ef.mediahub.ui.DialogActivity;
import com.ef.mediahub.ui.photopicker.PhotoPickerActivity;

public class UploadFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Serves as the fragment tag in UploadActivity, the value of getFragmentTag, and the tag
     * placed on the retry dialog's arguments.
     */
    public static final String TAG = ".UploadFragment";

    /**
     * Loader ids: each one selects the table queried in onCreateLoader and the branch taken in
     * onLoadFinished.
     */
    private static final int TOKEN_UPLOAD_CMD = 0;
    private static final int TOKEN_UPLOAD_CMD_STATUS = 1;

    /**
     * Row count of the preview cursor, recorded when work is pending; used as the denominator for
     * confirmed-item updates.
     */
    private int total = 0;
    private ViewMapper viewMapper;
    /**
     * Set by showDialog and cleared only in onNeutralClick and onCancelClick, so repeated failures
     * open just one dialog.
     */
    private boolean isDialogShown = false;
    /**
     * True between onResume and onPause; a foreground failure opens the dialog directly only while
     * this is true.
     */
    private boolean show;

    public static UploadFragment newInstance(MediaItemMetadata metadata) {
        UploadFragment fragment = new UploadFragment();
        Bundle bundle = new Bundle(1);
        // Stored under the same key UploadActivity uses; startUpload reads it back from these
        // arguments.
        bundle.putParcelable(".PARAM_MEDIA_METADATA", metadata);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_upload_items, container, false);
        viewMapper = new ViewMapper(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on the arguments set by newInstance. Saving here lets a later UploadActivity
        // launch without the extra recover the metadata through its Storage fallback.
        Storage.saveMediaitemMetadata(getActivity(), getArguments().<MediaItemMetadata>getParcelable(".PARAM_MEDIA_METADATA"));
        viewMapper.showInformation();
        // Registered once per view, as onDestroyView unregisters it.
        MediaStatus.registerReceiver(receiver, getActivity());
        // initLoader reuses an existing loader with this id, so a recreated view reconnects to the
        // query instead of starting a duplicate.
        LoaderManager.getInstance(this).initLoader(TOKEN_UPLOAD_CMD, Bundle.EMPTY, this);
    }

    @Override
    public void onResume() {
        // show is set before the dialog check below, so a failure deferred while paused opens its
        // dialog as soon as the fragment resumes.
        show = true;
        super.onResume();
        viewMapper.processStopCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        show = false;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated, keeping exactly one registration per
        // view.
        MediaStatus.unregisterReceiver(receiver, getActivity());
        super.onDestroyView();
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri contentUri;
        switch (id) {
            case TOKEN_UPLOAD_CMD:
                contentUri = Contract.contentUri(Contract.PreviewTable.class);
                break;
            case TOKEN_UPLOAD_CMD_STATUS:
                contentUri = Contract.contentUri(Contract.AwaitingCommandsTable.class);

                break;
            default:
                throw new IllegalArgumentException();
        }

        return new CursorLoader(requireActivity(), contentUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        InterfaceState state = new InterfaceState();
        switch (loader.getId()) {
            case TOKEN_UPLOAD_CMD:
                Log.d("Mediahub", "Data to upload: " + cursor.getCount());

                // With nothing pending the activity finishes. If the work is done, counts come
                // straight from the cursor; otherwise the upload is started. In both pending cases
                // total is recorded and the status loader starts, and initLoader keeps that loader
                // from being created twice.
                if (state.isPending(cursor)) {
                    if (state.isDone(cursor)) {
                        viewMapper.updateStatus(state.getUploadedItems(cursor), state.getTotalItems(cursor));
                    } else {
                        UploadHelper.startUpload(getActivity(), requireArguments());
                    }
                    total = cursor.getCount();
                    LoaderManager.getInstance(this).initLoader(TOKEN_UPLOAD_CMD_STATUS, Bundle.EMPTY, this);
                } else {
                    requireActivity().finish();
                }
                break;
            case TOKEN_UPLOAD_CMD_STATUS:
                // For example, 3 confirmed out of a total of 5 shows that ratio; once the two are
                // equal, updateStatus switches to the done state.
                viewMapper.updateStatus(state.getAmountOfConfirmedItems(cursor), total);
                break;
        }
    }

    @Override
    public void onNeutralClick(int code) {
        super.onNeutralClick(code);

        Log.d("DIALOGS", "onNeutralClick in UploadFragment");

        isDialogShown = false;

        UploadHelper.startUpload(getActivity(), requireArguments());
        viewMapper.postponedStopCallback(false);
    }

    @Override
    public void onCancelClick(int code) {
        super.onCancelClick(code);

        Log.d("DIALOGS", "onCancelClick in UploadFragment");

        isDialogShown = false;

        UploadHelper.cancelUpload(getActivity());
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Active from onActivityCreated until onDestroyView. The branches are tested in order:
     * canceled, uploaded, failed, then partial progress.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Mediahub", "UI received broadcast intent");

            if (MediaStatus.State.isCanceled(intent)) {
                Log.d("CRASH", "receiver" + ":isCanceled");

                UploadHelper.cancelUpload(getActivity());
            } else if (MediaStatus.State.isUploaded(intent)) {
                if (!MediahubApplication.isInBackgroundMode()) {
                    viewMapper.toDoneState();
                } else {
                    // in background
                    viewMapper.toDoneState();
                }

            } else if (MediaStatus.State.isFailed(intent)) {
                Log.d("CRASH", "receiver" + ":isFailed");
                Log.d("Mediahub", "Failed to upload one from media items");

                // In the foreground with the fragment attached, the dialog opens only while
                // resumed. In the background or when detached, the failure is recorded instead,
                // and processStopCallback shows it in onResume.
                if (!MediahubApplication.isInBackgroundMode() && isAdded()) {
                    if (show) {
                        viewMapper.showDialog();
                    }
                } else {
                    viewMapper.postponedStopCallback(true);
                }

            } else if (MediaStatus.State.isUploadedPart(intent)) {
                // A missing percent extra reads as 0; the value feeds the determinate progress
                // bar.
                int percentOfImagesUploaded = intent.getIntExtra(".PARAM_MEDIA_UPLOADED_PERCENT", 0);
                viewMapper.updateState(percentOfImagesUploaded);
            }
        }
    };

    /**
     * Holds the inflated views from onCreateView and their click handlers. onStopped carries a
     * failure deferred until the next onResume.
     */
    private class ViewMapper {
        private final TextView uploadStatus;
        private final Button cancel;
        private final Button done;
        private final TextView uploadStatusFinish;
        private final ImageView statusImageView;
        private final ProgressBar progressBarWithStatus;
        private final ProgressBar progressBarSpinner;

        private boolean onStopped = false;


        public ViewMapper(View view) {
            statusImageView = view.findViewById(R.id.upload_image);
            uploadStatus = view.findViewById(R.id.upload_amount_of_items_part_1);
            uploadStatusFinish = view.findViewById(R.id.upload_amount_of_items_part_2);
            progressBarSpinner = view.findViewById(R.id.upload_progress_bar_major);
            // Both progress bars' drawables are tinted with the theme's accent colour using
            // SRC_IN.
            progressBarSpinner.getIndeterminateDrawable()
                .setColorFilter(
                    getResources().getColor(R.color.accent, requireActivity().getTheme()),
                    PorterDuff.Mode.SRC_IN);
            progressBarWithStatus = view.findViewById(R.id.upload_progress_bar);
            progressBarWithStatus.getProgressDrawable()
                .setColorFilter(getResources().getColor(R.color.accent, requireActivity().getTheme()),
                    PorterDuff.Mode.SRC_IN);
            progressBarWithStatus.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.accent, requireActivity().getTheme()),
                    PorterDuff.Mode.SRC_IN);

            cancel = view.findViewById(R.id.upload_cancel);
            // The click only sends CANCEL to UploadService; leaving the screen happens later, in
            // the receiver's canceled branch or the dialog's cancel handler.
            cancel.setOnClickListener(v -> {
                Toast.makeText(getActivity(), "Cancel upload", Toast.LENGTH_SHORT).show();
                UploadService.start(getActivity(), UploadService.State.CANCEL);
            });

            done = view.findViewById(R.id.upload_done);
            done.setOnClickListener(v -> UploadHelper.finishUpload(getActivity()));
        }

        /**
         * Set to true for a background failure and to false after a retry.
         */
        public void postponedStopCallback(boolean shown) {
            onStopped = shown;
        }

        public void processStopCallback() {
            // One-shot: the flag is cleared before showing, so each deferred failure shows at most
            // once.
            if (onStopped) {
                onStopped = false;
                showDialog();
            }
        }

        public void showDialog() {
            // Skips the call while a dialog is open; the dialog itself is launched as a separate
            // activity.
            if (isDialogShown) {
                return;
            }

            isDialogShown = true;

            DialogArgs args = new DialogArgs();
            args.setTitle(UploadFragment.this.getString(R.string.dialog_title_upload_is_stopped));
            args.setMessage(UploadFragment.this.getString(R.string.dialog_upload_failed));
            args.setCancel(UploadFragment.this.getString(R.string.dialog_btn_cancel));
            args.setCode(60);
            args.setTag(UploadFragment.TAG);

            DialogActivity.start(UploadFragment.this.getActivity(), args);
        }

        /**
         * Formats upload_amount with current and then total. Matching values, such as 5 and 5,
         * switch to the done state. This total parameter hides the field of the same name.
         */
        public void updateStatus(int current, int total) {
            String status = String.format(UploadFragment.this.getResources().getString(R.string.upload_amount), current, total);

            uploadStatus.setText(status);

            if (current == total) {
                toDoneState();
            }
        }

        public void updateState(int percent) {
            progressBarWithStatus.setProgress(percent);
        }

        /**
         * Shows the image, finish text and done button, hides cancel and both progress bars, and
         * fills progress to 100.
         */
        public void toDoneState() {
            statusImageView.setVisibility(View.VISIBLE);
            uploadStatusFinish.setVisibility(View.VISIBLE);
            done.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
            progressBarSpinner.setVisibility(View.GONE);
            progressBarWithStatus.setVisibility(View.GONE);
            progressBarWithStatus.setProgress(100);
        }

        public void showInformation() {
            Toast.makeText(getActivity(), R.string.dialog_leave_message, Toast.LENGTH_LONG).show();
        }
    }

    private static class UploadHelper {

        /**
         * Saves the metadata from the arguments to Storage before sending START, so Storage is
         * current when the service starts.
         */
        public static void startUpload(Activity activity, Bundle args) {
            final MediaItemMetadata params = args.getParcelable(".PARAM_MEDIA_METADATA");

            Storage.saveMediaitemMetadata(activity, params);
            UploadService.start(activity, UploadService.State.START);
        }

        /**
         * Wipes the cache, then opens the photo picker through startWithClearStack.
         */
        public static void cancelUpload(Activity activity) {
            /* Remove cached image from the app's cache directory */
            new Cache(activity).clean();

            /* Return back to photo picker */
            PhotoPickerActivity.startWithClearStack(activity);
        }

        public static void finishUpload(Activity activity) {
            new Cache(activity).clean();
            Intent intent = new Intent(activity, MainActivity.class);

            // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh task, so
            // Back cannot return to the upload screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
