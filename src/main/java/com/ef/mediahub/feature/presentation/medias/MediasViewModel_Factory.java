/*
 * Builds MediasViewModel instances for Dagger from a MediaRepository provider. get resolves the
 * provider on every call and forwards the value to newInstance. create only stores the provider,
 * so nothing is resolved until get runs.
 */
package com.ef.mediahub.feature.presentation.medias;

import com.ef.mediahub.feature.data.repository.MediaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediasViewModel_Factory implements Factory<MediasViewModel> {
  private final Provider<MediaRepository> mediaRepositoryProvider;

  public MediasViewModel_Factory(Provider<MediaRepository> mediaRepositoryProvider) {
    this.mediaRepositoryProvider = mediaRepositoryProvider;
  }

  @Override
  public MediasViewModel get() {
    return newInstance(mediaRepositoryProvider.get());
  }

  public static MediasViewModel_Factory create(Provider<MediaRepository> mediaRepositoryProvider) {
    return new MediasViewModel_Factory(mediaRepositoryProvider);
  }

  public static MediasViewModel newInstance(MediaRepository mediaRepository) {
    return new MediasViewModel(mediaRepository);
  }
}
