/*
 * Dagger factory for MediaRepository. An instance holds providers for the media API and for
 * AppKVCenter. Each get call asks both providers for a value and passes them to newInstance, which
 * calls the constructor with the API first and the center second. create builds a factory from the
 * two providers, and newInstance builds a repository directly from ready values.
 */
package com.ef.mediahub.feature.data.repository;

import com.ef.mediahub.feature.data.AppKVCenter;
import com.ef.mediahub.feature.data.api.MediaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaRepository_Factory implements Factory<MediaRepository> {
  private final Provider<MediaApi> mediaApiProvider;

  private final Provider<AppKVCenter> appKVCenterProvider;

  public MediaRepository_Factory(
      Provider<MediaApi> mediaApiProvider, Provider<AppKVCenter> appKVCenterProvider) {
    this.mediaApiProvider = mediaApiProvider;
    this.appKVCenterProvider = appKVCenterProvider;
  }

  @Override
  public MediaRepository get() {
    // Each call builds a new repository; whether the two values are shared depends on how the
    // providers are bound.
    return newInstance(mediaApiProvider.get(), appKVCenterProvider.get());
  }

  public static MediaRepository_Factory create(
      Provider<MediaApi> mediaApiProvider, Provider<AppKVCenter> appKVCenterProvider) {
    return new MediaRepository_Factory(mediaApiProvider, appKVCenterProvider);
  }

  public static MediaRepository newInstance(MediaApi api, AppKVCenter center) {
    return new MediaRepository(api, center);
  }
}
