/*
 * Binds layout activity_saved to five typed fields: three TextViews, an ImageView and a TitleBar.
 * inflate builds the tree, and bind checks each required child in order. A missing child makes
 * bind throw with that view's resource name rather than return a partial binding.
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
import com.tools.app.view.TitleBar;

/**
 * 拍照，保存
 */
public final class ActivitySavedBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView complete;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView savedTips;

    /**
     * TitleBar comes from a different package than the TranslateTitleBar used by the activity
     * bindings above. The view under title_bar must be this class or a subclass.
     */
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView toDocuments;

    /**
     * Called only by bind, after every lookup has succeeded.
     */
    private ActivitySavedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView complete,
            @NonNull ImageView image, @NonNull TextView savedTips, @NonNull TitleBar titleBar,
            @NonNull TextView toDocuments) {
        this.rootView = rootView;
        this.complete = complete;
        this.image = image;
        this.savedTips = savedTips;
        this.titleBar = titleBar;
        this.toDocuments = toDocuments;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, LayoutInflater drops the root's layout_ attributes. Use the
        // three-argument form to keep them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySavedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout root, which bind needs, rather
        // than parent.
        View root = inflater.inflate(R.layout.activity_saved, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySavedBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names that view.
        int id;
        missingId: {
            // Order of checks: complete, image, saved_tips, title_bar, to_documents.
            id = R.id.complete;
            TextView complete = ViewBindings.findChildViewById(rootView, id);
            if (complete == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.saved_tips;
            TextView savedTips = ViewBindings.findChildViewById(rootView, id);
            if (savedTips == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.to_documents;
            TextView toDocuments = ViewBindings.findChildViewById(rootView, id);
            if (toDocuments == null) {
                break missingId;
            }

            // The root cast runs only after all five children are found, so a wrong root class
            // surfaces as ClassCastException rather than the missing-view message.
            return new ActivitySavedBinding((ConstraintLayout) rootView, complete, image, savedTips,
                    titleBar, toDocuments);
        }
        // Example: a tree lacking to_documents passes four checks and reports a name ending in
        // id/to_documents.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
