/*
 * Declares the injection method that SingletonC implements for MediahubApplication.
 */
package com.ef.mediahub;

public interface MediahubApplication_GeneratedInjector {
  void injectMediahubApplication(MediahubApplication mediahubApplication);
}
