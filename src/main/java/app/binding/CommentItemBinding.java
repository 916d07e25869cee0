/*
 * Binds the comment_item layout to typed fields for its six child views. inflate builds the tree
 * under an optional parent and passes the root to bind. bind finds each child by id in field
 * order. It returns an instance with final fields, or throws a NullPointerException naming the
 * first id it could not find.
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
 * Holds the comment_item root (one user comment of the VIP page) and its views.
 */
public final class CommentItemBinding implements ViewBinding {
  /**
   * The item's root, cast to ConstraintLayout by bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView tag0;

  @NonNull
  public final TextView tag1;

  /**
   * Typed only as View, so any view class in the layout satisfies the lookup, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View divider;

  private CommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar,
      @NonNull TextView name,
      @NonNull TextView desc,
      @NonNull TextView tag0,
      @NonNull TextView tag1,
      @NonNull View divider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.desc = desc;
    this.tag0 = tag0;
    this.tag1 = tag1;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; it takes a parent so the root's layout_ attributes become layout
   * params. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned and bound; attaching
    // happens next, by hand.
    View root = inflater.inflate(R.layout.comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A failed lookup breaks out with id set to the missing view, skipping the remaining checks.
    missingId: {
      // id is assigned before the lookup so the failure path reports this id.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tag0;
      TextView tag0 = ViewBindings.findChildViewById(rootView, id);
      if (tag0 == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout, even after
      // all six lookups pass.
      return new CommentItemBinding((ConstraintLayout) rootView, avatar, name, desc, tag0, tag1, divider);
    }
    // Resolves the id to a readable name, for example one ending in id/tag1, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
