/*
 * Binds the item layout item_home_more to a ShapeableImageView, an ImageView and a TextView.
 * inflate produces the item root, and bind requires all three children, throwing with the first
 * missing view's resource name.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHomeMoreBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * ShapeableImageView comes from the Material library. The view under cover must be that class
     * or a subclass, or its assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final ShapeableImageView cover;

    @NonNull
    public final ImageView hot;

    @NonNull
    public final TextView title;

    private ItemHomeMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView cover, @NonNull ImageView hot, @NonNull TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.hot = hot;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the item root; parent only supplies layout
        // params here.
        View root = inflater.inflate(R.layout.item_home_more, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeMoreBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names that view.
        int id;
        missingId: {
            id = R.id.cover;
            ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.hot;
            ImageView hot = ViewBindings.findChildViewById(rootView, id);
            if (hot == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after cover, hot and title have all
            // been found.
            return new ItemHomeMoreBinding((ConstraintLayout) rootView, cover, hot, title);
        }
        // Example: a layout without hot stops at the second check and reports a name ending in
        // id/hot.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
