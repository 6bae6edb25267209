/*
 * Builds MainViewModel instances for Dagger from a provider of AppKVCenter. get pulls a value from
 * the provider on each call and hands it to newInstance. newInstance can also be called directly
 * with an AppKVCenter, and create only stores the provider.
 */
package com.ef.mediahub.feature.presentation;

import com.ef.mediahub.feature.data.AppKVCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AppKVCenter> appKVCenterProvider;

  public MainViewModel_Factory(Provider<AppKVCenter> appKVCenterProvider) {
    this.appKVCenterProvider = appKVCenterProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(appKVCenterProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AppKVCenter> appKVCenterProvider) {
    return new MainViewModel_Factory(appKVCenterProvider);
  }

  public static MainViewModel newInstance(AppKVCenter appKVCenter) {
    return new MainViewModel(appKVCenter);
  }
}
