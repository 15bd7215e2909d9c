/*
 * Supplies StreamErrorLogger instances that wrap the app Logger. The logger provider is read
 * lazily in get(), and each call builds a new StreamErrorLogger around whatever Logger the
 * provider returns.
 */
package com.vallelix.feature.stream.chat.utils.error;

import com.vallelix.util.Logger;

import dagger.internal.Provider;

public final class StreamErrorLogger_Factory implements Provider<StreamErrorLogger> {
  private final Provider<Logger> loggerProvider;

  public StreamErrorLogger_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public StreamErrorLogger get() {
    return newInstance(loggerProvider.get());
  }

  public static StreamErrorLogger_Factory create(Provider<Logger> loggerProvider) {
    return new StreamErrorLogger_Factory(loggerProvider);
  }

  /**
   * Bypasses the provider when a Logger is already at hand.
   */
  public static StreamErrorLogger newInstance(Logger logger) {
    return new StreamErrorLogger(logger);
  }
}
