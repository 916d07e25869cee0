/*
 * Maps the activity_general_result layout onto typed fields for its nine child views. inflate
 * creates the tree and passes its root to bind. bind finds every child by id in a fixed order and
 * throws a NullPointerException naming the first one that is absent. Only when all are present
 * does it return an instance whose final fields hold them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bjhytc.bear.ocr.R;

/**
 * Built only through bind, so any instance a caller holds has every field set.
 */
public final class ActivityGeneralResultBinding implements ViewBinding {
  /**
   * The bound root; every other field's view was found below it, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final TextView imageIndicator;

  @NonNull
  public final TextView renameButton;

  @NonNull
  public final ConstraintLayout resultPanel;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityGeneralResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backButton, @NonNull ConstraintLayout controlsContainer,
      @NonNull ConstraintLayout imageContainer, @NonNull TextView imageIndicator,
      @NonNull TextView renameButton, @NonNull ConstraintLayout resultPanel,
      @NonNull ConstraintLayout textContainer, @NonNull TextView titleText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.controlsContainer = controlsContainer;
    this.imageContainer = imageContainer;
    this.imageIndicator = imageIndicator;
    this.renameButton = renameButton;
    this.resultPanel = resultPanel;
    this.textContainer = textContainer;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params; a
    // caller adding this root elsewhere must set its own.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced below to add
   * the view.
   */
  @NonNull
  public static ActivityGeneralResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout root. With true it
    // would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_general_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a root inflated elsewhere. The root must be a ConstraintLayout, or the cast in the
   * return throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActivityGeneralResultBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the throw below and skips the remaining
    // lookups, so only the first missing view in this order is reported.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed.
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.controls_container;
      ConstraintLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_indicator;
      TextView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.rename_button;
      TextView renameButton = ViewBindings.findChildViewById(rootView, id);
      if (renameButton == null) {
        break missingId;
      }

      id = R.id.result_panel;
      ConstraintLayout resultPanel = ViewBindings.findChildViewById(rootView, id);
      if (resultPanel == null) {
        break missingId;
      }

      id = R.id.text_container;
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityGeneralResultBinding((ConstraintLayout) rootView, backButton,
          controlsContainer, imageContainer, imageIndicator, renameButton, resultPanel,
          textContainer, titleText, viewPager);
    }
    // Turns the numeric id into its resource name, for example one ending in id/title_text, so the
    // message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception; a layout missing any of these views ends the inflate or bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
