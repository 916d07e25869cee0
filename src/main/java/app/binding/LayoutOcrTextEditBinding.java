/*
 * Gives typed access to a text editing layout, through inflate, which builds it from the layout
 * and binds it, or through bind on an existing view. bind returns a binding only when the EditText
 * child is found and the root is a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;

/** Holds the layout_ocr_text_edit root and its EditText. */
public final class LayoutOcrTextEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edittext;

  private LayoutOcrTextEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edittext) {
    this.rootView = rootView;
    this.edittext = edittext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOcrTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attachment, if requested, is the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ocr_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOcrTextEditBinding bind(@NonNull View rootView) {
    int id;
    // Single lookup: any failure here reports R.id.edittext.
    missingId: {
      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      // A root of any class but ConstraintLayout throws ClassCastException at this cast.
      return new LayoutOcrTextEditBinding((ConstraintLayout) rootView, edittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
