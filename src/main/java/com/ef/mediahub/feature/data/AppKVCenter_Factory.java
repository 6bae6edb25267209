/*
 * Dagger factory that builds a new AppKVCenter from a context supplied by a Provider. get asks the
 * provider for a context on each call and passes it to newInstance, and create wraps a provider in
 * a factory.
 */
package com.ef.mediahub.feature.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppKVCenter_Factory implements Factory<AppKVCenter> {
  private final Provider<Context> contextProvider;

  public AppKVCenter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppKVCenter get() {
    return newInstance(contextProvider.get());
  }

  public static AppKVCenter_Factory create(Provider<Context> contextProvider) {
    return new AppKVCenter_Factory(contextProvider);
  }

  public static AppKVCenter newInstance(Context context) {
    return new AppKVCenter(context);
  }
}
