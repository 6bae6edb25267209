/*
 * Declares one entry point that injects dependencies into a given MainActivity.
 */
package com.ef.mediahub.feature.presentation;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
