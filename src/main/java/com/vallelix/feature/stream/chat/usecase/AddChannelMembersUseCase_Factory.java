/*
 * Wires AddChannelMembersUseCase instances from a StreamChannelManager provider and a
 * StreamHandleAddMembersFailureUseCase provider. get() resolves both, channel manager first, and
 * passes them to newInstance, which calls the use case constructor. Nothing is cached, so each
 * get() yields a separate use case object.
 */
package com.vallelix.feature.stream.chat.usecase;

import com.vallelix.feature.stream.chat.channel.StreamChannelManager;

import dagger.internal.Provider;

public final class AddChannelMembersUseCase_Factory implements Provider<AddChannelMembersUseCase> {
    private final Provider<StreamHandleAddMembersFailureUseCase> handleAddMembersFailureUseCaseProvider;
    private final Provider<StreamChannelManager> streamChannelManagerProvider;

    /**
     * The constructor takes the channel manager first and the failure handler second, the reverse
     * of the field declaration order. Swapping the arguments would not compile because the generic
     * types differ.
     */
    public AddChannelMembersUseCase_Factory(Provider<StreamChannelManager> provider, Provider<StreamHandleAddMembersFailureUseCase> provider2) {
        this.streamChannelManagerProvider = provider;
        this.handleAddMembersFailureUseCaseProvider = provider2;
    }

    @Override
    public AddChannelMembersUseCase get() {
        return newInstance(this.streamChannelManagerProvider.get(), this.handleAddMembersFailureUseCaseProvider.get());
    }

    public static AddChannelMembersUseCase_Factory create(Provider<StreamChannelManager> provider, Provider<StreamHandleAddMembersFailureUseCase> provider2) {
        return new AddChannelMembersUseCase_Factory(provider, provider2);
    }

    public static AddChannelMembersUseCase newInstance(StreamChannelManager streamChannelManager, StreamHandleAddMembersFailureUseCase streamHandleAddMembersFailureUseCase) {
        return new AddChannelMembersUseCase(streamChannelManager, streamHandleAddMembersFailureUseCase);
    }
}
