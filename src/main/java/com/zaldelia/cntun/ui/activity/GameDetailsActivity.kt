/*
 * A game detail screen, opened with a game id that initViews reads from the launching intent.
 * initViewData draws the header, icon, name, follower count, package size and introduction from
 * gameInfo, then fills three lists: tags in wrapping rows, plus horizontal lists for previews and
 * liked games. Tapping inside a liked-game row starts another instance of this same screen for
 * that game, so detail screens stack on top of each other. gameInfo starts as a default
 * GameDetailsData, and initViewData shows whatever it holds when it runs.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.RxBaseActivity
import com.zaldelia.cntun.common.imageloader.ImageLoaderUtil
import com.zaldelia.cntun.model.api3.GameDetailsData
import com.zaldelia.cntun.ui.adapter.GameDetailLikeAdapter
import com.zaldelia.cntun.ui.adapter.GameDetailPreviewAdapter
import com.zaldelia.cntun.ui.adapter.GameDetailTagAdapter
import com.zaldelia.cntun.ui.widget.AutoLineFeedLayoutManager

class GameDetailsActivity : RxBaseActivity() {

    /**
     * These are assigned only inside initViewData, and reading one before that throws
     * UninitializedPropertyAccessException. Each run of initViewData replaces them with new
     * adapters.
     */
    private lateinit var mGameDetailTagAdapter: GameDetailTagAdapter
    private lateinit var mGameDetailPreviewAdapter: GameDetailPreviewAdapter
    private lateinit var mGameDetailLikeAdapter: GameDetailLikeAdapter

    var gameId: String = ""
    var gameInfo: GameDetailsData = GameDetailsData()


    companion object {
        // The extra key shared by toGameDetailsActivity, which writes it, and initViews, which
        // reads it.
        private const val GAME_DETAILS_ID = "game_details_id"

        // gameId may be null, in which case the extra is stored as null.
        fun toGameDetailsActivity(context: Context, gameId: String?) {
            val intent = Intent(context, GameDetailsActivity::class.java).apply {
                putExtra(GAME_DETAILS_ID, gameId)
            }
            context.startActivity(intent)
        }
    }

    override fun initToolBar() {
        // The back image closes the screen; this screen sets up no toolbar.
        findViewById<ImageView>(R.id.preparation_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // getStringExtra returns null when the extra is missing or null, and Kotlin's toString()
        // on that null gives the text "null", not an empty string.
        gameId = intent.getStringExtra(GAME_DETAILS_ID).toString()
        initRequest()
    }

    private fun initRequest() {
    }

    /**
     * An empty banner shows the text title and the black back icon. Otherwise the banner image is
     * shown and the back icon turns white. If getImageLoader() returns null, no image loads, but
     * the visibility and icon changes still happen.
     */
    private fun initViewData() {
        if (gameInfo.banner.isEmpty()){
            findViewById<TextView>(R.id.tv_title_name).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
            findViewById<ImageView>(R.id.preparation_back).setImageResource(R.mipmap.icon_back_black)
        }else{
            ImageLoaderUtil.getImageLoader()?.loadImageView(this@GameDetailsActivity,gameInfo.banner,findViewById<ImageView>(R.id.iv_icon))
            findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title_name).visibility = View.GONE
            findViewById<ImageView>(R.id.preparation_back).setImageResource(R.mipmap.icon_back_white)
        }


        ImageLoaderUtil.getImageLoader()?.loadImageView(this@GameDetailsActivity,gameInfo.icon,findViewById<ImageView>(R.id.game_icon))
        findViewById<TextView>(R.id.game_name).text = gameInfo.name
        // The suffix is appended as text, so a favoriteCount of "12" shows as "12人关注".
        findViewById<TextView>(R.id.game_favorite_count).text = gameInfo.favoriteCount+"人关注"


        // packageSize is converted to Int and divided by 1024 as a Float, so 51200 gives 50.0 and
        // 1536 gives 1.5. These appear as "50.0 M" and "1.5 M".
        val f = gameInfo.update.packageSize.toInt()/1024f

        findViewById<TextView>(R.id.game_version).text = "版本大小："+f+" M"
        findViewById<TextView>(R.id.game_introduce).text = gameInfo.introduce


        //标签赋值
        mGameDetailTagAdapter = GameDetailTagAdapter(R.layout.item_game_detail_tag, arrayListOf())
        // Each adapter starts with an empty list, and setNewInstance then swaps in the game's own
        // list before the refresh.
        val rvGameTag = findViewById<RecyclerView>(R.id.rv_game_tag)
        rvGameTag.layoutManager = AutoLineFeedLayoutManager()
        rvGameTag.adapter = mGameDetailTagAdapter
        mGameDetailTagAdapter.setNewInstance(gameInfo.tags)
        mGameDetailTagAdapter.notifyDataSetChanged()

        //游戏预览赋值
        mGameDetailPreviewAdapter = GameDetailPreviewAdapter(R.layout.item_game_detail_preview, arrayListOf())
        // The preview list scrolls sideways rather than vertically.
        val previewLinearLayoutManager = LinearLayoutManager(this)
        previewLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val rvGamePreview = findViewById<RecyclerView>(R.id.rv_game_preview)
        rvGamePreview.layoutManager = previewLinearLayoutManager
        rvGamePreview.adapter = mGameDetailPreviewAdapter
        mGameDetailPreviewAdapter.setNewInstance(gameInfo.preview)
        mGameDetailPreviewAdapter.notifyDataSetChanged()


        //猜你喜欢赋值
        mGameDetailLikeAdapter = GameDetailLikeAdapter(R.layout.item_game_detail_like, arrayListOf())
        // The clicked item is cast to GameDetailsData.Like, and its id opens a new detail screen
        // on top of this one.
        mGameDetailLikeAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val like: GameDetailsData.Like = adapter.data[position] as GameDetailsData.Like
                toGameDetailsActivity(this@GameDetailsActivity, like.id)
            }
        })
        // Liked games also scroll sideways, using their own layout manager separate from the
        // preview list.
        val likeLinearLayoutManager = LinearLayoutManager(this)
        likeLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val rvLikeGame = findViewById<RecyclerView>(R.id.rv_like_game)
        rvLikeGame.layoutManager = likeLinearLayoutManager
        rvLikeGame.adapter = mGameDetailLikeAdapter
        mGameDetailLikeAdapter.setNewInstance(gameInfo.like)
        mGameDetailLikeAdapter.notifyDataSetChanged()

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_game_details
    }
}
