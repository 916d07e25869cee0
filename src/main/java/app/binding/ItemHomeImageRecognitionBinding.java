/*
 * Binds the item layout item_home_image_recognition to two TextViews and an ImageView. inflate
 * creates the item under an optional parent, and bind collects the three children. If one is
 * absent, bind throws with that view's resource name, so no half-filled binding is returned.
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
 * item_home_image_recognition
 */
public final class ItemHomeImageRecognitionBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView ocrCardDesc;

    @NonNull
    public final ImageView ocrCardImg;

    @NonNull
    public final TextView ocrCardTitle;

    /**
     * Private; reached only from bind once all three views are known to be non-null.
     */
    private ItemHomeImageRecognitionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView ocrCardDesc, @NonNull ImageView ocrCardImg,
            @NonNull TextView ocrCardTitle) {
        this.rootView = rootView;
        this.ocrCardDesc = ocrCardDesc;
        this.ocrCardImg = ocrCardImg;
        this.ocrCardTitle = ocrCardTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No single-argument overload exists. Pass null as parent to inflate without layout params
     * from a parent.
     */
    @NonNull
    public static ItemHomeImageRecognitionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so inflate returns the item root for bind.
        View root = inflater.inflate(R.layout.item_home_image_recognition, parent, false);
        if (attachToParent) {
            // Adding happens before bind, so with attachToParent true and a missing child the item
            // is already in parent when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeImageRecognitionBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names that view.
        int id;
        missingId: {
            // Lookup order: ocr_card_desc, ocr_card_img, ocr_card_title.
            id = R.id.ocr_card_desc;
            TextView ocrCardDesc = ViewBindings.findChildViewById(rootView, id);
            if (ocrCardDesc == null) {
                break missingId;
            }

            id = R.id.ocr_card_img;
            ImageView ocrCardImg = ViewBindings.findChildViewById(rootView, id);
            if (ocrCardImg == null) {
                break missingId;
            }

            id = R.id.ocr_card_title;
            TextView ocrCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (ocrCardTitle == null) {
                break missingId;
            }

            return new ItemHomeImageRecognitionBinding((ConstraintLayout) rootView, ocrCardDesc,
                    ocrCardImg, ocrCardTitle);
        }
        // Example: if only ocr_card_img is missing, id was set at the second step and the message
        // ends in id/ocr_card_img.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
