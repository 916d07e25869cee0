/*
 * Wraps an Android view in a renderable whose build finishes on the main loop; this stub only
 * stores the sizer and alignment, whereas Sceneform uses them to size and place the drawn view.
 */
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import java.util.concurrent.CompletableFuture;

/** Stand-in for Sceneform's ViewRenderable: an Android view shown in the scene. */
public class ViewRenderable extends Renderable {
    public enum VerticalAlignment {
        BOTTOM, CENTER, TOP
    }

    private final View view;
    private ViewSizer sizer = new DpToMetersViewSizer(250);
    private VerticalAlignment verticalAlignment = VerticalAlignment.BOTTOM;

    private ViewRenderable(View view) {
        this.view = view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public View getView() {
        return view;
    }

    public void setSizer(ViewSizer viewSizer) {
        sizer = viewSizer;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public static final class Builder {
        private Context context;
        private View view;
        private int resourceId;

        public Builder setView(Context context, View view) {
            this.context = context;
            this.view = view;
            return this;
        }

        public Builder setView(Context context, @LayoutRes int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
            return this;
        }

        /** Completes on a later pass of the main loop, as the real build does. */
        public CompletableFuture<ViewRenderable> build() {
            View v = view != null ? view
                    : LayoutInflater.from(context).inflate(resourceId, new FrameLayout(context), false);
            CompletableFuture<ViewRenderable> future = new CompletableFuture<>();
            new Handler(Looper.getMainLooper()).post(() -> future.complete(new ViewRenderable(v)));
            return future;
        }
    }
}
