/*
 * Makes the AppUpdateManager from AppUpdateModule's companion object injectable for a given
 * Context. get resolves the Context and delegates to provideAppUpdateManager, which rejects a null
 * result.
 */
package com.vallelix.feature.updating;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppUpdateModule_Companion_ProvideAppUpdateManagerFactory implements Provider<AppUpdateManager> {
  private final Provider<Context> contextProvider;

  public AppUpdateModule_Companion_ProvideAppUpdateManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateManager get() {
    return provideAppUpdateManager(contextProvider.get());
  }

  public static AppUpdateModule_Companion_ProvideAppUpdateManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppUpdateModule_Companion_ProvideAppUpdateManagerFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null, so a missing manager fails
   * here at injection time instead of later at first use.
   */
  public static AppUpdateManager provideAppUpdateManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppUpdateModule.Companion.provideAppUpdateManager(context));
  }
}
