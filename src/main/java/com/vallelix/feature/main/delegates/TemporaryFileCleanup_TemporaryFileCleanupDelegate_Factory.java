/*
 * Supplies TemporaryFileCleanupDelegate objects, which need no dependencies. One shared factory
 * sits in a lazily loaded holder class, and each get() still constructs a new delegate.
 */
package com.vallelix.feature.main.delegates;

import dagger.internal.Provider;

public final class TemporaryFileCleanup_TemporaryFileCleanupDelegate_Factory implements Provider {
  @Override
  public TemporaryFileCleanup.TemporaryFileCleanupDelegate get() {
    return newInstance();
  }

  public static TemporaryFileCleanup_TemporaryFileCleanupDelegate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TemporaryFileCleanup.TemporaryFileCleanupDelegate newInstance() {
    return new TemporaryFileCleanup.TemporaryFileCleanupDelegate();
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so the factory is
   * built once, lazily and thread-safely, with no explicit locking.
   */
  private static final class InstanceHolder {
    static final TemporaryFileCleanup_TemporaryFileCleanupDelegate_Factory INSTANCE = new TemporaryFileCleanup_TemporaryFileCleanupDelegate_Factory();
  }
}
