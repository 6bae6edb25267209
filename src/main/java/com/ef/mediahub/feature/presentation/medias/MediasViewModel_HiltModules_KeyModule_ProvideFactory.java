package com.ef.mediahub.feature.presentation.medias;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so one shared instance from the lazily loaded holder serves every caller.
 */
public final class MediasViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MediasViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module ever returns null, since a provides method may not yield null here.
    return Preconditions.checkNotNullFromProvides(MediasViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MediasViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediasViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
