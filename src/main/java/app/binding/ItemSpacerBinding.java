/*
 * Wraps a layout with no bound children; the binding only carries its root. Whether built by
 * inflate or by bind, the root is stored as given, without lookups or casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bjhytc.bear.ocr.R;

/**
 * Binding for item_spacer: a blank gap between home sections, root only.
 */
public final class ItemSpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent true relies on the addView call below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacerBinding bind(@NonNull View rootView) {
    // The sole check bind makes: a null view throws NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemSpacerBinding(rootView);
  }
}
