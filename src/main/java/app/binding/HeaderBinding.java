/*
 * Wraps the root of layout_ocr_image_result_header in a binding with no child fields. inflate
 * builds the tree, optionally adds it to parent, and passes the root to bind, which only casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bjhytc.bear.ocr.R;

/** Holds the layout_ocr_image_result_header root: the image-recognition header has no views. */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HeaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ocr_image_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // No lookups, so bind cannot fail on a missing id. Its only failure is a root that is not a
    // ConstraintLayout, which throws ClassCastException.
    return new HeaderBinding((ConstraintLayout) rootView);
  }
}
