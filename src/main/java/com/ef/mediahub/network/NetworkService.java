package com.ef.mediahub.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

/**
 * Runs every Command: each start queues one, and they execute one at a time on the service's
 * worker thread, never on the main thread. The command reports to the receiver it was started
 * with, which may be null.
 */
public class NetworkService extends IntentService {

    public static void start(Context context, Command command, ResultReceiver receiver) {
        final Intent intent = new Intent(context, NetworkService.class);
        intent.putExtra(Params.Intent.EXTRA_COMMAND, command);
        intent.putExtra(Params.Intent.EXTRA_RECEIVER, receiver);
        context.startService(intent);
    }

    public NetworkService() {
        super("NetworkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Command command = intent.getParcelableExtra(Params.Intent.EXTRA_COMMAND);
        final ResultReceiver receiver = intent.getParcelableExtra(Params.Intent.EXTRA_RECEIVER);
        command.execute(this, receiver);
    }
}
