/*
 * Holds typed references to the views of the dialog_ar_copy layout so callers need no repeated
 * lookups. Both inflate overloads build the view tree and pass it to bind, which finds each
 * required child and either returns a binding or throws, naming the first id it could not find.
 * The root ConstraintLayout is also exposed as dialogLayout, so the two refer to one object, and
 * every field is final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;

public final class ArCopyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind stores the cast root here, so dialogLayout and getRoot() return the
   * same view.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDialogBtnLeft;

  @NonNull
  public final TextView tvDialogBtnRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View verticalLine;

  private ArCopyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogLayout, @NonNull TextView tvContent,
      @NonNull TextView tvDialogBtnLeft, @NonNull TextView tvDialogBtnRight,
      @NonNull TextView tvTitle, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.tvContent = tvContent;
    this.tvDialogBtnLeft = tvDialogBtnLeft;
    this.tvDialogBtnRight = tvDialogBtnRight;
    this.tvTitle = tvTitle;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArCopyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so parent only supplies layout
   * parameters; attaching is done by addView instead, which means parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ArCopyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ar_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArCopyDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A break from this labeled block skips the return and reaches the throw below with id still
    // holding the lookup that failed; lookups run in alphabetical order of id name.
    missingId: {
      // Throws ClassCastException before any child lookup if the root view is not a
      // ConstraintLayout.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_left;
      TextView tvDialogBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBtnLeft == null) {
        break missingId;
      }

      id = R.id.tv_dialog_btn_right;
      TextView tvDialogBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBtnRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      return new ArCopyDialogBinding((ConstraintLayout) rootView, dialogLayout, tvContent,
          tvDialogBtnLeft, tvDialogBtnRight, tvTitle, verticalLine);
    }
    // Example: with tv_content found but tv_dialog_btn_left absent, id is R.id.tv_dialog_btn_left
    // here, so the message ends in the full resource name, of the form
    // <package>:id/tv_dialog_btn_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
