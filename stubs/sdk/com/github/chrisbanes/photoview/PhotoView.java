package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Chris Banes' PhotoView (not served): an ImageView showing its image fitted to the
 * view, with the members this app calls. It has no pinch zoom.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Nothing to switch: this stand-in never zooms. */
    public void setZoomable(boolean zoomable) {
    }

    /** Copies the matrix mapping the image's pixels to this view into [matrix]. */
    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(getImageMatrix());
    }
}
