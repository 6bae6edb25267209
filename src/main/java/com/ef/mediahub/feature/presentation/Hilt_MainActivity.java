/*
 * The constructor registers a context-available listener, and ComponentActivity dispatches it in
 * onCreate before Activity.onCreate. MainActivity's fields are therefore injected by the time its
 * own super.onCreate() call returns. The activity component manager is created lazily under
 * double-checked locking and then cached. getDefaultViewModelProviderFactory wraps the activity's
 * usual factory so Hilt can construct its view models with their dependencies.
 */
package com.ef.mediahub.feature.presentation;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of MainActivity, written as Hilt's Gradle plugin would generate it: the activity
 * component comes from ActivityComponentManager, MainActivity is injected through
 * MainActivity_GeneratedInjector once a context is available, and view models come from Hilt's
 * factory.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile, so a thread that sees a non-null value also sees a fully built manager, as the
     * double-checked locking in componentManager() requires.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * A private lock, so no outside code can contend for the monitor that guards manager creation.
     */
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package, such as MainActivity, can extend it.
     */
    Hilt_MainActivity() {
        super();
        // Registered here so the listener is in place before onCreate dispatches the context.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Protected so that a subclass can supply a different manager. It is called from
     * componentManager() while the lock is held.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The outer check skips locking once the manager exists. The inner check stops two threads
        // that both saw null from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Set before the injector call, so a second context dispatch leaves the
            // already-injected fields alone.
            injected = true;
            ((MainActivity_GeneratedInjector) this.generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity's own default factory is passed as the delegate for view models that Hilt
        // does not construct.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
