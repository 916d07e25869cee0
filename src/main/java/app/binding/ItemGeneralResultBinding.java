/*
 * Binds the list item layout item_general_result to an EditText and two TextViews. Only the
 * three-argument inflate exists, so callers always pass a parent (possibly null) and the attach
 * flag. bind requires all three children and throws, naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;

public final class ItemGeneralResultBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An EditText, so its text can be edited in place, unlike headerContent and index.
     */
    @NonNull
    public final EditText content;

    @NonNull
    public final TextView headerContent;

    @NonNull
    public final TextView index;

    private ItemGeneralResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText content, @NonNull TextView headerContent, @NonNull TextView index) {
        this.rootView = rootView;
        this.content = content;
        this.headerContent = headerContent;
        this.index = index;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGeneralResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply layout params, while the
        // item stays unattached when attachToParent is false.
        View root = inflater.inflate(R.layout.item_general_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGeneralResultBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names that view.
        int id;
        missingId: {
            // Checks run content, headerContent, index. The second id is camelCase, so an error
            // for it reads id/headerContent.
            id = R.id.content;
            EditText content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.headerContent;
            TextView headerContent = ViewBindings.findChildViewById(rootView, id);
            if (headerContent == null) {
                break missingId;
            }

            id = R.id.index;
            TextView index = ViewBindings.findChildViewById(rootView, id);
            if (index == null) {
                break missingId;
            }

            return new ItemGeneralResultBinding((ConstraintLayout) rootView, content, headerContent,
                    index);
        }
        // Example: with content and headerContent present but index absent, the message ends in
        // id/index.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
