/*
 * Wraps the inflated people screen layout so callers reach its LinearLayout root, toolbar and
 * fragment container as typed fields. Both inflate overloads build the view tree and pass it to
 * bind, which does the findViewById lookups once; the object then only holds those three views.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import nl.vallelix.g4sforyou.R;

/** View binding of layout/activity_people.xml. */
public final class ActivityPeopleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityPeopleBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityPeopleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching happens by hand on the next line, so attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_people, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityPeopleBinding bind(@NonNull View rootView) {
        return new ActivityPeopleBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.fragmentContainer));
    }
}
