/*
 * Supplies StreamErrorFormatter instances built from an Android Context. The Context is resolved
 * only when get() is called, and each call creates a new formatter.
 */
package com.vallelix.feature.stream.chat.utils.error;

import android.content.Context;

import dagger.internal.Provider;

public final class StreamErrorFormatter_Factory implements Provider<StreamErrorFormatter> {
  private final Provider<Context> contextProvider;

  public StreamErrorFormatter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StreamErrorFormatter get() {
    return newInstance(contextProvider.get());
  }

  public static StreamErrorFormatter_Factory create(Provider<Context> contextProvider) {
    return new StreamErrorFormatter_Factory(contextProvider);
  }

  /**
   * Direct construction path used by get(). Callers that already hold a Context can use it without
   * a provider.
   */
  public static StreamErrorFormatter newInstance(Context context) {
    return new StreamErrorFormatter(context);
  }
}
