/*
 * Gives typed access to the markdown body layout, whose FrameLayout root holds a plain TextView
 * for the message body. inflate produces the view tree and bind looks up the text view once, so
 * later code reads the field instead of searching the tree.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import nl.vallelix.g4sforyou.R;

/** View binding of layout/markdown_body_view.xml. */
public final class MarkdownBodyViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView messageBodyText;

    private MarkdownBodyViewBinding(@NonNull FrameLayout rootView, @NonNull TextView messageBodyText) {
        this.rootView = rootView;
        this.messageBodyText = messageBodyText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarkdownBodyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.markdown_body_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MarkdownBodyViewBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout or the cast throws. The text view is found under the
        // messageBodyText id, the same id the message body layout binds as an HtmlBodyTextView.
        return new MarkdownBodyViewBinding((FrameLayout) rootView, rootView.findViewById(R.id.messageBodyText));
    }
}
