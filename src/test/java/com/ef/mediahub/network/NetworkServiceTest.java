/*
 * Starts a Command through the app's network service, runs the queued service work with
 * ServiceRunner and checks two things: that execute ran on a thread other than the main looper's,
 * and that the success bundle still reached the AppResultReceiver listener. The listener stores
 * into a one-element array because an anonymous class can only capture effectively final locals.
 */
package com.ef.mediahub.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.ef.mediahub.host.ServiceRunner;
import com.ef.mediahub.model.CommandStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    /**
     * Reports success from whatever thread the service runs it on.
     */
    private static class ThreadCommand extends Command {
        /**
         * Set inside execute and read by the test from this same instance after the service has
         * run.
         */
        Thread ranOn;

        ThreadCommand() {
            // Set in the constructor, so it is already in place when the service calls execute.
            isNotify = true;
        }

        @Override
        public void execute(Context context, ResultReceiver receiver) {
            super.execute(context, receiver);
            ranOn = Thread.currentThread();
            // The status goes into the result bundle, which the listener gets back and reads under
            // the same key.
            result.putSerializable(Params.CommandMessage.EXTRA_STATUS, CommandStatus.SUCCESS);
            notifyListeners(receiver);
        }

        /**
         * Writes nothing; ranOn is read from this instance, never from a parcelled copy.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    @Test
    public void aStartedCommandRunsOffTheMainThreadAndReportsToItsReceiver() {
        final Bundle[] success = new Bundle[1];
        AppResultReceiver receiver = new AppResultReceiver(new Handler(Looper.getMainLooper()), new AppResultReceiver.CommandListener() {
            @Override
            public void onCommandSuccess(Bundle result) {
                success[0] = result;
            }

            @Override
            public void onCommandFailed(Bundle result) {
            }

            @Override
            public void onCommandProgress(Bundle result) {
            }
        });
        ThreadCommand command = new ThreadCommand();

        command.start(RuntimeEnvironment.getApplication(), receiver);
        // Nothing runs until ServiceRunner drains the service work that start queued.
        new ServiceRunner().run();

        assertNotNull(success[0]);
        assertEquals(CommandStatus.SUCCESS, success[0].getSerializable(Params.CommandMessage.EXTRA_STATUS));
        assertNotNull(command.ranOn);
        // Differing from the main looper's thread shows that the service moved execute off the
        // main thread.
        assertNotEquals(Looper.getMainLooper().getThread(), command.ranOn);
    }
}
