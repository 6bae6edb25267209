/*
 * Registers MainViewModel with Hilt's ViewModel lookup. BindsModule puts the instance into a map
 * keyed by its fully qualified class name, and KeyModule adds that same name to the key set. Both
 * strings must equal the class's real name for the lookup to pair them.
 */
package com.ef.mediahub.feature.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.ef.mediahub.feature.presentation.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      return "com.ef.mediahub.feature.presentation.MainViewModel";
    }
  }
}
