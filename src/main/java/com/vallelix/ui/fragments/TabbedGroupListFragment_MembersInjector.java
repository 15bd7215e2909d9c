/*
 * Sets a TabbedGroupListFragment's string provider, shared storage and database handler from three
 * javax.inject providers, each asked once per injectMembers call. Unlike
 * ReactNativeFragment_MembersInjector it has no static per-field methods; injectMembers writes the
 * fields itself.
 */
package com.vallelix.ui.fragments;

import com.vallelix.storage.IDBHandler;
import com.vallelix.usecase.StringProvider;
import com.vallelix.util.SharedStorageUtils;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets TabbedGroupListFragment's package-private injected fields, as Dagger's generated injector
 * would.
 */
public final class TabbedGroupListFragment_MembersInjector implements MembersInjector<TabbedGroupListFragment> {
  /**
   * Each provider is kept instead of its value, so every injection gets whatever the binding
   * returns at that moment.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  public TabbedGroupListFragment_MembersInjector(Provider<StringProvider> stringProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<IDBHandler> dbHandlerProvider) {
    this.stringProvider = stringProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.dbHandlerProvider = dbHandlerProvider;
  }

  public static MembersInjector<TabbedGroupListFragment> create(Provider<StringProvider> stringProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider, Provider<IDBHandler> dbHandlerProvider) {
    return new TabbedGroupListFragment_MembersInjector(stringProvider, sharedStorageUtilsProvider, dbHandlerProvider);
  }

  @Override
  public void injectMembers(TabbedGroupListFragment instance) {
    // Assigned in this order; if a get() throws, the fields after it stay unset.
    instance.stringProvider = stringProvider.get();
    instance.sharedStorageUtils = sharedStorageUtilsProvider.get();
    instance.dbHandler = dbHandlerProvider.get();
  }
}
