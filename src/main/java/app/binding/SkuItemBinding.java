/*
 * Binds sku_item to typed fields: inflate creates the tree unattached and optionally adds it to
 * parent. bind then looks up four required children in order (new_tag, label, price, tag) and
 * wraps them with the ConstraintLayout root. The first absent child stops the lookups and becomes
 * a NullPointerException naming that id.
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

/**
 * Holds the sku_item root (one SKU of the VIP page) and its views.
 */
public final class SkuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so only View members are available on it.
   */
  @NonNull
  public final View newTag;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView tag;

  private SkuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View newTag,
      @NonNull TextView label,
      @NonNull TextView price,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.newTag = newTag;
    this.label = label;
    this.price = price;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's layout params. It also
    // returns the root rather than parent, as bind requires.
    View root = inflater.inflate(R.layout.sku_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Order matters only for the error. If both label and tag are absent, id holds label's id at
    // the break, and that is the one reported.
    missingId: {
      id = R.id.new_tag;
      View newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new SkuItemBinding((ConstraintLayout) rootView, newTag, label, price, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
