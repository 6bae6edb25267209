/*
 * Lazily builds the singleton Dagger component, through the supplier handed to
 * ApplicationComponentManager, and hands it to Hilt via GeneratedComponentManagerHolder. onCreate
 * injects members before calling Application.onCreate. A subclass that calls super.onCreate()
 * therefore has its fields set for the rest of its own onCreate.
 */
package com.ef.mediahub;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of MediahubApplication, written as Hilt's Gradle plugin would generate it: it owns the
 * singleton component built from MediahubApplication_HiltComponents and injects the application
 * before its onCreate runs.
 */
public abstract class Hilt_MediahubApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Set once, before the injector call, so that calling hiltInternalInject again does not inject
     * a second time.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerMediahubApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_MediahubApplication.this))
                    .build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injection must come before super.onCreate so that members are ready once a subclass's
        // super call returns.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            // The flag is flipped before injecting, so a reentrant call during injection returns
            // without doing anything.
            injected = true;
            ((MediahubApplication_GeneratedInjector) generatedComponent()).injectMediahubApplication(UnsafeCasts.<MediahubApplication>unsafeCast(this));
        }
    }
}
