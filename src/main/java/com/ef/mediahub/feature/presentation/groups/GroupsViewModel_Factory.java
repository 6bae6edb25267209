/*
 * Builds GroupsViewModel instances for Dagger from providers of MediaRepository, UserRepository
 * and AppKVCenter. get asks each provider for a value at call time and passes them to newInstance.
 * Whether the dependencies are shared between ViewModels depends on how those providers are
 * scoped.
 */
package com.ef.mediahub.feature.presentation.groups;

import com.ef.mediahub.feature.data.AppKVCenter;
import com.ef.mediahub.feature.data.repository.MediaRepository;
import com.ef.mediahub.feature.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupsViewModel_Factory implements Factory<GroupsViewModel> {
  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AppKVCenter> appKVCenterProvider;

  public GroupsViewModel_Factory(Provider<MediaRepository> mediaRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<AppKVCenter> appKVCenterProvider) {
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appKVCenterProvider = appKVCenterProvider;
  }

  @Override
  public GroupsViewModel get() {
    // Argument order must match the GroupsViewModel constructor: media repository, then user
    // repository, then the key-value center.
    return newInstance(mediaRepositoryProvider.get(), userRepositoryProvider.get(), appKVCenterProvider.get());
  }

  /**
   * Static entry that wraps the three providers without resolving any of them; values are fetched
   * only later, in get.
   */
  public static GroupsViewModel_Factory create(
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<AppKVCenter> appKVCenterProvider) {
    return new GroupsViewModel_Factory(mediaRepositoryProvider, userRepositoryProvider, appKVCenterProvider);
  }

  public static GroupsViewModel newInstance(MediaRepository mediaRepository,
      UserRepository userRepository, AppKVCenter appKVCenter) {
    return new GroupsViewModel(mediaRepository, userRepository, appKVCenter);
  }
}
