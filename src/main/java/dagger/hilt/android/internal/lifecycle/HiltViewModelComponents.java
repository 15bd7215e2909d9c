/*
 * Supplies, in place of Hilt's generated classes, the objects that Hilt's view-model factories
 * look up: an activity-level component and the view-model components it builds. Both share one map
 * from view-model class to a function that creates the view model from a SavedStateHandle. The
 * factory takes the activity component's keys and a builder. It gives the builder a
 * SavedStateHandle, and build then turns each creating function into a provider bound to that
 * handle.
 */
package dagger.hilt.android.internal.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the program's hand-written component (com.vallelix.dagger.AppComponent), in the place of
 * what Hilt generates: the activity-level component that hiltViewModel() and the Hilt_ activities'
 * view-model factories ask for, and the view-model component it builds. It lives in this package
 * because Hilt's entry point for activities is package-private.
 */
public final class HiltViewModelComponents {

    private HiltViewModelComponents() {
    }

    /** An activity's (and its fragments') component: the view models it can create, each from its SavedStateHandle. */
    public static Object activityComponent(Map<Class<?>, Function<SavedStateHandle, ViewModel>> viewModels) {
        // The map is kept as given, not copied, so the components built later see any change made
        // to it.
        return new ActivityComponent(viewModels);
    }

    /**
     * Serves as the activity-level and the fragment-level entry point at once, so fragments reach
     * the same view-model map as their activity.
     */
    private static final class ActivityComponent implements GeneratedComponent,
            HiltViewModelFactory.ActivityCreatorEntryPoint, DefaultViewModelFactories.ActivityEntryPoint,
            DefaultViewModelFactories.FragmentEntryPoint {
        private final Map<Class<?>, Function<SavedStateHandle, ViewModel>> viewModels;

        ActivityComponent(Map<Class<?>, Function<SavedStateHandle, ViewModel>> viewModels) {
            this.viewModels = viewModels;
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            Map<Class<?>, Boolean> keys = new HashMap<>();
            // A new map on each call, with one false entry for each view model the component can
            // create.
            for (Class<?> key : viewModels.keySet()) keys.put(key, false);
            return keys;
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Each call returns a new builder, so each view-model component holds its own
            // SavedStateHandle.
            return new Builder(viewModels);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Hands the factory this component's keys and a new builder, both made at the time of
            // the call.
            return new DefaultViewModelFactories.InternalFactoryFactory(getViewModelKeys(), getViewModelComponentBuilder());
        }
    }

    private static final class Builder implements ViewModelComponentBuilder {
        private final Map<Class<?>, Function<SavedStateHandle, ViewModel>> viewModels;
        private SavedStateHandle savedStateHandle;

        Builder(Map<Class<?>, Function<SavedStateHandle, ViewModel>> viewModels) {
            this.viewModels = viewModels;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Must be called before build, which reads the handle; without it, every provider
            // passes null to its creating function.
            savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // The lifecycle is ignored; the creating functions receive only the handle.
            return this;
        }

        @Override
        public ViewModelComponent build() {
            Map<Class<?>, javax.inject.Provider<ViewModel>> providers = new HashMap<>();
            // The handle is captured once, so providers from this component keep it even if
            // savedStateHandle is called again on the same builder.
            SavedStateHandle handle = savedStateHandle;
            // Each provider calls its creating function anew, so each get() creates a new view
            // model.
            viewModels.forEach((key, create) -> providers.put(key, () -> create.apply(handle)));
            return new Component(providers);
        }
    }

    private static final class Component implements GeneratedComponent, ViewModelComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        private final Map<Class<?>, javax.inject.Provider<ViewModel>> providers;

        Component(Map<Class<?>, javax.inject.Provider<ViewModel>> providers) {
            this.providers = providers;
        }

        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            // Returns the same map on every call, the one made once in build.
            return providers;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // A new empty map on each call, because the view models here take only the
            // SavedStateHandle as input.
            return new HashMap<>();
        }
    }
}
