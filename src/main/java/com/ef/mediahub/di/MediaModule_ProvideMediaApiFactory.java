/*
 * Input-free Dagger factory for MediaApi. create returns a single holder-backed instance, and get
 * delegates to MediaModule.INSTANCE.provideMediaApi, which must not return null.
 */
package com.ef.mediahub.di;

import com.ef.mediahub.feature.data.api.MediaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaModule_ProvideMediaApiFactory implements Factory<MediaApi> {
  @Override
  public MediaApi get() {
    return provideMediaApi();
  }

  public static MediaModule_ProvideMediaApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaApi provideMediaApi() {
    return Preconditions.checkNotNullFromProvides(MediaModule.INSTANCE.provideMediaApi());
  }

  private static final class InstanceHolder {
    private static final MediaModule_ProvideMediaApiFactory INSTANCE = new MediaModule_ProvideMediaApiFactory();
  }
}
