/*
 * Shows a full-screen dialog anchored at the bottom that reports whether usage-stats access and
 * overlay drawing are granted, and passes each tap to a callback the caller supplies. Callers
 * chain the set*Back setters before showing it. onCreate wires the views and reads the grant state
 * once. While the dialog is started, it reads the state again whenever
 * MediaViewModel.onResultPermiss delivers true. The confirm button is enabled only once both
 * grants are present.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zaldelia.cntun.R
import com.zaldelia.cntun.ui.mvvm.panda.MediaViewModel
import com.zaldelia.cntun.ui.mvvm.panda.Panda2Activity
import com.zaldelia.cntun.utils.FloatUtils

class FloatPermissDialog(activity: Panda2Activity) : Dialog(activity) {

    /**
     * Serves as the LifecycleOwner for the observer, so the subscription follows the activity's
     * lifecycle rather than the dialog's.
     */
    private var activityOwner : Panda2Activity = activity
    private var topReback: (() -> Unit)? = null
    private var lookReback: (() -> Unit)? = null
    private var sureReback: (() -> Unit)? = null
    private var dissReback: (() -> Unit)? = null

    // Refresh the permission labels when a permission result comes back
    private val permissObserver = Observer<Boolean> {
        // Attached while the dialog is shown. A true already held is redelivered on observe,
        // so this can also run right after the dialog starts.
        if (it)
        {
            isPermissStatus()
        }
    }

    override fun onStart() {
        super.onStart()
        MediaViewModel.onResultPermiss.observe(activityOwner, permissObserver)
    }

    override fun onStop() {
        // The activity outlives the dialog, so without this removal the observer would stay
        // registered until the activity is destroyed and keep calling into this dialog after
        // dismissal.
        MediaViewModel.onResultPermiss.removeObserver(permissObserver)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because requesting a window feature after content is set
        // throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_float_box, null))
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        // A transparent full-screen window with bottom gravity keeps the layout at the bottom over
        // a see-through backdrop.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.BOTTOM)
        // Close runs the dismiss callback first and then dismisses; the confirm button does the
        // same with its own callback.
        findViewById<ImageView>(R.id.close_image).setOnClickListener {
            dissReback?.invoke()
            this.dismiss()
        }
        // These two rows don't dismiss, so the dialog stays up while the user grants a permission
        // and the observer can then update it.
        findViewById<RelativeLayout>(R.id.permiss_rl_1).setOnClickListener {
            topReback?.invoke()
        }
        findViewById<RelativeLayout>(R.id.permiss_rl_2).setOnClickListener {
            lookReback?.invoke()
        }
        findViewById<TextView>(R.id.float_btn).setOnClickListener {
            sureReback?.invoke()
            dismiss()
        }
        // This is the first read; the observer handles later changes.
        isPermissStatus()
    }

    /**
     * Each setter returns this so calls can chain, e.g. FloatPermissDialog(a).setTopBack {
     * }.setSureBack { }.show(); any callback left unset is skipped by ?.invoke.
     */
    fun setTopBack(callBack: () -> Unit): FloatPermissDialog {
        this.topReback = callBack
        return this
    }

    fun setLookBack(callBack: () -> Unit): FloatPermissDialog {
        this.lookReback = callBack
        return this
    }

    fun setSureBack(callBack: () -> Unit): FloatPermissDialog {
        this.sureReback = callBack
        return this
    }

    fun setDissBack(callBack: () -> Unit): FloatPermissDialog {
        this.dissReback = callBack
        return this
    }

    /**
     * Each granted permission switches its label to the granted text, and a denied one leaves its
     * label unchanged; nothing here disables the button or resets a label.
     */
    private fun isPermissStatus() {
        if (FloatUtils.hasPermissionToReadNetworkStats(context)) {
            findViewById<TextView>(R.id.float_text_2).text = "已授权"
        }
        if (FloatUtils.tryToDrawOverlay(context)) {
            findViewById<TextView>(R.id.float_text_1).text = "已授权"
        }
        // Both checks must pass; for example, usage access granted with overlay denied leaves the
        // button as the layout set it.
        if (FloatUtils.hasPermissionToReadNetworkStats(context)) {
            if (FloatUtils.tryToDrawOverlay(context)) {
                findViewById<TextView>(R.id.float_btn).isEnabled = true
                findViewById<TextView>(R.id.float_btn).setBackgroundResource(R.drawable.float_button_bg)
            }
        }
    }
}
