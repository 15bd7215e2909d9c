/*
 * Holds references to the inbox screen's expandable fab, frame layout, speed-dial overlay and
 * toolbar, built from the activity_inbox layout. inflate creates the tree and passes its root to
 * bind. bind looks up the four views in order and throws on the first one missing; the root must
 * be a ConstraintLayout.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.vallelix.ui.view.ExpandableFab;

import nl.vallelix.g4sforyou.R;

public final class ActivityInboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableFab expandableFab;

  @NonNull
  public final FrameLayout inboxFrameLayout;

  @NonNull
  public final SpeedDialOverlayLayout speedDialOverlayLayout;

  /**
   * This is the androidx Toolbar, so a platform Toolbar under this id would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityInboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableFab expandableFab, @NonNull FrameLayout inboxFrameLayout,
      @NonNull SpeedDialOverlayLayout speedDialOverlayLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.expandableFab = expandableFab;
    this.inboxFrameLayout = inboxFrameLayout;
    this.speedDialOverlayLayout = speedDialOverlayLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the root is added
    // to parent on the next line, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view, so the error below names the
    // first of the four views that is missing.
    missingId: {
      id = R.id.expandableFab;
      ExpandableFab expandableFab = rootView.findViewById(id);
      if (expandableFab == null) {
        break missingId;
      }

      id = R.id.inboxFrameLayout;
      FrameLayout inboxFrameLayout = rootView.findViewById(id);
      if (inboxFrameLayout == null) {
        break missingId;
      }

      id = R.id.speedDialOverlayLayout;
      SpeedDialOverlayLayout speedDialOverlayLayout = rootView.findViewById(id);
      if (speedDialOverlayLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityInboxBinding((ConstraintLayout) rootView, expandableFab, inboxFrameLayout,
          speedDialOverlayLayout, toolbar);
    }
    // Converts the missing id into its resource name so the exception message identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
