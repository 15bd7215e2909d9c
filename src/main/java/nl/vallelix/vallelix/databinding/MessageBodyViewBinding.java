/*
 * Gives typed access to the message body layout, where a FrameLayout root holds an
 * HtmlBodyTextView. inflate creates the tree, optionally adds it to a parent and delegates to
 * bind, which does the single id lookup and keeps both views.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.vallelix.ui.view.html.HtmlBodyTextView;
import nl.vallelix.g4sforyou.R;

/** View binding of layout/message_body_view.xml. */
public final class MessageBodyViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HtmlBodyTextView messageBodyText;

    private MessageBodyViewBinding(@NonNull FrameLayout rootView, @NonNull HtmlBodyTextView messageBodyText) {
        this.rootView = rootView;
        this.messageBodyText = messageBodyText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageBodyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_body_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static MessageBodyViewBinding bind(@NonNull View rootView) {
        // Uses the same messageBodyText id as the markdown body layout but casts it to
        // HtmlBodyTextView here, so the field's type follows this layout and not the id.
        return new MessageBodyViewBinding((FrameLayout) rootView, rootView.findViewById(R.id.messageBodyText));
    }
}
