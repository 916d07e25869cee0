/*
 * Binds an item_ocr_general_result view, giving typed access to a TextView name and an EditText
 * value beneath a ConstraintLayout root. inflate only builds the tree and delegates to bind, which
 * either returns the binding or throws when a child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;

public final class OcrGeneralResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * If the layout's view with id value is not an EditText, bind throws ClassCastException at its
   * lookup rather than the missing-view error.
   */
  @NonNull
  public final EditText value;

  private OcrGeneralResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull EditText value) {
    this.rootView = rootView;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrGeneralResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is left to addView, which needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ocr_general_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrGeneralResultItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new OcrGeneralResultItemBinding((ConstraintLayout) rootView, name, value);
    }
    // Reached only by a break, so id is the one last tried, either R.id.name or R.id.value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
