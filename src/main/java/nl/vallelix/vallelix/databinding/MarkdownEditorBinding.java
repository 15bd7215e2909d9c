/*
 * Gives typed access to the markdown editor layout, a FrameLayout root wrapping one
 * MarkdownEditText. Callers inflate it, optionally attaching it to a parent, and bind then keeps
 * the editor view found by id so the field can be used directly.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallelix.ui.view.markdown.MarkdownEditText;
import nl.vallelix.g4sforyou.R;

/** View binding of layout/markdown_editor.xml. */
public final class MarkdownEditorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MarkdownEditText markdownEditText;

    private MarkdownEditorBinding(@NonNull FrameLayout rootView, @NonNull MarkdownEditText markdownEditText) {
        this.rootView = rootView;
        this.markdownEditText = markdownEditText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarkdownEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params derived from
        // that parent. The optional attach follows and needs parent to be non-null.
        View root = inflater.inflate(R.layout.markdown_editor, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MarkdownEditorBinding bind(@NonNull View rootView) {
        return new MarkdownEditorBinding((FrameLayout) rootView, rootView.findViewById(R.id.markdownEditText));
    }
}
