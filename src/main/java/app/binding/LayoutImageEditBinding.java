/*
 * Gives typed access to one image editing page: a CropView and a PhotoView. inflate builds the
 * page from its layout and binds it; bind looks up the two children and returns a binding only
 * when both exist, otherwise it throws naming the missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.tools.app.ui.view.CropView;

/**
 * One page of the image editor: the page and its crop frame over it.
 */
public final class LayoutImageEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropView cropView;

  /**
   * Declared as PhotoView, so the view under R.id.image_view must be of that class or the generic
   * lookup's cast fails.
   */
  @NonNull
  public final PhotoView imageView;

  private LayoutImageEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropView cropView,
      @NonNull PhotoView imageView) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the boolean below decides attaching.
    View root = inflater.inflate(R.layout.layout_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageEditBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // crop_view is tried before image_view, so when both are missing the message names crop_view.
    missingId: {
      id = R.id.crop_view;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.image_view;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException.
      return new LayoutImageEditBinding((ConstraintLayout) rootView, cropView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
