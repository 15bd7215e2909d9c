/*
 * Builds DefaultStreamNotificationManager objects for Dagger's Provider interface by holding a
 * Context provider and a Logger provider and resolving both whenever get() runs. Each get() call
 * constructs a new manager. Whether the context or logger is shared between managers is decided by
 * those providers, not here.
 */
package com.vallelix.feature.stream.chat.notification;

import android.content.Context;

import com.vallelix.util.Logger;

import dagger.internal.Provider;

public final class DefaultStreamNotificationManager_Factory implements Provider<DefaultStreamNotificationManager> {
    private final Provider<Context> contextProvider;
    private final Provider<Logger> loggerProvider;

    public DefaultStreamNotificationManager_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public DefaultStreamNotificationManager get() {
        return newInstance(this.contextProvider.get(), this.loggerProvider.get());
    }

    public static DefaultStreamNotificationManager_Factory create(Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
        return new DefaultStreamNotificationManager_Factory(contextProvider, loggerProvider);
    }

    /**
     * Takes ready values, so a caller that already holds a Context and a Logger can skip the
     * providers.
     */
    public static DefaultStreamNotificationManager newInstance(Context context, Logger logger) {
        return new DefaultStreamNotificationManager(context, logger);
    }
}
