/*
 * Wires one activity into dagger.android. The abstract binding puts the nested subcomponent's
 * factory into the class-keyed injector map, and that subcomponent, built per injection from the
 * two listed modules, injects MarkDownComposerActivity.
 */
package com.vallelix.dagger.modules;

import com.vallelix.feature.compose.message.markdown.MarkDownComposerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityModule_ContributeMarkDownComposerActivity.MarkDownComposerActivitySubcomponent.class)
public abstract class ActivityModule_ContributeMarkDownComposerActivity {
    private ActivityModule_ContributeMarkDownComposerActivity() {}

    /**
     * The ClassKey must equal the activity's exact class, because the map is looked up by the
     * class of the instance being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(MarkDownComposerActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MarkDownComposerActivitySubcomponent.Factory builder);

    @Subcomponent(modules = {MarkDownComposerActivityModule.class, ViewModelsModule.class})
    public interface MarkDownComposerActivitySubcomponent extends AndroidInjector<MarkDownComposerActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MarkDownComposerActivity> {
        }
    }
}
