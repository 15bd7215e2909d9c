/*
 * Produces ChatDetailsViewModel objects by resolving an interactor, a StringProvider and a
 * StreamErrorFormatter from the held providers on each get() and handing them to newInstance.
 * Nothing is cached here, so every get() returns a new view model built from whatever the
 * providers return at that moment.
 */
package com.vallelix.feature.stream.chat.ui.details;

import com.vallelix.feature.stream.chat.utils.error.StreamErrorFormatter;
import com.vallelix.usecase.StringProvider;

import dagger.internal.Provider;

public final class ChatDetailsViewModel_Factory implements Provider<ChatDetailsViewModel> {
    private final Provider<ChatDetailsInteractor> chatDetailsInteractorProvider;
    /**
     * Despite lacking the Provider suffix the other fields use, this field holds a Provider of
     * StringProvider, and its get() yields the value passed as the second argument.
     */
    private final Provider<StringProvider> stringProvider;
    private final Provider<StreamErrorFormatter> streamErrorFormatterProvider;

    public ChatDetailsViewModel_Factory(Provider<ChatDetailsInteractor> provider, Provider<StringProvider> provider2, Provider<StreamErrorFormatter> provider3) {
        this.chatDetailsInteractorProvider = provider;
        this.stringProvider = provider2;
        this.streamErrorFormatterProvider = provider3;
    }

    @Override
    public ChatDetailsViewModel get() {
        return newInstance(this.chatDetailsInteractorProvider.get(), this.stringProvider.get(), this.streamErrorFormatterProvider.get());
    }

    public static ChatDetailsViewModel_Factory create(Provider<ChatDetailsInteractor> provider, Provider<StringProvider> provider2, Provider<StreamErrorFormatter> provider3) {
        return new ChatDetailsViewModel_Factory(provider, provider2, provider3);
    }

    public static ChatDetailsViewModel newInstance(ChatDetailsInteractor chatDetailsInteractor, StringProvider stringProvider, StreamErrorFormatter streamErrorFormatter) {
        return new ChatDetailsViewModel(chatDetailsInteractor, stringProvider, streamErrorFormatter);
    }
}
