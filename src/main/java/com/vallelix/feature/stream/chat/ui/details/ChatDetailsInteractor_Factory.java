/*
 * Supplies ChatDetailsInteractor instances to Dagger by pulling a
 * SubscribeToChannelMembersUseCase, an AddChannelMembersUseCase and a StreamErrorLogger from three
 * stored providers on every get() call and passing them to the interactor's constructor. The
 * create method and the public constructor only store the providers, and newInstance performs only
 * the final construction step.
 */
package com.vallelix.feature.stream.chat.ui.details;

import com.vallelix.feature.stream.chat.usecase.AddChannelMembersUseCase;
import com.vallelix.feature.stream.chat.usecase.SubscribeToChannelMembersUseCase;
import com.vallelix.feature.stream.chat.utils.error.StreamErrorLogger;

import dagger.internal.Provider;

public final class ChatDetailsInteractor_Factory implements Provider<ChatDetailsInteractor> {
    private final Provider<AddChannelMembersUseCase> addChannelMembersUseCaseProvider;
    private final Provider<StreamErrorLogger> streamErrorLoggerProvider;
    private final Provider<SubscribeToChannelMembersUseCase> subscribeToChannelMembersUseCaseProvider;

    /**
     * Parameters arrive in the interactor's constructor order (subscribe, add, logger), which
     * differs from the field order above, so match them by name, not position.
     */
    public ChatDetailsInteractor_Factory(Provider<SubscribeToChannelMembersUseCase> provider, Provider<AddChannelMembersUseCase> provider2, Provider<StreamErrorLogger> provider3) {
        this.subscribeToChannelMembersUseCaseProvider = provider;
        this.addChannelMembersUseCaseProvider = provider2;
        this.streamErrorLoggerProvider = provider3;
    }

    @Override
    public ChatDetailsInteractor get() {
        // The providers are asked in argument order on each call, and a new interactor results
        // from every call.
        return newInstance(this.subscribeToChannelMembersUseCaseProvider.get(), this.addChannelMembersUseCaseProvider.get(), this.streamErrorLoggerProvider.get());
    }

    public static ChatDetailsInteractor_Factory create(Provider<SubscribeToChannelMembersUseCase> provider, Provider<AddChannelMembersUseCase> provider2, Provider<StreamErrorLogger> provider3) {
        return new ChatDetailsInteractor_Factory(provider, provider2, provider3);
    }

    public static ChatDetailsInteractor newInstance(SubscribeToChannelMembersUseCase subscribeToChannelMembersUseCase, AddChannelMembersUseCase addChannelMembersUseCase, StreamErrorLogger streamErrorLogger) {
        return new ChatDetailsInteractor(subscribeToChannelMembersUseCase, addChannelMembersUseCase, streamErrorLogger);
    }
}
