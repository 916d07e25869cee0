/*
 * Binds the item_capture_mode layout, exposing its single label. inflate builds the item under a
 * parent and passes the root to bind. bind looks up the label by id and either returns an instance
 * holding it or throws a NullPointerException naming the id.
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
 * One mode of the camera mode strip.
 */
public final class ItemCaptureModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  private ItemCaptureModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only overload, taking a parent so the root's layout_ attributes become layout params; parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemCaptureModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root is returned and bound, with attaching done by
    // hand afterwards.
    View root = inflater.inflate(R.layout.item_capture_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaptureModeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // With one lookup, the break happens only when label is absent, and the message then names
    // that id.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemCaptureModeBinding((ConstraintLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
