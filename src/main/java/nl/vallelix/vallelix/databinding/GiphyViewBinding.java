/*
 * Gives typed access to the Giphy view layout, a FrameLayout root holding one GifView. inflate
 * builds the tree and hands it to bind, which casts the root and finds the GifView by id once.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.giphy.sdk.ui.views.GifView;
import nl.vallelix.g4sforyou.R;

/** View binding of layout/giphy_view.xml. */
public final class GiphyViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GifView embedGPHMediaView;

    private GiphyViewBinding(@NonNull FrameLayout rootView, @NonNull GifView embedGPHMediaView) {
        this.rootView = rootView;
        this.embedGPHMediaView = embedGPHMediaView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiphyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent only lets the inflater derive layout params. When attachToParent is
        // true the root is added here, which requires a non-null parent.
        View root = inflater.inflate(R.layout.giphy_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static GiphyViewBinding bind(@NonNull View rootView) {
        return new GiphyViewBinding((FrameLayout) rootView, rootView.findViewById(R.id.embedGPHMediaView));
    }
}
