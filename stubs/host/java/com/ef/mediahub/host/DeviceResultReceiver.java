// Stand-in for the device's ResultReceiver delivery under Robolectric (see below).
package com.ef.mediahub.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Bundle;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stands in for the device's delivery of ResultReceiver results. Robolectric's own shadow calls
 * onReceiveResult at once on the sending thread (a command's worker thread), whereas on a device
 * the result reaches the receiver through its Handler, on the thread that made it (the main
 * thread for the app's screens). This shadow runs the framework's own send(), which posts to that
 * Handler. Apply it with @Config(shadows = DeviceResultReceiver.class).
 */
@Implements(ResultReceiver.class)
public class DeviceResultReceiver {

    @RealObject private ResultReceiver real;

    @Implementation
    protected void send(int resultCode, Bundle resultData) {
        reflector(Framework.class, real).send(resultCode, resultData);
    }

    @ForType(ResultReceiver.class)
    interface Framework {
        @Direct
        void send(int resultCode, Bundle resultData);
    }
}
