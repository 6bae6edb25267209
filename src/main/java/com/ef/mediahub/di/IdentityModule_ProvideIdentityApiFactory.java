/*
 * Dagger factory for IdentityApi that takes no inputs, so create returns one shared instance. Each
 * get calls IdentityModule.INSTANCE.provideIdentityApi and throws if the result is null.
 */
package com.ef.mediahub.di;

import com.ef.mediahub.feature.data.api.IdentityApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IdentityModule_ProvideIdentityApiFactory implements Factory<IdentityApi> {
  @Override
  public IdentityApi get() {
    return provideIdentityApi();
  }

  public static IdentityModule_ProvideIdentityApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IdentityApi provideIdentityApi() {
    return Preconditions.checkNotNullFromProvides(IdentityModule.INSTANCE.provideIdentityApi());
  }

  /**
   * The holder class is initialised on first access from create, which gives a lazy singleton
   * under JVM class-initialisation rules.
   */
  private static final class InstanceHolder {
    private static final IdentityModule_ProvideIdentityApiFactory INSTANCE = new IdentityModule_ProvideIdentityApiFactory();
  }
}
