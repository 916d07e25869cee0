/*
 * Binds the activity_image_to_pdf_result layout, giving typed access to its four child views.
 * inflate creates the tree and hands its root to bind. bind looks each child up by id and throws a
 * NullPointerException naming the first one missing. Otherwise it returns an instance whose final
 * fields hold them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;
import com.tools.app.view.TitleBar;

public final class ActivityImageToPdfResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pages;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView share;

  @NonNull
  public final TitleBar titleBar;

  private ActivityImageToPdfResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pages, @NonNull TextView save, @NonNull TextView share,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.pages = pages;
    this.save = save;
    this.share = share;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageToPdfResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; whoever
    // adds the root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageToPdfResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the return is the layout root. If attachToParent is
    // true, the root is added to parent afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_image_to_pdf_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageToPdfResultBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw, with id still holding the missing
    // view's id. The four lookups run in field order and stop at the first failure.
    missingId: {
      id = R.id.pages;
      RecyclerView pages = ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast, not checked: a root that is not a ConstraintLayout throws
      // ClassCastException here even though all children were found.
      return new ActivityImageToPdfResultBinding((ConstraintLayout) rootView, pages, save, share,
          titleBar);
    }
    // Turns the id into its package:type/entry name, so a missing share view, for example, is
    // reported by a name ending in id/share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
