// Stand-in for the device's service launching under Robolectric (see below).
package com.ef.mediahub.host;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the device's service launching: Robolectric only records startService(). For each
 * recorded start, run() does what Android does: one live instance per service class, created on
 * its first start and given onStartCommand for every start, destroyed once it has stopped itself.
 * After each start it lets the service's worker loopers (an IntentService's thread, say) and the
 * main looper run until all of them are idle, so results sent to receivers have arrived.
 */
public final class ServiceRunner {

    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private int startId;

    /**
     * Runs every start recorded so far, and the starts those make, until nothing is left.
     */
    public void run() {
        idle();
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = running.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(serviceClass(name), intent).create();
                running.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
            idle();
            // A service may have stopped itself during another's start, so all are checked.
            running.values().removeIf(service -> {
                if (Shadows.shadowOf(service.get()).isStoppedBySelf()) {
                    service.destroy();
                    return true;
                }
                return false;
            });
        }
    }

    private static Class<? extends Service> serviceClass(String name) {
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Idling a worker looper blocks until the message it is running and those queued have run.
     */
    private static void idle() {
        boolean busy;
        do {
            ShadowLooper.idleMainLooper();
            busy = false;
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                ShadowLooper worker = Shadows.shadowOf(looper);
                if (looper != Looper.getMainLooper() && !worker.isIdle()) {
                    try {
                        worker.idle();
                        busy = true;
                    } catch (IllegalStateException quitting) {
                        // A destroyed service's looper that has not left its loop yet.
                    }
                }
            }
        } while (busy || !Shadows.shadowOf(Looper.getMainLooper()).isIdle());
    }
}
