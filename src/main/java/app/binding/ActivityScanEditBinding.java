/*
 * Turns the activity_scan_edit layout into typed fields for its fifteen child views. inflate
 * builds the tree, optionally adds it to a parent, and passes the root to bind. bind looks the
 * children up by id in field order. If all are present it returns an instance with final fields;
 * otherwise it throws a NullPointerException naming the first absent id. getRoot returns the view
 * bind was given.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bjhytc.bear.ocr.R;

/**
 * The scan edit screen: the scanned pages, their tools, the recognition overlay and the unlock panel.
 */
public final class ActivityScanEditBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; every public field's view was found beneath
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView crop;

  /**
   * A ConstraintLayout Group: its visibility is applied to every view it references, so one call
   * shows or hides them together.
   */
  @NonNull
  public final Group multiImageGroup;

  @NonNull
  public final TextView nextPage;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final TextView prevPage;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView recognize;

  @NonNull
  public final ConstraintLayout recognizing;

  @NonNull
  public final TextView rotateLeft;

  @NonNull
  public final TextView rotateRight;

  @NonNull
  public final ImageView scaning;

  @NonNull
  public final TextView unlockVip;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout vipPart;

  /**
   * Private, so the only way to get an instance is bind, which guarantees each argument was found
   * and is non-null.
   */
  private ActivityScanEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView back,
      @NonNull TextView crop,
      @NonNull Group multiImageGroup,
      @NonNull TextView nextPage,
      @NonNull TextView pageIndicator,
      @NonNull TextView prevPage,
      @NonNull ImageView previewImage,
      @NonNull TextView recognize,
      @NonNull ConstraintLayout recognizing,
      @NonNull TextView rotateLeft,
      @NonNull TextView rotateRight,
      @NonNull ImageView scaning,
      @NonNull TextView unlockVip,
      @NonNull ViewPager2 viewPager,
      @NonNull ConstraintLayout vipPart) {
    this.rootView = rootView;
    this.back = back;
    this.crop = crop;
    this.multiImageGroup = multiImageGroup;
    this.nextPage = nextPage;
    this.pageIndicator = pageIndicator;
    this.prevPage = prevPage;
    this.previewImage = previewImage;
    this.recognize = recognize;
    this.recognizing = recognizing;
    this.rotateLeft = rotateLeft;
    this.rotateRight = rotateRight;
    this.scaning = scaning;
    this.unlockVip = unlockVip;
    this.viewPager = viewPager;
    this.vipPart = vipPart;
  }

  /**
   * Returns the same root on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout_ attributes are not turned into layout params, so a caller
   * that adds the root somewhere must set them.
   */
  @NonNull
  public static ActivityScanEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityScanEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent; bind relies
    // on receiving that root.
    View root = inflater.inflate(R.layout.activity_scan_edit, parent, false);
    // Attaching separately keeps the layout root as the value passed on; the root carries the
    // layout params the inflater built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a root inflated elsewhere. The root must be a ConstraintLayout, or the cast in the
   * constructor call throws ClassCastException after every lookup has passed.
   */
  @NonNull
  public static ActivityScanEditBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The return inside this block is reached only after all fifteen checks pass; the first
    // failure skips the rest, so later missing views go unreported.
    missingId: {
      // id is set before each lookup, so a failed check leaves the offending id in place for the
      // message.
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.crop;
      TextView crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = R.id.multi_image_group;
      Group multiImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiImageGroup == null) {
        break missingId;
      }

      id = R.id.next_page;
      TextView nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      TextView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.prev_page;
      TextView prevPage = ViewBindings.findChildViewById(rootView, id);
      if (prevPage == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.recognize;
      TextView recognize = ViewBindings.findChildViewById(rootView, id);
      if (recognize == null) {
        break missingId;
      }

      id = R.id.recognizing;
      ConstraintLayout recognizing = ViewBindings.findChildViewById(rootView, id);
      if (recognizing == null) {
        break missingId;
      }

      id = R.id.rotate_left;
      TextView rotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeft == null) {
        break missingId;
      }

      id = R.id.rotate_right;
      TextView rotateRight = ViewBindings.findChildViewById(rootView, id);
      if (rotateRight == null) {
        break missingId;
      }

      id = R.id.scaning;
      ImageView scaning = ViewBindings.findChildViewById(rootView, id);
      if (scaning == null) {
        break missingId;
      }

      id = R.id.unlock_vip;
      TextView unlockVip = ViewBindings.findChildViewById(rootView, id);
      if (unlockVip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_part;
      ConstraintLayout vipPart = ViewBindings.findChildViewById(rootView, id);
      if (vipPart == null) {
        break missingId;
      }

      // The lookups say nothing about the root's own type; a non-ConstraintLayout root is caught
      // only by this cast.
      return new ActivityScanEditBinding((ConstraintLayout) rootView, back, crop, multiImageGroup, nextPage, pageIndicator, prevPage, previewImage, recognize, recognizing, rotateLeft, rotateRight, scaning, unlockVip, viewPager, vipPart);
    }
    // getResourceName turns the number into a readable name; a missing rotate_left view, for
    // example, gives a name ending in id/rotate_left.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no handler; a layout missing a required view ends the inflate or
    // bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
