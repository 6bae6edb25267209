package com.ef.mediahub.host;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the device's ResultReceiver delivery: on a device a receiver made with a Handler
 * gets onReceiveResult on that Handler's thread, whichever thread sent the result (a service's
 * worker, say). Robolectric's own shadow calls it on the sending thread. Use it with
 * {@code @Config(shadows = HandlerResultReceiver.class)}; ServiceRunner then idles the main looper
 * so the posted results arrive.
 */
@Implements(ResultReceiver.class)
public class HandlerResultReceiver {

    @RealObject
    private ResultReceiver real;

    @Implementation
    protected void send(int resultCode, Bundle resultData) {
        Handler handler = ReflectionHelpers.getField(real, "mHandler");
        Runnable deliver = () -> ReflectionHelpers.callInstanceMethod(real, "onReceiveResult",
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
        if (handler != null) {
            handler.post(deliver);
        } else {
            deliver.run();
        }
    }
}
