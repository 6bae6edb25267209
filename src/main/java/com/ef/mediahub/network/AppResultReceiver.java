/*
 * Routes status bundles from an Android ResultReceiver to a CommandListener. It picks the callback
 * from the CommandStatus stored under Params.CommandMessage.EXTRA_STATUS. Callbacks run on the
 * thread of the Handler given to the constructor.
 */
package com.ef.mediahub.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.CommandStatus;

public class AppResultReceiver extends ResultReceiver {

    /**
     * Not final: setupListener can replace it at any time, and while it is null, arriving results
     * are dropped after logging.
     */
    private CommandListener listener;

    public AppResultReceiver(Handler handler, CommandListener listener) {
        super(handler);
        this.listener = listener;
    }

    public interface CommandListener {
        public void onCommandSuccess(Bundle result);

        public void onCommandFailed(Bundle result);

        public void onCommandProgress(Bundle result);

    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        Log.d("Mediahub", "onReceiveResult");
        if (listener == null) {
            return;
        }
        // Command.handleError stores FAIL under this key; a status other than the three handled
        // cases is only logged.
        CommandStatus commandStatus = (CommandStatus) resultData.getSerializable(Params.CommandMessage.EXTRA_STATUS);
        switch (commandStatus) {
            case IN_PROGRESS:
                listener.onCommandProgress(resultData);
                break;
            case FAIL:
                listener.onCommandFailed(resultData);
                break;
            case SUCCESS:
                listener.onCommandSuccess(resultData);
                break;
            default:
                Log.d("Mediahub", "Failed process command");
                break;
        }
    }

    public void setupListener(CommandListener listener) {
        this.listener = listener;
    }


}
