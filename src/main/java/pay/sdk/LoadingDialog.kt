/*
 * Shows a non-cancelable, transparent spinner dialog whose image rotates while it is visible. The
 * constructor builds the view and animator, onStart starts the rotation and arms a 30-second
 * auto-dismiss on the shared handler, and onStop undoes both.
 */
package pay.sdk

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tools.pay.R

class LoadingDialog(context: Context) : Dialog(context) {
    private var animator: ObjectAnimator? = null
    private val dismissRunnable: Runnable = Runnable {
        this.dismiss()
    }

    override fun onStart() {
        super.onStart()
        animator?.start()
        HandlerHolder.handler.let {
            // Clearing the pending dismiss first means showing again restarts the 30 s window
            // instead of stacking timers.
            it.removeCallbacks(dismissRunnable)
            it.postDelayed(dismissRunnable, 30000L)
        }
    }

    override fun onStop() {
        super.onStop()
        animator?.cancel()
        HandlerHolder.handler.removeCallbacks(dismissRunnable)
    }

    init {
        val imageView = ImageView(context).apply {
            setImageResource(R.drawable.pay_sdk_loading)
            setColorFilter(ContextCompat.getColor(context, R.color.pay_color_primary))
        }
        setContentView(imageView)

        // One turn per 2000 ms, linear and endless, is a steady 180 degrees per second.
        animator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 360f).apply {
            duration = 2000L
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }

        window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(0)
        }
        // With back and outside taps disabled, the dismiss timer or an explicit dismiss call
        // closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
