/*
 * Binds the dialog_ar_unsupported layout: inflate builds the tree, bind resolves tv_content,
 * tv_dialog_btn and tv_title, and the resulting object exposes them alongside the root.
 * dialogLayout is the root itself cast to ConstraintLayout rather than a looked-up child.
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

public final class ArUnsupportedDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDialogBtn;

  @NonNull
  public final TextView tvTitle;

  private ArUnsupportedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogLayout, @NonNull TextView tvContent,
      @NonNull TextView tvDialogBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.tvContent = tvContent;
    this.tvDialogBtn = tvDialogBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArUnsupportedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; inflation itself never attaches, so
   * addView does it, and a null parent there would throw.
   */
  @NonNull
  public static ArUnsupportedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ar_unsupported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArUnsupportedDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Root cast: a root of another class throws ClassCastException here, and dialogLayout ends
      // up as the same object getRoot() returns.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Each findChildViewById result is cast to the declared type, so a view with this id of the
      // wrong class throws ClassCastException instead of being reported as missing.
      id = R.id.tv_dialog_btn;
      TextView tvDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ArUnsupportedDialogBinding((ConstraintLayout) rootView, dialogLayout, tvContent,
          tvDialogBtn, tvTitle);
    }
    // Example: if only tv_title is absent, the first two checks pass, id is R.id.tv_title, and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
