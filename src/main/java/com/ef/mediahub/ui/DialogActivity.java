/*
 * Shows a title, a message, an OK button and an optional cancel button from the DialogArgs passed
 * in the intent. It then returns the same DialogArgs, with the pressed button recorded, as a
 * RESULT_OK result under the same EXTRA key, which callers read through getExtra. Leaving without
 * a button sets no result, so the caller sees RESULT_CANCELED.
 */
package com.ef.mediahub.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ef.mediahub.R;
import com.ef.mediahub.domain.upload.UploadService;
import com.ef.mediahub.model.DialogArgs;
import com.ef.mediahub.storage.cache.Cache;

public class DialogActivity extends Activity {
    private static final String EXTRA = ".EXTRA";
    private DialogArgs dialogArgs;
    private TextView alertTitle, alertMsg;
    private View cancel;

    public static Bundle getExtra(final Intent data) {
        return data.getBundleExtra(EXTRA);
    }

    public static void start(final Activity activity, final DialogArgs dialogArgs) {
        final Intent intent = new Intent(activity, DialogActivity.class);
        intent.putExtra(EXTRA, dialogArgs.getBundle());
        // Every caller uses request code 0; BaseActivity tells dialogs apart by the tag and code
        // inside the DialogArgs.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        dialogArgs = new DialogArgs(getIntent().getBundleExtra(EXTRA));
        alertTitle = findViewById(R.id.dialog_title);
        alertMsg = findViewById(R.id.dialog_msg);
        cancel = findViewById(R.id.dialog_cancel_btn);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogArgs.setClickStatus(false);
                // Whatever dialog is shown, cancel also sends UploadService the CANCEL state and
                // cleans the cache before returning.
                UploadService.start(DialogActivity.this, UploadService.State.CANCEL);
                new Cache(DialogActivity.this).clean();
                prepareResult();
                finish();
            }
        });

        findViewById(R.id.dialog_ok_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogArgs.setClickStatus(true);
                        prepareResult();
                        finish();
                    }
                });
        updateWarningMessage();
    }

    private void prepareResult() {
        final Intent intent = new Intent();
        intent.putExtra(EXTRA, dialogArgs.getBundle());
        setResult(RESULT_OK, intent);
    }

    private void updateWarningMessage() {
        // Without the extra, the texts from the layout stay in place.
        if (!getIntent().hasExtra(EXTRA)) return;
        alertTitle.setText(dialogArgs.getTitle());
        alertMsg.setText(dialogArgs.getMessage());

        // An empty title hides its view, and the cancel button shows only when the args turn it
        // on.
        alertTitle.setVisibility(TextUtils.isEmpty(dialogArgs.getTitle()) ? View.GONE : View.VISIBLE);
        cancel.setVisibility(dialogArgs.isCancelBtnTurnOn() ? View.VISIBLE : View.GONE);
    }
}
