/*
 * Shows a full-screen rating dialog after acceleration ends. The star rating picks one of five
 * preset tag lists and a hint text; the user ticks tags and, for low ratings, types feedback, and
 * the commit button posts score, tags and comments to the server. Tag lists are parsed once in
 * onCreate into rvData, indexed by rating minus one, and setData swaps the adapter's list and hint
 * whenever the rating changes. A loading overlay is shown on commit and hidden on every validation
 * failure and in the request's end callback. Only a successful request notifies the listener and
 * dismisses.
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
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.zaldelia.cntun.R
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.utils.LoadingUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.SpeedCommentsData
import com.zaldelia.cntun.ui.adapter.SpeedCommentsAdapter
import com.zaldelia.cntun.ui.widget.AutoLineFeedLayoutManager
import com.zaldelia.cntun.utils.ToastUtil
import com.google.gson.Gson
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.ScaleRatingBar

/**
 * 加速结束弹框
 */
class SpeedCommentsDialog(context: Context) : Dialog(context), View.OnClickListener {

    private var tvCancel: TextView? = null
    private var btnCommit: TextView? = null
    private var etComments: EditText? = null

    private var ratingBar: ScaleRatingBar? = null
    private var tvEvaluate: TextView? = null
    private var rvEvaluate: RecyclerView? = null

    private var adEvaluate: SpeedCommentsAdapter? = null
    private var mClickListener: OnClickListener? = null

    /**
     * Hint texts from R.array.hint_effect, indexed by the same level as rvData, so the array needs
     * at least five entries.
     */
    private var evaluates = emptyList<String>()
    /**
     * Five tag lists in rating order: indices 0 and 1 hold the poor list, 2 the general list, and
     * 3 and 4 the perfect list.
     */
    private var rvData: MutableList<MutableList<SpeedCommentsData>>? = mutableListOf()
    /**
     * Initial empty list handed to the adapter; setData replaces it with one of the rvData lists.
     */
    private var adData: MutableList<SpeedCommentsData>? = mutableListOf()

    private val mLoadingUtils = LoadingUtils()

    companion object {
        // 0---2 最差
        private const val EVALUATE_POOR =
            "[{\"text\":\"掉线频繁\"},{\"text\":\"延迟高\"} {\"text\":\"无法登录游戏\"},{\"text\":\"游戏卡顿\"},{\"text\":\"加速不稳定\"},{\"text\":\"加速失败\"}]"

        // 3
        private const val EVALUATE_GENERAL =
            "[{\"text\":\"偶尔掉线\"},{\"text\":\"延迟较高\"} {\"text\":\"无法登录游戏\"},{\"text\":\"游戏卡顿\"},{\"text\":\"加速不稳定\"},{\"text\":\"无法登录游戏\"}]"

        // 4---5 最好
        private const val EVALUATE_PERFECT =
            "[{\"text\":\"稳定不掉线\"},{\"text\":\"低延迟加速快\"} {\"text\":\"更新下载快\"},{\"text\":\"一次加速成功\"}]"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be requested before setContentView; the window does not accept
        // it afterwards.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_speed_comments, null)
        setContentView(inflate)
        val window = window
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.transparent)))
        // The window fills the screen with a transparent background, leaving all visible drawing
        // to the inflated layout.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val evaluate = context.resources.getStringArray(R.array.hint_effect)
        evaluates = evaluate.toList()
        // Each parse builds separate objects, so tag states ticked under one level are kept apart
        // from those of any other level, even where two levels share the same preset.
        rvData?.add(
            JSONObject.parseArray(
                EVALUATE_POOR,
                SpeedCommentsData::class.java
            )
        )
        rvData?.add(
            JSONObject.parseArray(
                EVALUATE_POOR,
                SpeedCommentsData::class.java
            )
        )
        rvData?.add(
            JSONObject.parseArray(
                EVALUATE_GENERAL,
                SpeedCommentsData::class.java
            )
        )
        rvData?.add(
            JSONObject.parseArray(
                EVALUATE_PERFECT,
                SpeedCommentsData::class.java
            )
        )
        rvData?.add(
            JSONObject.parseArray(
                EVALUATE_PERFECT,
                SpeedCommentsData::class.java
            )
        )

        tvCancel = findViewById(R.id.tvCancel)
        ratingBar = findViewById(R.id.rating_bar)
        tvEvaluate = findViewById(R.id.tv_evaluate)
        rvEvaluate = findViewById(R.id.rv_evaluate)
        rvEvaluate?.layoutManager = AutoLineFeedLayoutManager()
        adEvaluate = SpeedCommentsAdapter(R.layout.item_speed_comments, adData)
        rvEvaluate?.adapter = adEvaluate
        // Starts at level 0, showing the poor list and the first hint before any rating is chosen.
        setData(0)

        etComments = findViewById(R.id.et_comments)
        btnCommit = findViewById(R.id.btnCommit)
        tvCancel!!.setOnClickListener(this)
        btnCommit!!.setOnClickListener(this)

        ratingBar!!.setOnRatingChangeListener { _, rating, _ ->
            val level = rating.toInt() - 1
            if (level < 2) {
                etComments?.visibility = View.VISIBLE
            } else {
                etComments?.visibility = View.GONE
            }
            setData(level)
        }
    }

    fun setData(level: Int) {
        tvEvaluate?.text = evaluates[level]
        // Both lists are indexed with level directly, so level must lie in 0 to 4.
        adEvaluate?.setNewInstance(rvData!![level])
        adEvaluate?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnCommit -> {
                val loadingRoot = findViewById<ConstraintLayout>(R.id.cc_content)
                // The overlay is shown before validation, so every exit path of validationData and
                // the request's end callback must hide it again.
                mLoadingUtils.showLoading(loadingRoot, R.color.transparency_80)
                validationData()
            }

            R.id.tvCancel -> {
                mClickListener?.cancel()
                dismiss()
            }
        }
    }

    private fun validationData() {
        val ratingBarRating = ratingBar!!.rating.toInt()
        val arrayList = ArrayList<String>()
        // Collects the text of every tag whose state is true in the list currently shown; Gson
        // then serializes them as a JSON array string.
        val data = adEvaluate!!.data
        for (i in data.indices) {
            if (data[i].state) {
                arrayList.add(data[i].text)
            }
        }
        val tag = Gson().toJson(arrayList)
        val comments = etComments!!.text.toString()

        // At least one tag is required, whatever the rating.
        if (arrayList.size == 0) {
            ToastUtil.shortToast("请您选择本次评价效果!")
            mLoadingUtils.hideLoading()
            return
        }

        // Ratings of 2 or less, the ones that show the comment box, require a non-empty comment;
        // higher ratings always send an empty comment, even if text was typed earlier.
        if (ratingBarRating <= 2) {
            if (comments.isEmpty()) {
                ToastUtil.shortToast("请您输入反馈内容!")
                mLoadingUtils.hideLoading()
                return
            }
            commitRequest(ratingBarRating.toString(), tag, comments)
        } else {
            commitRequest(ratingBarRating.toString(), tag, "")
        }

    }

    private fun commitRequest(score: String, tag: String, comments: String) {
        NetWokeAgent.postConnectScore(
            score,
            tag,
            comments,
            object : SimpleJsonResponseHandler() {
                // Only success tells the listener and closes the dialog; otherwise the dialog
                // stays open.
                override fun success() {
                    mClickListener?.commit()
                    dismiss()
                }

                // The overlay shown in onClick is hidden here rather than in success.
                override fun end() {
                    super.end()
                    mLoadingUtils.hideLoading()
                }
            })
    }

    /**
     * Returns the dialog itself so the call can be chained after construction.
     */
    fun setOnClickListener(listener: OnClickListener): SpeedCommentsDialog {
        mClickListener = listener
        return this
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The base Dialog key handling is skipped: back is reported as unhandled and every other
        // key as consumed.
        return keyCode != KeyEvent.KEYCODE_BACK
    }

    interface OnClickListener {
        fun commit()

        fun cancel()
    }
}
