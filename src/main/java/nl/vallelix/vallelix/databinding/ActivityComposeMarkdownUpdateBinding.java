/*
 * Holds direct references to the views of the markdown update compose screen, so callers don't
 * have to look them up one by one. inflate builds the view tree from the
 * activity_compose_markdown_update layout and hands its root to bind. bind finds each of the
 * twenty-five child views by id and stops at the first one it cannot find. Otherwise it returns a
 * binding whose root must be a RelativeLayout. Callers read the public fields directly, and
 * getRoot returns the top view.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.vallelix.ui.view.customView.FontAwesomeTextView;
import com.vallelix.ui.view.markdown.MarkdownEditText;
import com.vallelix.ui.view.markdown.MarkdownToolbar;

import nl.vallelix.g4sforyou.R;

public final class ActivityComposeMarkdownUpdateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as RelativeLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once by the constructor. bind creates a binding only
   * after all of them were found, so none of them is null for the life of the binding.
   */
  @NonNull
  public final ImageButton attachImageButton;

  @NonNull
  public final ImageButton attachmentImageButton;

  @NonNull
  public final LinearLayout bottomActionButtonsLinearLayout;

  @NonNull
  public final LinearLayout bottomActionButtonsLinearLayoutInner;

  @NonNull
  public final TextView composeToTextView;

  @NonNull
  public final MaterialCardView composeUpdateCardView;

  /**
   * A custom markdown view. The layout must use this exact class, or a subclass, under this id, or
   * bind fails with a ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final MarkdownEditText contentEditText;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final ImageButton formatImageButton;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final MarkdownToolbar markdownToolbar;

  @NonNull
  public final ImageButton mentionImageButton;

  @NonNull
  public final RecyclerView mentionsRecyclerView;

  @NonNull
  public final ImageView recipientIconImageView;

  @NonNull
  public final FontAwesomeTextView recipientIconTextView;

  @NonNull
  public final LinearLayout recipientLinearLayout;

  @NonNull
  public final TextView recipientTextView;

  @NonNull
  public final ImageButton sendImageButton;

  @NonNull
  public final ProgressBar sendingProgress;

  /**
   * Typed as plain View, so any view class may carry this id in the layout without failing the
   * lookup.
   */
  @NonNull
  public final View topMarginPlaceholderView;

  @NonNull
  public final ImageView urlEmbedPlaceholderImageView;

  @NonNull
  public final RelativeLayout urlEmbedRelativeLayout;

  @NonNull
  public final ImageButton urlEmbedRemoveImageButton;

  @NonNull
  public final ImageButton videoImageButton;

  @NonNull
  public final RecyclerView videosRecyclerView;

  /**
   * Private, so instances only come from bind, which makes sure each argument is a view that was
   * actually found.
   */
  private ActivityComposeMarkdownUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton attachImageButton, @NonNull ImageButton attachmentImageButton,
      @NonNull LinearLayout bottomActionButtonsLinearLayout,
      @NonNull LinearLayout bottomActionButtonsLinearLayoutInner,
      @NonNull TextView composeToTextView, @NonNull MaterialCardView composeUpdateCardView,
      @NonNull MarkdownEditText contentEditText, @NonNull RecyclerView filesRecyclerView,
      @NonNull ImageButton formatImageButton, @NonNull RecyclerView imagesRecyclerView,
      @NonNull MarkdownToolbar markdownToolbar, @NonNull ImageButton mentionImageButton,
      @NonNull RecyclerView mentionsRecyclerView, @NonNull ImageView recipientIconImageView,
      @NonNull FontAwesomeTextView recipientIconTextView,
      @NonNull LinearLayout recipientLinearLayout, @NonNull TextView recipientTextView,
      @NonNull ImageButton sendImageButton, @NonNull ProgressBar sendingProgress,
      @NonNull View topMarginPlaceholderView, @NonNull ImageView urlEmbedPlaceholderImageView,
      @NonNull RelativeLayout urlEmbedRelativeLayout,
      @NonNull ImageButton urlEmbedRemoveImageButton, @NonNull ImageButton videoImageButton,
      @NonNull RecyclerView videosRecyclerView) {
    this.rootView = rootView;
    this.attachImageButton = attachImageButton;
    this.attachmentImageButton = attachmentImageButton;
    this.bottomActionButtonsLinearLayout = bottomActionButtonsLinearLayout;
    this.bottomActionButtonsLinearLayoutInner = bottomActionButtonsLinearLayoutInner;
    this.composeToTextView = composeToTextView;
    this.composeUpdateCardView = composeUpdateCardView;
    this.contentEditText = contentEditText;
    this.filesRecyclerView = filesRecyclerView;
    this.formatImageButton = formatImageButton;
    this.imagesRecyclerView = imagesRecyclerView;
    this.markdownToolbar = markdownToolbar;
    this.mentionImageButton = mentionImageButton;
    this.mentionsRecyclerView = mentionsRecyclerView;
    this.recipientIconImageView = recipientIconImageView;
    this.recipientIconTextView = recipientIconTextView;
    this.recipientLinearLayout = recipientLinearLayout;
    this.recipientTextView = recipientTextView;
    this.sendImageButton = sendImageButton;
    this.sendingProgress = sendingProgress;
    this.topMarginPlaceholderView = topMarginPlaceholderView;
    this.urlEmbedPlaceholderImageView = urlEmbedPlaceholderImageView;
    this.urlEmbedRelativeLayout = urlEmbedRelativeLayout;
    this.urlEmbedRemoveImageButton = urlEmbedRemoveImageButton;
    this.videoImageButton = videoImageButton;
    this.videosRecyclerView = videosRecyclerView;
  }

  /**
   * Returns the same root view that bind received; it is not wrapped or replaced.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout parameters from the XML are therefore not resolved
   * against any container, and nothing is attached.
   */
  @NonNull
  public static ActivityComposeMarkdownUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ActivityComposeMarkdownUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. Here parent only supplies layout
    // parameters, and the attach is done in the next step.
    View root = inflater.inflate(R.layout.activity_compose_markdown_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach. So if a view is missing, the exception is thrown only after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout containing all twenty-five ids, not only
   * on one made by inflate.
   */
  @NonNull
  public static ActivityComposeMarkdownUpdateBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the view that was not
    // found.
    int id;
    // The labelled block lets each failed lookup jump past the return to the single error path
    // below. Lookups run in field order, so if two views are missing only the first one in this
    // order is reported.
    missingId: {
      // findViewById searches rootView and its descendants. The result is cast to the local
      // variable's type, so a wrong view class under a right id throws ClassCastException instead
      // of reaching the null check.
      id = R.id.attachImageButton;
      ImageButton attachImageButton = rootView.findViewById(id);
      if (attachImageButton == null) {
        break missingId;
      }

      id = R.id.attachmentImageButton;
      ImageButton attachmentImageButton = rootView.findViewById(id);
      if (attachmentImageButton == null) {
        break missingId;
      }

      id = R.id.bottomActionButtonsLinearLayout;
      LinearLayout bottomActionButtonsLinearLayout = rootView.findViewById(id);
      if (bottomActionButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.bottomActionButtonsLinearLayoutInner;
      LinearLayout bottomActionButtonsLinearLayoutInner = rootView.findViewById(id);
      if (bottomActionButtonsLinearLayoutInner == null) {
        break missingId;
      }

      id = R.id.composeToTextView;
      TextView composeToTextView = rootView.findViewById(id);
      if (composeToTextView == null) {
        break missingId;
      }

      id = R.id.composeUpdateCardView;
      MaterialCardView composeUpdateCardView = rootView.findViewById(id);
      if (composeUpdateCardView == null) {
        break missingId;
      }

      id = R.id.contentEditText;
      MarkdownEditText contentEditText = rootView.findViewById(id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.filesRecyclerView;
      RecyclerView filesRecyclerView = rootView.findViewById(id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      id = R.id.formatImageButton;
      ImageButton formatImageButton = rootView.findViewById(id);
      if (formatImageButton == null) {
        break missingId;
      }

      id = R.id.imagesRecyclerView;
      RecyclerView imagesRecyclerView = rootView.findViewById(id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.markdownToolbar;
      MarkdownToolbar markdownToolbar = rootView.findViewById(id);
      if (markdownToolbar == null) {
        break missingId;
      }

      id = R.id.mentionImageButton;
      ImageButton mentionImageButton = rootView.findViewById(id);
      if (mentionImageButton == null) {
        break missingId;
      }

      id = R.id.mentionsRecyclerView;
      RecyclerView mentionsRecyclerView = rootView.findViewById(id);
      if (mentionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.recipientIconImageView;
      ImageView recipientIconImageView = rootView.findViewById(id);
      if (recipientIconImageView == null) {
        break missingId;
      }

      id = R.id.recipientIconTextView;
      FontAwesomeTextView recipientIconTextView = rootView.findViewById(id);
      if (recipientIconTextView == null) {
        break missingId;
      }

      id = R.id.recipientLinearLayout;
      LinearLayout recipientLinearLayout = rootView.findViewById(id);
      if (recipientLinearLayout == null) {
        break missingId;
      }

      id = R.id.recipientTextView;
      TextView recipientTextView = rootView.findViewById(id);
      if (recipientTextView == null) {
        break missingId;
      }

      id = R.id.sendImageButton;
      ImageButton sendImageButton = rootView.findViewById(id);
      if (sendImageButton == null) {
        break missingId;
      }

      id = R.id.sendingProgress;
      ProgressBar sendingProgress = rootView.findViewById(id);
      if (sendingProgress == null) {
        break missingId;
      }

      id = R.id.topMarginPlaceholderView;
      View topMarginPlaceholderView = rootView.findViewById(id);
      if (topMarginPlaceholderView == null) {
        break missingId;
      }

      id = R.id.urlEmbedPlaceholderImageView;
      ImageView urlEmbedPlaceholderImageView = rootView.findViewById(id);
      if (urlEmbedPlaceholderImageView == null) {
        break missingId;
      }

      id = R.id.urlEmbedRelativeLayout;
      RelativeLayout urlEmbedRelativeLayout = rootView.findViewById(id);
      if (urlEmbedRelativeLayout == null) {
        break missingId;
      }

      id = R.id.urlEmbedRemoveImageButton;
      ImageButton urlEmbedRemoveImageButton = rootView.findViewById(id);
      if (urlEmbedRemoveImageButton == null) {
        break missingId;
      }

      id = R.id.videoImageButton;
      ImageButton videoImageButton = rootView.findViewById(id);
      if (videoImageButton == null) {
        break missingId;
      }

      id = R.id.videosRecyclerView;
      RecyclerView videosRecyclerView = rootView.findViewById(id);
      if (videosRecyclerView == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ActivityComposeMarkdownUpdateBinding((RelativeLayout) rootView, attachImageButton,
          attachmentImageButton, bottomActionButtonsLinearLayout,
          bottomActionButtonsLinearLayoutInner, composeToTextView, composeUpdateCardView,
          contentEditText, filesRecyclerView, formatImageButton, imagesRecyclerView,
          markdownToolbar, mentionImageButton, mentionsRecyclerView, recipientIconImageView,
          recipientIconTextView, recipientLinearLayout, recipientTextView, sendImageButton,
          sendingProgress, topMarginPlaceholderView, urlEmbedPlaceholderImageView,
          urlEmbedRelativeLayout, urlEmbedRemoveImageButton, videoImageButton, videosRecyclerView);
    }
    // Turns the numeric id held in id into its resource name, so the message names the missing
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, since the missing view would otherwise have been a null
    // value in one of the non-null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
