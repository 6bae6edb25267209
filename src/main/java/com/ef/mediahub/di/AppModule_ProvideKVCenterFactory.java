/*
 * Dagger factory that supplies AppKVCenter. get pulls a Context from the injected provider and
 * passes it to AppModule.INSTANCE.provideKVCenter, and checkNotNullFromProvides throws if the
 * module returns null.
 */
package com.ef.mediahub.di;

import android.content.Context;

import com.ef.mediahub.feature.data.AppKVCenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideKVCenterFactory implements Factory<AppKVCenter> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideKVCenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppKVCenter get() {
    // The provider lookup and the module call both run on every get, and this factory caches
    // nothing.
    return provideKVCenter(contextProvider.get());
  }

  public static AppModule_ProvideKVCenterFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideKVCenterFactory(contextProvider);
  }

  public static AppKVCenter provideKVCenter(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideKVCenter(context));
  }
}
