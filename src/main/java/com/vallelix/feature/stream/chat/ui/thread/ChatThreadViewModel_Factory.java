/*
 * Creates a ChatThreadViewModel from a single ChatThreadInteractor provider, resolving the
 * interactor on every get() and building a new view model each time. newInstance lets a caller
 * supply an interactor directly.
 */
package com.vallelix.feature.stream.chat.ui.thread;

import dagger.internal.Provider;

public final class ChatThreadViewModel_Factory implements Provider<ChatThreadViewModel> {
    private final Provider<ChatThreadInteractor> interactorProvider;

    public ChatThreadViewModel_Factory(Provider<ChatThreadInteractor> provider) {
        this.interactorProvider = provider;
    }

    @Override
    public ChatThreadViewModel get() {
        // Whether successive view models share one interactor depends on the provider's binding.
        return newInstance(this.interactorProvider.get());
    }

    public static ChatThreadViewModel_Factory create(Provider<ChatThreadInteractor> provider) {
        return new ChatThreadViewModel_Factory(provider);
    }

    public static ChatThreadViewModel newInstance(ChatThreadInteractor chatThreadInteractor) {
        return new ChatThreadViewModel(chatThreadInteractor);
    }
}
