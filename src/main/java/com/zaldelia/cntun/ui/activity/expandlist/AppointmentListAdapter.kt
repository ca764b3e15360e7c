/*
 * Binds GameListData rows in the game reservation list. Each row shows an icon, name, heat and
 * tags, plus an action button. The button's text, background and text colour reflect whether the
 * game is already reserved (favoriteStatus). Button clicks go to the OnItemClickListener
 * registered through setOnClickListener, along with the row's adapter position. The IGameUpdate
 * progress callbacks have empty bodies, so download events leave these rows unchanged.
 */
package com.zaldelia.cntun.ui.activity.expandlist

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseGameAdapter
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.download.DownloadInfo
import com.zaldelia.cntun.model.GameListData
import com.zaldelia.cntun.ui.adapter.IGameUpdate

class AppointmentListAdapter(layoutInt : Int, data: MutableList<GameListData>): BaseGameAdapter(layoutInt,data), IGameUpdate {

    var chronometer : Chronometer? = null
    var expandAdapter : ExpandAdapter? = null

    override fun getItem(position: Int): GameListData{
       return super.getItem(position)
    }

    override fun convert(helper: BaseViewHolder,item:GameListData) {
            ImageLoaderUtil.getImageLoader()?.loadImageViewLoading(
                context,
                item.gameIconUrl,
                helper.getView<ImageView>(R.id.grid_img),
                R.mipmap.defalutgame,
                R.mipmap.defalutgame
            )
            // Views are recycled, so every bind resets the button to white text and visible and
            // hides the speed-loading indicator.
            helper.setText(R.id.grid_tv, item.gname)
                .setText(R.id.tv_game_heat, item.degreeOfHeat)
                .setText(R.id.tv_tag, item.toTags())
                .setTextColor(R.id.action_bt,Color.WHITE)
                .setVisible(R.id.iv_speed_loading,false)
                .setVisible(R.id.action_bt,true)
            // The position is read when the button is clicked, not when the row is bound, so it
            // follows the row if items move.
            helper.getView<Button>(R.id.action_bt).setOnClickListener{
                // If no listener has been registered, the click does nothing.
                mItemClickListener?.onClick(it,helper.adapterPosition)
            }

            // A reserved game gets "已预约" with white text. Otherwise it gets "预约" with blue text,
            // which overrides the white set in the chain above.
            if(item.favoriteStatus){
                helper.setText(R.id.action_bt,"已预约")
                helper.setBackgroundResource(R.id.action_bt,R.drawable.btn_bg_spend)
                helper.setTextColor(R.id.action_bt,ContextCompat.getColor(context,R.color.color_white))
            }else {
                helper.setText(R.id.action_bt,"预约")
                helper.setBackgroundResource(R.id.action_bt,R.drawable.bg_appointment_btn)
                helper.setTextColor(R.id.action_bt,ContextCompat.getColor(context,R.color.color_blue_darker))
            }
    }

    /**
     * Stays null until setOnClickListener is called.
     */
    private var mItemClickListener: OnItemClickListener? = null

    fun setOnClickListener(listener: OnItemClickListener) {
            this.mItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onClick(view: View,position: Int)
    }

    /**
     * This and the two methods below satisfy IGameUpdate with empty bodies, so progress and
     * install updates have no effect here.
     */
    override fun updateProgress(gameItem: GameListData) {
    }

    override fun updateProgress(info: DownloadInfo) {
    }

    override fun updateInstallPg(progress: Int, position: Int) {

    }
}
