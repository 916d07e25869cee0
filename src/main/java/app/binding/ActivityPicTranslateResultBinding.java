/*
 * Binds layout activity_pic_translate_result to typed fields: a title bar, an image and three
 * ConstraintLayout containers. inflate produces the root, and bind requires all five child views,
 * throwing with the resource name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;
import com.tools.app.ui.view.TranslateTitleBar;

/**
 * 图片翻译 - 处理结果
 */
public final class ActivityPicTranslateResultBinding implements ViewBinding {

    /**
     * Kept private; getRoot exposes it as the view to display.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout recognitionLayout;

    @NonNull
    public final ConstraintLayout resultContent;

    @NonNull
    public final TranslateTitleBar topBar;

    private ActivityPicTranslateResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomLayout, @NonNull ImageView image,
            @NonNull ConstraintLayout recognitionLayout,
            @NonNull ConstraintLayout resultContent, @NonNull TranslateTitleBar topBar) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.image = image;
        this.recognitionLayout = recognitionLayout;
        this.resultContent = resultContent;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPicTranslateResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPicTranslateResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false and adding to parent is a separate step, so the returned
        // view is the layout's own root.
        View root = inflater.inflate(R.layout.activity_pic_translate_result, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks bottom_layout, image, recognition_layout, result_content and top_bar in that order.
     * The first null stops the checks.
     */
    @NonNull
    public static ActivityPicTranslateResultBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names that view.
        int id;
        missingId: {
            id = R.id.bottom_layout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.recognition_layout;
            ConstraintLayout recognitionLayout = ViewBindings.findChildViewById(rootView, id);
            if (recognitionLayout == null) {
                break missingId;
            }

            id = R.id.result_content;
            ConstraintLayout resultContent = ViewBindings.findChildViewById(rootView, id);
            if (resultContent == null) {
                break missingId;
            }

            id = R.id.top_bar;
            // topBar is typed as the custom TranslateTitleBar. A view of another class under
            // top_bar fails this assignment with ClassCastException.
            TranslateTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Every view is known to be non-null at this point, which the constructor's @NonNull
            // markers rely on.
            return new ActivityPicTranslateResultBinding((ConstraintLayout) rootView, bottomLayout,
                    image, recognitionLayout, resultContent, topBar);
        }
        // Example: if result_content is missing, id still holds R.id.result_content and the
        // message ends with id/result_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
