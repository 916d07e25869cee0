/*
 * Gives typed access to one general result row: header name and value texts, name, value and desc
 * texts, and a ProgressBar. inflate creates the row from its layout and delegates to bind. bind
 * fetches the six children one after another and builds the binding only if none is missing, else
 * it throws naming the first absent child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;

/** Holds the item_image_recog_general_result root, its TextViews and the confidence bar. */
public final class ItemImageRecogGeneralResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final TextView headerValue;

  @NonNull
  public final TextView name;

  /**
   * The only non-text child; found by the same generic lookup, so the view under R.id.stage must
   * be a ProgressBar or the assignment fails with ClassCastException.
   */
  @NonNull
  public final ProgressBar stage;

  @NonNull
  public final TextView value;

  private ItemImageRecogGeneralResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc, @NonNull TextView headerName, @NonNull TextView headerValue, @NonNull TextView name, @NonNull ProgressBar stage, @NonNull TextView value) {
    this.rootView = rootView;
    this.desc = desc;
    this.headerName = headerName;
    this.headerValue = headerValue;
    this.name = name;
    this.stage = stage;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageRecogGeneralResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToParent true the row is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_image_recog_general_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRecogGeneralResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run desc, header_name, header_value, name, stage, value; if header_value and stage
    // are both absent, the break happens at header_value and the message names it.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.header_value;
      TextView headerValue = ViewBindings.findChildViewById(rootView, id);
      if (headerValue == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.stage;
      ProgressBar stage = ViewBindings.findChildViewById(rootView, id);
      if (stage == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all six views were found; the unchecked cast requires a ConstraintLayout
      // root.
      return new ItemImageRecogGeneralResultBinding((ConstraintLayout) rootView, desc, headerName, headerValue, name, stage, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
