/*
 * Turns the AR-screen layout into fourteen typed, non-null view references. The views include two
 * bar containers, an animation area with its own container, several image buttons and two tip
 * texts. Inflation always goes through bind. bind looks up every child by id before building the
 * holder, so a layout missing any of them fails at once with its resource name instead of failing
 * later at first use. The holder has no setters; a new layout means a new binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bjhytc.bear.ocr.R;

public final class ActivityArBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns this same instance each time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView arAddTip;

  @NonNull
  public final TextView arDistanceTip;

  @NonNull
  public final ImageView back;

  /**
   * Although this is a container, it is bound like any other child, and views inside it are still
   * reachable by their own fields because lookups search below the root.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView closeLottie;

  @NonNull
  public final ImageView help;

  /**
   * LottieAnimationView from the Lottie library; the field only holds it, and starting or stopping
   * playback is left to callers.
   */
  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final ConstraintLayout lottiePart;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final ImageView screenshotPreview;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView undo;

  private ActivityArBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull TextView arAddTip, @NonNull TextView arDistanceTip, @NonNull ImageView back,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageView clear, @NonNull ImageView closeLottie,
      @NonNull ImageView help, @NonNull LottieAnimationView lottie,
      @NonNull ConstraintLayout lottiePart, @NonNull ImageView screenshot,
      @NonNull ImageView screenshotPreview, @NonNull ConstraintLayout topBar,
      @NonNull ImageView undo) {
    this.rootView = rootView;
    this.add = add;
    this.arAddTip = arAddTip;
    this.arDistanceTip = arDistanceTip;
    this.back = back;
    this.bottomBar = bottomBar;
    this.clear = clear;
    this.closeLottie = closeLottie;
    this.help = help;
    this.lottie = lottie;
    this.lottiePart = lottiePart;
    this.screenshot = screenshot;
    this.screenshotPreview = screenshotPreview;
    this.topBar = topBar;
    this.undo = undo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no container: the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater; attaching happens through the explicit
    // addView, which requires parent to be non-null whenever the flag is true.
    View root = inflater.inflate(R.layout.activity_ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Children are checked in alphabetical id order, add first and undo last, and only the first
      // missing one is reported. With lottie and undo both absent, the message names lottie.
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.ar_add_tip;
      TextView arAddTip = ViewBindings.findChildViewById(rootView, id);
      if (arAddTip == null) {
        break missingId;
      }

      id = R.id.ar_distance_tip;
      TextView arDistanceTip = ViewBindings.findChildViewById(rootView, id);
      if (arDistanceTip == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close_lottie;
      ImageView closeLottie = ViewBindings.findChildViewById(rootView, id);
      if (closeLottie == null) {
        break missingId;
      }

      id = R.id.help;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.lottie_part;
      ConstraintLayout lottiePart = ViewBindings.findChildViewById(rootView, id);
      if (lottiePart == null) {
        break missingId;
      }

      id = R.id.screenshot;
      ImageView screenshot = ViewBindings.findChildViewById(rootView, id);
      if (screenshot == null) {
        break missingId;
      }

      id = R.id.screenshot_preview;
      ImageView screenshotPreview = ViewBindings.findChildViewById(rootView, id);
      if (screenshotPreview == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen children are found; a root that is not a
      // ConstraintLayout fails here with ClassCastException, not the missing-view error.
      return new ActivityArBinding((ConstraintLayout) rootView, add, arAddTip, arDistanceTip, back,
          bottomBar, clear, closeLottie, help, lottie, lottiePart, screenshot, screenshotPreview,
          topBar, undo);
    }
    // getResourceName gives the qualified name of id, which is the view that triggered the break,
    // so the message points at the exact layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
