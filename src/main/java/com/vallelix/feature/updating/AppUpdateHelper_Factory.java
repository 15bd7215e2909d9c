/*
 * Creates AppUpdateHelper objects from a Play Core AppUpdateManager, a
 * PlayServicesAvailabilityChecker and a Logger. Dagger builds the factory through create with one
 * provider per dependency. get then resolves all three and hands them to newInstance, which calls
 * the helper's constructor. Only the providers are stored between calls.
 */
package com.vallelix.feature.updating;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.vallelix.util.Logger;

import dagger.internal.Provider;

public final class AppUpdateHelper_Factory implements Provider<AppUpdateHelper> {
  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  private final Provider<PlayServicesAvailabilityChecker> playServicesCheckerProvider;

  private final Provider<Logger> loggerProvider;

  public AppUpdateHelper_Factory(Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<PlayServicesAvailabilityChecker> playServicesCheckerProvider,
      Provider<Logger> loggerProvider) {
    this.appUpdateManagerProvider = appUpdateManagerProvider;
    this.playServicesCheckerProvider = playServicesCheckerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AppUpdateHelper get() {
    // Arguments are resolved as manager, checker, logger and passed positionally, so they must
    // stay in the helper constructor's parameter order.
    return newInstance(appUpdateManagerProvider.get(), playServicesCheckerProvider.get(), loggerProvider.get());
  }

  public static AppUpdateHelper_Factory create(
      Provider<AppUpdateManager> appUpdateManagerProvider,
      Provider<PlayServicesAvailabilityChecker> playServicesCheckerProvider,
      Provider<Logger> loggerProvider) {
    return new AppUpdateHelper_Factory(appUpdateManagerProvider, playServicesCheckerProvider, loggerProvider);
  }

  public static AppUpdateHelper newInstance(AppUpdateManager appUpdateManager,
      PlayServicesAvailabilityChecker playServicesChecker, Logger logger) {
    return new AppUpdateHelper(appUpdateManager, playServicesChecker, logger);
  }
}
