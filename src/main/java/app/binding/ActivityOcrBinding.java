/*
 * Holds typed references to the camera screen views of layout activity_ocr, so callers use fields
 * instead of repeated id lookups. Either inflate overload inflates the layout and hands its root
 * to bind. bind looks up all twenty-one required child views in a fixed order and builds the
 * binding only when every one is present. Otherwise it throws, naming the first absent id. The
 * fields are final and set once by the private constructor, so a binding always refers to views
 * found under the root passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bjhytc.bear.ocr.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.tools.app.ui.view.TranslateTitleBar;

/**
 * 图文识别 - 拍照
 */
public final class ActivityOcrBinding implements ViewBinding {

    /**
     * Root of the inflated tree, exposed only through getRoot. bind casts it to ConstraintLayout,
     * so a layout whose root is another class fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cameraBottom;

    @NonNull
    public final ImageView capture;

    @NonNull
    public final TextView captureCount;

    @NonNull
    public final ConstraintLayout captureModeLayout;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView flash;

    /**
     * The four flash RadioButtons are bound as separate fields next to flashGroup. bind requires
     * each one on its own, so a layout lacking any of them fails even when the group is present.
     */
    @NonNull
    public final RadioButton flashAuto;

    @NonNull
    public final ConstraintLayout flashChooser;

    @NonNull
    public final RadioGroup flashGroup;

    @NonNull
    public final RadioButton flashLight;

    @NonNull
    public final RadioButton flashOff;

    @NonNull
    public final RadioButton flashOn;

    @NonNull
    public final ImageView gallery;

    @NonNull
    public final ImageView guide;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView modeRecyclerview;

    @NonNull
    public final TextView modeTips;

    @NonNull
    public final ConstraintLayout multiImageContainer;

    /**
     * bind assigns the looked-up view to this type, so the view under multi_image_thumb must be a
     * ShapeableImageView or a subclass, or the assignment throws ClassCastException.
     */
    @NonNull
    public final ShapeableImageView multiImageThumb;

    @NonNull
    public final ImageView selector;

    /**
     * TranslateTitleBar is a custom view class. As with every field, a view of another class under
     * title_bar fails at its assignment in bind.
     */
    @NonNull
    public final TranslateTitleBar titleBar;

    private ActivityOcrBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cameraBottom, @NonNull ImageView capture,
            @NonNull TextView captureCount, @NonNull ConstraintLayout captureModeLayout,
            @NonNull ImageView close, @NonNull ImageView flash, @NonNull RadioButton flashAuto,
            @NonNull ConstraintLayout flashChooser, @NonNull RadioGroup flashGroup,
            @NonNull RadioButton flashLight, @NonNull RadioButton flashOff,
            @NonNull RadioButton flashOn, @NonNull ImageView gallery, @NonNull ImageView guide,
            @NonNull ImageView image, @NonNull RecyclerView modeRecyclerview,
            @NonNull TextView modeTips, @NonNull ConstraintLayout multiImageContainer,
            @NonNull ShapeableImageView multiImageThumb, @NonNull ImageView selector,
            @NonNull TranslateTitleBar titleBar) {
        this.rootView = rootView;
        this.cameraBottom = cameraBottom;
        this.capture = capture;
        this.captureCount = captureCount;
        this.captureModeLayout = captureModeLayout;
        this.close = close;
        this.flash = flash;
        this.flashAuto = flashAuto;
        this.flashChooser = flashChooser;
        this.flashGroup = flashGroup;
        this.flashLight = flashLight;
        this.flashOff = flashOff;
        this.flashOn = flashOn;
        this.gallery = gallery;
        this.guide = guide;
        this.image = image;
        this.modeRecyclerview = modeRecyclerview;
        this.modeTips = modeTips;
        this.multiImageContainer = multiImageContainer;
        this.multiImageThumb = multiImageThumb;
        this.selector = selector;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view bind received. The public fields are views found beneath it.
        return rootView;
    }

    @NonNull
    public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater cannot generate layout params for the root, so the root
        // element's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the call returns the layout's own root rather than
        // parent, while a non-null parent still supplies matching layout params.
        View root = inflater.inflate(R.layout.activity_ocr, parent, false);
        // Attaching is done by hand after inflation. attachToParent true with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityOcrBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names that view.
        int id;
        missingId: {
            // id is assigned before each lookup so it always names the view being checked, which
            // is what the message after the block reports. Example: if camera_bottom and capture
            // exist but capture_count does not, the third check breaks out with id equal to
            // R.id.capture_count.
            id = R.id.camera_bottom;
            ConstraintLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
            if (cameraBottom == null) {
                break missingId;
            }

            id = R.id.capture;
            ImageView capture = ViewBindings.findChildViewById(rootView, id);
            if (capture == null) {
                break missingId;
            }

            id = R.id.capture_count;
            TextView captureCount = ViewBindings.findChildViewById(rootView, id);
            if (captureCount == null) {
                break missingId;
            }

            id = R.id.capture_mode_layout;
            ConstraintLayout captureModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (captureModeLayout == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.flash;
            ImageView flash = ViewBindings.findChildViewById(rootView, id);
            if (flash == null) {
                break missingId;
            }

            id = R.id.flash_auto;
            RadioButton flashAuto = ViewBindings.findChildViewById(rootView, id);
            if (flashAuto == null) {
                break missingId;
            }

            id = R.id.flash_chooser;
            ConstraintLayout flashChooser = ViewBindings.findChildViewById(rootView, id);
            if (flashChooser == null) {
                break missingId;
            }

            id = R.id.flash_group;
            RadioGroup flashGroup = ViewBindings.findChildViewById(rootView, id);
            if (flashGroup == null) {
                break missingId;
            }

            id = R.id.flash_light;
            RadioButton flashLight = ViewBindings.findChildViewById(rootView, id);
            if (flashLight == null) {
                break missingId;
            }

            id = R.id.flash_off;
            RadioButton flashOff = ViewBindings.findChildViewById(rootView, id);
            if (flashOff == null) {
                break missingId;
            }

            id = R.id.flash_on;
            RadioButton flashOn = ViewBindings.findChildViewById(rootView, id);
            if (flashOn == null) {
                break missingId;
            }

            id = R.id.gallery;
            ImageView gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }

            id = R.id.guide;
            ImageView guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.mode_recyclerview;
            RecyclerView modeRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (modeRecyclerview == null) {
                break missingId;
            }

            id = R.id.mode_tips;
            TextView modeTips = ViewBindings.findChildViewById(rootView, id);
            if (modeTips == null) {
                break missingId;
            }

            id = R.id.multi_image_container;
            ConstraintLayout multiImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (multiImageContainer == null) {
                break missingId;
            }

            id = R.id.multi_image_thumb;
            ShapeableImageView multiImageThumb = ViewBindings.findChildViewById(rootView, id);
            if (multiImageThumb == null) {
                break missingId;
            }

            id = R.id.selector;
            ImageView selector = ViewBindings.findChildViewById(rootView, id);
            if (selector == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TranslateTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups returned views. The root cast happens here,
            // after the child checks, so a wrong root class shows as ClassCastException rather
            // than the missing-view message.
            return new ActivityOcrBinding((ConstraintLayout) rootView, cameraBottom, capture,
                    captureCount, captureModeLayout, close, flash, flashAuto, flashChooser,
                    flashGroup, flashLight, flashOff, flashOn, gallery, guide, image,
                    modeRecyclerview, modeTips, multiImageContainer, multiImageThumb, selector,
                    titleBar);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view rather than printing a number. The local may share the label's name because
        // Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns a partially filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
