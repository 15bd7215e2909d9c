// Stand-in for androidx.compose.ui:ui-viewbinding (AndroidViewBinding), which no registry here serves:
// inflates a view binding inside a composable and runs the update block on it after inflation and
// on each recomposition.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            // The binding's root goes into a plain container that also keeps the binding for update.
            val container = FrameLayout(context)
            val binding = factory(LayoutInflater.from(context), container, false)
            container.addView(binding.root)
            container.tag = binding
            container
        },
        modifier = modifier,
        update = { container ->
            @Suppress("UNCHECKED_CAST")
            (container.tag as T).update()
        }
    )
}
