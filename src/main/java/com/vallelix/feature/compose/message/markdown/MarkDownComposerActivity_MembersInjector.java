/*
 * Fills the two injected fields of MarkDownComposerActivity. The constructor keeps one provider
 * per field, and injectMembers asks each provider for a value and hands it to a static setter that
 * assigns the field directly.
 */
package com.vallelix.feature.compose.message.markdown;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import io.noties.markwon.Markwon;

import javax.inject.Provider;

public final class MarkDownComposerActivity_MembersInjector implements MembersInjector<MarkDownComposerActivity> {
    private final Provider<Markwon> markwonProvider;

    private final Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider;

    public MarkDownComposerActivity_MembersInjector(Provider<Markwon> markwonProvider,
                                                    Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider) {
        this.markwonProvider = markwonProvider;
        this.viewModelProviderFactoryProvider = viewModelProviderFactoryProvider;
    }

    public static MembersInjector<MarkDownComposerActivity> create(Provider<Markwon> markwonProvider, Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider) {
        return new MarkDownComposerActivity_MembersInjector(markwonProvider, viewModelProviderFactoryProvider);
    }

    @Override
    public void injectMembers(MarkDownComposerActivity instance) {
        // Values are fetched on every call, so an unscoped binding yields a new object for each
        // injected activity; markwon is set before viewModelProviderFactory.
        injectMarkwon(instance, markwonProvider.get());
        injectViewModelProviderFactory(instance, viewModelProviderFactoryProvider.get());
    }

    /**
     * The direct assignment needs the field to be non-private and reachable from this same
     * package; the annotation names the field so Dagger can match this setter to it.
     */
    @InjectedFieldSignature("com.vallelix.feature.compose.message.markdown.MarkDownComposerActivity.markwon")
    public static void injectMarkwon(MarkDownComposerActivity instance, Markwon markwon) {
        instance.markwon = markwon;
    }

    @InjectedFieldSignature("com.vallelix.feature.compose.message.markdown.MarkDownComposerActivity.viewModelProviderFactory")
    public static void injectViewModelProviderFactory(MarkDownComposerActivity instance,
                                                      ViewModelProvider.Factory viewModelProviderFactory) {
        instance.viewModelProviderFactory = viewModelProviderFactory;
    }
}
