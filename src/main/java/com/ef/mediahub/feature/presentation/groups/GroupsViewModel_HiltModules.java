/*
 * Registers GroupsViewModel with Hilt's ViewModel lookup. BindsModule binds it into a map keyed by
 * its fully qualified class name, and KeyModule contributes the same name to the key set. Renaming
 * or moving the class requires both string literals to change with it.
 */
package com.ef.mediahub.feature.presentation.groups;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GroupsViewModel_HiltModules {
  private GroupsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @StringKey("com.ef.mediahub.feature.presentation.groups.GroupsViewModel")
    public abstract ViewModel binds(GroupsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      return "com.ef.mediahub.feature.presentation.groups.GroupsViewModel";
    }
  }
}
