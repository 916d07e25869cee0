/*
 * Turns the activity_capture_result layout into typed fields so the screen's code reaches its
 * twenty-one child views without looking them up itself. inflate builds the view tree, attaches it
 * to a parent if asked, and hands the root to bind. bind finds each required child by id in a
 * fixed order. If all are present it builds an instance whose final fields hold them; otherwise it
 * throws a NullPointerException naming the first id it could not find. getRoot returns the same
 * view that was passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bjhytc.bear.ocr.R;
import com.tools.app.ui.view.TranslateTitleBar;

/**
 * The capture result screen: the pages being edited, their tools, the recognition overlay and the VIP panel.
 */
public final class ActivityCaptureResultBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned by getRoot. Every public field
   * holds a view found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView cropButton;

  @NonNull
  public final ImageView imageView;

  /**
   * A ConstraintLayout Group rather than a drawn view: setting its visibility changes every view
   * it references, so hiding it hides them together.
   */
  @NonNull
  public final Group multiImageGroup;

  @NonNull
  public final ConstraintLayout multiImageProgress;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView prevButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ConstraintLayout recognizing;

  @NonNull
  public final TextView rotateButton;

  @NonNull
  public final ImageView scaning;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final TextView tipCropText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TranslateTitleBar translateView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView vipButton;

  @NonNull
  public final ConstraintLayout vipPart;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; none of the fields can be null.
   */
  private ActivityCaptureResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton,
      @NonNull TextView cropButton,
      @NonNull ImageView imageView,
      @NonNull Group multiImageGroup,
      @NonNull ConstraintLayout multiImageProgress,
      @NonNull TextView nextButton,
      @NonNull TextView pageIndicator,
      @NonNull TextView percentText,
      @NonNull TextView prevButton,
      @NonNull ProgressBar progressBar,
      @NonNull TextView progressText,
      @NonNull ConstraintLayout recognizing,
      @NonNull TextView rotateButton,
      @NonNull ImageView scaning,
      @NonNull TextView startButton,
      @NonNull TextView tipCropText,
      @NonNull TextView tipText,
      @NonNull TranslateTitleBar translateView,
      @NonNull ViewPager2 viewPager,
      @NonNull TextView vipButton,
      @NonNull ConstraintLayout vipPart) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cropButton = cropButton;
    this.imageView = imageView;
    this.multiImageGroup = multiImageGroup;
    this.multiImageProgress = multiImageProgress;
    this.nextButton = nextButton;
    this.pageIndicator = pageIndicator;
    this.percentText = percentText;
    this.prevButton = prevButton;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.recognizing = recognizing;
    this.rotateButton = rotateButton;
    this.scaning = scaning;
    this.startButton = startButton;
    this.tipCropText = tipCropText;
    this.tipText = tipText;
    this.translateView = translateView;
    this.viewPager = viewPager;
    this.vipButton = vipButton;
    this.vipPart = vipPart;
  }

  /**
   * Returns the root held since construction; repeated calls give the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent. The inflater has nothing to resolve the root's layout_ attributes
   * against, so they are not turned into layout params, and a caller that adds this root somewhere
   * must supply its own.
   */
  @NonNull
  public static ActivityCaptureResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. parent, when given, lets the inflater build layout params for
   * the root. If attachToParent is true, parent must be non-null, because it is dereferenced to
   * add the view.
   */
  @NonNull
  public static ActivityCaptureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent. bind needs that root both to search for the children and to cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_capture_result, parent, false);
    // Attaching by hand keeps the layout root as the value passed on, while still honouring
    // attachToParent; the root keeps the layout params built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any of the twenty-one ids makes this throw, so removing one of those
    // views from the layout fails at inflation rather than at first use.
    return bind(root);
  }

  /**
   * Also binds a root inflated elsewhere, without inflating again. The root must be a
   * ConstraintLayout; any other type passes every lookup and then fails on the cast before the
   * constructor call with ClassCastException.
   */
  @NonNull
  public static ActivityCaptureResultBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Only a full pass of all twenty-one checks reaches the return inside the block. Lookups after
    // the first failure are skipped, so the error names just the first missing view in this order.
    missingId: {
      // id is assigned before each lookup, not after, so the value left in id when a check fails
      // is the one that gets reported.
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.crop_button;
      TextView cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.multi_image_group;
      Group multiImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiImageGroup == null) {
        break missingId;
      }

      id = R.id.multi_image_progress;
      ConstraintLayout multiImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (multiImageProgress == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      TextView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.prev_button;
      TextView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.recognizing;
      ConstraintLayout recognizing = ViewBindings.findChildViewById(rootView, id);
      if (recognizing == null) {
        break missingId;
      }

      id = R.id.rotate_button;
      TextView rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.scaning;
      ImageView scaning = ViewBindings.findChildViewById(rootView, id);
      if (scaning == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tip_crop_text;
      TextView tipCropText = ViewBindings.findChildViewById(rootView, id);
      if (tipCropText == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.translate_view;
      TranslateTitleBar translateView = ViewBindings.findChildViewById(rootView, id);
      if (translateView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_button;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vip_part;
      ConstraintLayout vipPart = ViewBindings.findChildViewById(rootView, id);
      if (vipPart == null) {
        break missingId;
      }

      // The lookups do not check the root's own type, so this cast is where a wrong root type
      // surfaces.
      return new ActivityCaptureResultBinding((ConstraintLayout) rootView, actionButton, cropButton, imageView, multiImageGroup, multiImageProgress, nextButton, pageIndicator, percentText, prevButton, progressBar, progressText, recognizing, rotateButton, scaning, startButton, tipCropText, tipText, translateView, viewPager, vipButton, vipPart);
    }
    // getResourceName gives the full package:type/entry form; a missing action_button, for
    // example, yields a name ending in id/action_button, which points straight at the layout entry
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception, so callers of bind and inflate need no handling; a missing view ends
    // the call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
