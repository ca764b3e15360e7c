/*
 * Shows a full-window confirmation for deleting one game, filling an icon and name from the
 * GameListData given at construction. The caller attaches a CancelListener with setCancelListener
 * before show(); each button then reports confirm or cancel to it and closes the dialog. Key
 * presses are intercepted, so the default Dialog key handling is never reached.
 */
package com.zaldelia.cntun.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.model.GameListData

class SureDeleteDialog(context: Context, private val mGame: GameListData) :
    Dialog(context), View.OnClickListener {

    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var btnCancel: Button
    private lateinit var btnConfirm: Button
    private lateinit var ivGame: ImageView
    private lateinit var tvGameName: TextView
    /**
     * Stays null until setCancelListener is called; with no listener, both buttons only dismiss
     * the dialog.
     */
    private var mClickListener: CancelListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content has been added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sure_delete, null)
        window?.setContentView(view)
        // A transparent background and MATCH_PARENT size let the inflated layout fill the whole
        // window without the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        tvTitle = findViewById(R.id.tv_dialog_title)
        tvContent = findViewById(R.id.tv_dialog_content)
        btnCancel = findViewById(R.id.btn_cancel)
        btnConfirm = findViewById(R.id.btn_confirm)
        ivGame = findViewById(R.id.game_img)
        tvGameName = findViewById(R.id.game_name)
        // The ?. call skips the icon load entirely when no image loader is returned; the same
        // default drawable is passed for both trailing image arguments.
        ImageLoaderUtil.getImageLoader()?.loadImageViewLoading(
            context,
            mGame.gameIconUrl,
            ivGame,
            R.mipmap.defalutgame,
            R.mipmap.defalutgame
        )
        tvGameName.text = mGame.gname

        btnCancel.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_cancel -> {
                // The listener is told first and the dialog closes afterwards, so the callback
                // runs while the dialog is still showing.
                mClickListener?.cancel()
                this.dismiss()
            }
            R.id.btn_confirm -> {
                mClickListener?.confirm()
                this.dismiss()
            }
        }
    }

    fun setCancelListener(listener: CancelListener): SureDeleteDialog {
        this.mClickListener = listener
        return this
    }

    interface CancelListener {
        fun confirm()
        fun cancel()
    }

    /**
     * Does not call super: back is reported as unhandled and every other key as consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                false
            }
            else -> true
        }
    }
}
