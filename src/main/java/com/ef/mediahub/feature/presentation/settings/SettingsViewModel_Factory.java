/*
 * Builds SettingsViewModel instances for Dagger from an AppKVCenter provider. Each get call
 * resolves the provider and passes the value to newInstance, which can also be called directly
 * with an existing AppKVCenter. create only stores the provider.
 */
package com.ef.mediahub.feature.presentation.settings;

import com.ef.mediahub.feature.data.AppKVCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AppKVCenter> appKVCenterProvider;

  public SettingsViewModel_Factory(Provider<AppKVCenter> appKVCenterProvider) {
    this.appKVCenterProvider = appKVCenterProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(appKVCenterProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<AppKVCenter> appKVCenterProvider) {
    return new SettingsViewModel_Factory(appKVCenterProvider);
  }

  public static SettingsViewModel newInstance(AppKVCenter appKVCenter) {
    return new SettingsViewModel(appKVCenter);
  }
}
