/*
 * Dagger factory for UserRepository, built the same way as the media one but with IdentityApi. get
 * pulls an identity API and an AppKVCenter from their providers on each call and hands them to
 * newInstance, which passes them to the constructor in that order. create wraps both providers in
 * a factory.
 */
package com.ef.mediahub.feature.data.repository;

import com.ef.mediahub.feature.data.AppKVCenter;
import com.ef.mediahub.feature.data.api.IdentityApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<IdentityApi> identityApiProvider;

  private final Provider<AppKVCenter> appKVCenterProvider;

  public UserRepository_Factory(
      Provider<IdentityApi> identityApiProvider, Provider<AppKVCenter> appKVCenterProvider) {
    this.identityApiProvider = identityApiProvider;
    this.appKVCenterProvider = appKVCenterProvider;
  }

  @Override
  public UserRepository get() {
    // A new repository comes back on every call, and the providers decide whether the API and
    // center objects are shared.
    return newInstance(identityApiProvider.get(), appKVCenterProvider.get());
  }

  public static UserRepository_Factory create(
      Provider<IdentityApi> identityApiProvider, Provider<AppKVCenter> appKVCenterProvider) {
    return new UserRepository_Factory(identityApiProvider, appKVCenterProvider);
  }

  public static UserRepository newInstance(IdentityApi api, AppKVCenter center) {
    return new UserRepository(api, center);
  }
}
