/*
 * Binds the scanning camera layout activity_scan to twenty-three typed view fields, including a
 * LottieAnimationView, a custom ScanMaskView, a RecyclerView and a FrameLayout. Either inflate
 * overload inflates the layout and passes its root to bind. bind looks up each required child in a
 * fixed order and constructs the binding only when none is missing. A failed lookup ends the
 * checks and produces a NullPointerException carrying the view's resource name, so callers get
 * either a complete binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.airbnb.lottie.LottieAnimationView;
import com.bjhytc.bear.ocr.R;
import com.tools.app.ui.view.ScanMaskView;

/**
 * ViewBinding requires only getRoot. The public fields are final and assigned once by the private
 * constructor.
 */
public final class ActivityScanBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cameraBottom;

    @NonNull
    public final ConstraintLayout cameraTop;

    @NonNull
    public final ImageView capture;

    @NonNull
    public final ConstraintLayout captureModeLayout;

    @NonNull
    public final ImageView close;

    /**
     * Typed as ImageView. Among the fields, lottie alone is a LottieAnimationView, so
     * Lottie-specific calls go through that field.
     */
    @NonNull
    public final ImageView closeLottie;

    @NonNull
    public final ImageView flash;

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
    public final ImageView help;

    @NonNull
    public final TextView imageProgress;

    /**
     * LottieAnimationView comes from the Lottie library. The view under the lottie id must be of
     * this class or a subclass.
     */
    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final ConstraintLayout lottiePart;

    /**
     * ScanMaskView is a custom view class and is required like every other child.
     */
    @NonNull
    public final ScanMaskView mask;

    @NonNull
    public final RecyclerView modeRecyclerview;

    /**
     * The only FrameLayout field in this binding.
     */
    @NonNull
    public final FrameLayout previewArea;

    @NonNull
    public final TextView scanTipsDown;

    @NonNull
    public final TextView scanTipsUp;

    /**
     * Parameter order matches the field order and bind's lookup order. bind passes the views by
     * position, so reordering parameters without updating that call would silently swap views of
     * the same type, such as the four flash RadioButtons.
     */
    private ActivityScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cameraBottom, @NonNull ConstraintLayout cameraTop,
            @NonNull ImageView capture, @NonNull ConstraintLayout captureModeLayout,
            @NonNull ImageView close, @NonNull ImageView closeLottie, @NonNull ImageView flash,
            @NonNull RadioButton flashAuto, @NonNull ConstraintLayout flashChooser,
            @NonNull RadioGroup flashGroup, @NonNull RadioButton flashLight,
            @NonNull RadioButton flashOff, @NonNull RadioButton flashOn, @NonNull ImageView gallery,
            @NonNull ImageView help, @NonNull TextView imageProgress,
            @NonNull LottieAnimationView lottie, @NonNull ConstraintLayout lottiePart,
            @NonNull ScanMaskView mask, @NonNull RecyclerView modeRecyclerview,
            @NonNull FrameLayout previewArea, @NonNull TextView scanTipsDown,
            @NonNull TextView scanTipsUp) {
        this.rootView = rootView;
        this.cameraBottom = cameraBottom;
        this.cameraTop = cameraTop;
        this.capture = capture;
        this.captureModeLayout = captureModeLayout;
        this.close = close;
        this.closeLottie = closeLottie;
        this.flash = flash;
        this.flashAuto = flashAuto;
        this.flashChooser = flashChooser;
        this.flashGroup = flashGroup;
        this.flashLight = flashLight;
        this.flashOff = flashOff;
        this.flashOn = flashOn;
        this.gallery = gallery;
        this.help = help;
        this.imageProgress = imageProgress;
        this.lottie = lottie;
        this.lottiePart = lottiePart;
        this.mask = mask;
        this.modeRecyclerview = modeRecyclerview;
        this.previewArea = previewArea;
        this.scanTipsDown = scanTipsDown;
        this.scanTipsUp = scanTipsUp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that bind received, typed as ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes are not applied by
        // LayoutInflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root that bind expects,
        // while parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_scan, parent, false);
        // Attaching is a manual step, so attachToParent true requires a non-null parent or addView
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already in parent before bind runs, so a missing child leaves it attached
        // when the exception is raised.
        return bind(root);
    }

    /**
     * Accepts any already-inflated tree, not only one from inflate. Children are checked in the
     * constructor's parameter order.
     */
    @NonNull
    public static ActivityScanBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; id then names that view.
        int id;
        missingId: {
            // Each id is stored before its lookup so the failure message after the block names
            // exactly the view that was absent. Example: with camera_bottom present and camera_top
            // missing, the block exits at the second check with id equal to R.id.camera_top.
            id = R.id.camera_bottom;
            ConstraintLayout cameraBottom = ViewBindings.findChildViewById(rootView, id);
            if (cameraBottom == null) {
                break missingId;
            }

            id = R.id.camera_top;
            ConstraintLayout cameraTop = ViewBindings.findChildViewById(rootView, id);
            if (cameraTop == null) {
                break missingId;
            }

            id = R.id.capture;
            ImageView capture = ViewBindings.findChildViewById(rootView, id);
            if (capture == null) {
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

            id = R.id.close_lottie;
            ImageView closeLottie = ViewBindings.findChildViewById(rootView, id);
            if (closeLottie == null) {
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

            id = R.id.help;
            ImageView help = ViewBindings.findChildViewById(rootView, id);
            if (help == null) {
                break missingId;
            }

            id = R.id.image_progress;
            TextView imageProgress = ViewBindings.findChildViewById(rootView, id);
            if (imageProgress == null) {
                break missingId;
            }

            // The generic lookup is cast to LottieAnimationView at this assignment. A view of
            // another class under this id throws ClassCastException here, before the null check.
            id = R.id.lottie;
            LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            id = R.id.lottie_part;
            ConstraintLayout lottiePart = ViewBindings.findChildViewById(rootView, id);
            if (lottiePart == null) {
                break missingId;
            }

            id = R.id.mask;
            ScanMaskView mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.mode_recyclerview;
            RecyclerView modeRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (modeRecyclerview == null) {
                break missingId;
            }

            id = R.id.preview_area;
            FrameLayout previewArea = ViewBindings.findChildViewById(rootView, id);
            if (previewArea == null) {
                break missingId;
            }

            id = R.id.scan_tips_down;
            TextView scanTipsDown = ViewBindings.findChildViewById(rootView, id);
            if (scanTipsDown == null) {
                break missingId;
            }

            id = R.id.scan_tips_up;
            TextView scanTipsUp = ViewBindings.findChildViewById(rootView, id);
            if (scanTipsUp == null) {
                break missingId;
            }

            // Reached only after all twenty-three checks pass. The root cast comes last, so a
            // non-ConstraintLayout root fails only once every child has been found.
            return new ActivityScanBinding((ConstraintLayout) rootView, cameraBottom, cameraTop,
                    capture, captureModeLayout, close, closeLottie, flash, flashAuto, flashChooser,
                    flashGroup, flashLight, flashOff, flashOn, gallery, help, imageProgress, lottie,
                    lottiePart, mask, modeRecyclerview, previewArea, scanTipsDown, scanTipsUp);
        }
        // getResourceName converts the stored id into its resource name, for example a name ending
        // in id/camera_top, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps every field of a returned binding non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
