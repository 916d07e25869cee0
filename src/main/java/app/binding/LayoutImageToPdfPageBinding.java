/*
 * Gives typed access to one page layout with two ImageViews and a WaterMarkView. inflate creates
 * the page from its layout and delegates to bind, which finds the three children in order and
 * builds the binding only when all three exist. A missing one makes bind throw with that child's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;
import com.tools.app.ui.view.WaterMarkView;

/**
 * One PDF page: two image slots under a watermark.
 */
public final class LayoutImageToPdfPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  /**
   * Declared as WaterMarkView, so the view under R.id.watermark_view must be of that class for the
   * lookup's cast to hold.
   */
  @NonNull
  public final WaterMarkView watermarkView;

  private LayoutImageToPdfPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull WaterMarkView watermarkView) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.watermarkView = watermarkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageToPdfPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root its layout params without attaching it;
    // attachToParent is honored below.
    View root = inflater.inflate(R.layout.layout_image_to_pdf_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageToPdfPageBinding bind(@NonNull View rootView) {
    int id;
    // Order is image1, image2, watermark_view; if only image2 is missing, watermark_view is never
    // looked up and id stays at image2 for the message.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.watermark_view;
      WaterMarkView watermarkView = ViewBindings.findChildViewById(rootView, id);
      if (watermarkView == null) {
        break missingId;
      }

      return new LayoutImageToPdfPageBinding((ConstraintLayout) rootView, image1, image2,
          watermarkView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
