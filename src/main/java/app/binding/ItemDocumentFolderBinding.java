/*
 * Gives typed access to the views of one folder row in the documents list: a plain checker view, a
 * more-button image, an icon, and name and time texts. inflate builds the row from its layout and
 * passes it to bind, which finds the five children in order and only then calls the constructor.
 * Any missing child makes bind throw, so no binding exists with an absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;

/**
 * Binding for item_document_folder: a folder row of the documents list with its more button.
 */
public final class ItemDocumentFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get no ImageView or TextView methods on it without a cast.
   */
  @NonNull
  public final View checker;

  @NonNull
  public final ImageView folderMore;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private ItemDocumentFolderBinding(@NonNull ConstraintLayout rootView, @NonNull View checker,
      @NonNull ImageView folderMore, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.checker = checker;
    this.folderMore = folderMore;
    this.icon = icon;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; false keeps the inflater from attaching, and the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_document_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentFolderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the first absent
    // child; checker is tried first, so a row missing both checker and time reports checker.
    missingId: {
      id = R.id.checker;
      View checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
        break missingId;
      }

      id = R.id.folder_more;
      ImageView folderMore = ViewBindings.findChildViewById(rootView, id);
      if (folderMore == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new ItemDocumentFolderBinding((ConstraintLayout) rootView, checker, folderMore, icon,
          name, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
