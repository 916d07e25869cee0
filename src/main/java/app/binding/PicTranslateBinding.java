/*
 * Binds layout_pic_translate: inflate creates the tree without attaching it and optionally adds it
 * to parent. bind then finds the required PhotoView child and wraps it with the ConstraintLayout
 * root.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.bjhytc.bear.ocr.R;

/** Holds the layout_pic_translate root and the translated image. */
public final class PicTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView image;

  private PicTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself rather than parent. Here
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_pic_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicTranslateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump straight to the error path, with id still
    // holding the missing view's id.
    missingId: {
      id = R.id.image;
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new PicTranslateBinding((ConstraintLayout) rootView, image);
    }
    // For example, a missing image yields a message ending in its resource name, in the
    // package:id/image form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
