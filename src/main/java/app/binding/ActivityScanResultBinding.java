/*
 * Binds the activity_scan_result layout to typed fields for its four child views. inflate creates
 * the tree and passes its root to bind. bind finds each child by id in field order. It returns an
 * instance with final fields when all exist, or throws a NullPointerException naming the first
 * missing id.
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

/**
 * The scan result screen: the scanned pages laid out as PDF pages, the watermark and export actions.
 */
public final class ActivityScanResultBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot; the four child fields were all found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView export;

  @NonNull
  public final RecyclerView pages;

  @NonNull
  public final TextView watermark;

  private ActivityScanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView back,
      @NonNull TextView export,
      @NonNull RecyclerView pages,
      @NonNull TextView watermark) {
    this.rootView = rootView;
    this.back = back;
    this.export = export;
    this.pages = pages;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params; a caller
    // that adds the root must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout root. When attachToParent is
    // true, the root is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The first failed lookup ends the block and skips the rest, so only that id is reported.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.export;
      TextView export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.pages;
      RecyclerView pages = ViewBindings.findChildViewById(rootView, id);
      if (pages == null) {
        break missingId;
      }

      id = R.id.watermark;
      TextView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes the lookups and fails here with
      // ClassCastException.
      return new ActivityScanResultBinding((ConstraintLayout) rootView, back, export, pages, watermark);
    }
    // Turns the id into its resource name, for example one ending in id/watermark, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
