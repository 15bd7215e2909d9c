package com.vallelix.dagger

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.vallelix.VallelixApplication
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/**
 * What Hilt generates for an `@AndroidEntryPoint` activity, shared by the `Hilt_X` classes: the
 * activity is filled from the program's component before its own onCreate runs, and its view
 * models (`by viewModels()`, `hiltViewModel()`) come from the component's view-model factories.
 */
abstract class HiltAppCompatActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private val activityComponent by lazy { VallelixApplication.getAppComponent().activityComponent() }

    override fun generatedComponent(): Any = activityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        VallelixApplication.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}

/** The same for an `@AndroidEntryPoint` fragment: filled when it is attached. */
abstract class HiltFragment : Fragment(), GeneratedComponentManager<Any> {

    private val fragmentComponent by lazy { VallelixApplication.getAppComponent().activityComponent() }

    override fun generatedComponent(): Any = fragmentComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        VallelixApplication.getAppComponent().inject(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
