/*
 * Builds the app's custom trust manager on a single background thread and reports the outcome
 * through a result receiver. init queues a task that runs InitTrustStoreCommand, hands its trust
 * manager to the application, and sends a Bundle tagged with CMD_PREPARE_TRUSTSTORE plus a SUCCESS
 * or FAIL status. Because the executor has one thread, repeated init calls run one after another
 * in submit order. stop shuts the executor down: tasks already queued still run, but later
 * submissions are rejected.
 */
package com.ef.mediahub.domain;

import android.content.Context;
import android.os.Bundle;

import com.ef.mediahub.Log;
import com.ef.mediahub.MediahubApplication;
import com.ef.mediahub.model.CommandStatus;
import com.ef.mediahub.network.AppResultReceiver;
import com.ef.mediahub.network.Params;
import com.ef.mediahub.network.cmd.InitTrustStoreCommand;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TruststoreInitializator {
    private final MediahubApplication application;
    private final ExecutorService executors;

    public TruststoreInitializator(MediahubApplication application) {
        this.application = application;
        executors = Executors.newSingleThreadExecutor();
    }

    public void init(final Context context, final AppResultReceiver appResultReceiver) {
        Log.d("NO_ITEMS", "TrustStore Init");
        executors.submit(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putInt(Params.CommandMessage.EXTRA_CMD, Params.Command.CMD_PREPARE_TRUSTSTORE);
                try {
                    InitTrustStoreCommand command = new InitTrustStoreCommand();
                    command.execute(context, null);
                    // The trust manager is installed before SUCCESS is recorded, so a
                    // RuntimeException from either the command or this call yields FAIL.
                    application.setNewCustomTrustManager(command.getTrustManager());
                    data.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
                } catch (RuntimeException e) {
                    Log.e("Mediahub", "Failed to init the trust store", e);
                    data.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.FAIL);
                }
                // Result code 0 goes out either way: SUCCESS, or FAIL when the setup threw.
                appResultReceiver.send(0, data);
            }
        });
    }

    public void stop() {
        Log.d("NO_ITEMS", "TrustStore stop");
        // After shutdown, a later init call's submit throws RejectedExecutionException under the
        // executor's default policy.
        executors.shutdown();
    }
}
