/*
 * Lets the user pick one installed app from an alphabetically indexed list and submit its name and
 * package to be added as a game. initChildView styles the navbar, scans local apps through
 * ApkTool, and turns them into sorted copies with sortData. It shows them in a ListView with a
 * letter SideBar that jumps to the first row for a touched letter. Tapping a row moves a single
 * selection flag, tracked by currentModel, and the commit button posts that app through
 * NetWokeAgent, closing the screen on success. sortDateList, not sourceDateList, backs the
 * adapter, so every list position indexes sortDateList.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity
import com.zaldelia.cntun.common.netwoke.responsehandler.SimpleJsonResponseHandler
import com.zaldelia.cntun.common.utils.StatusBarUtils
import com.zaldelia.cntun.httpagent.NetWokeAgent
import com.zaldelia.cntun.model.RecommendModel
import com.zaldelia.cntun.selectcode.CharacterParser
import com.zaldelia.cntun.selectcode.PinYinUtils
import com.zaldelia.cntun.selectcode.SideBar
import com.zaldelia.cntun.ui.adapter.RecommendAdapter
import com.zaldelia.cntun.ui.widget.NavBarView
import com.zaldelia.cntun.utils.ApkTool
import com.zaldelia.cntun.utils.RecommendComparator
import com.zaldelia.cntun.utils.ToastUtil
import java.util.Collections

class RecommendActivity : BaseNavbarActivity() {

    companion object {
        fun toRecommendActivity(context: Context) {
            context.startActivity(Intent(context, RecommendActivity::class.java))
        }
    }

    /**
     * The filtered, sorted copies shown in the list; click positions index this list.
     */
    private var sortDateList: List<RecommendModel>? = null
    /**
     * The raw scan result, read only by sortData.
     */
    private var sourceDateList: List<RecommendModel>? = null
    private var adapter: RecommendAdapter? = null
    private val mPinYinUtils = PinYinUtils()
    /**
     * The row whose isSelectTag is true; it stays null until the first tap, and commit does
     * nothing while it is null.
     */
    private var currentModel :RecommendModel? = null

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private var pinyinComparator: RecommendComparator? = null
    private var characterParser: CharacterParser? = null
    override fun getChlidLayoutId(): Int {
        return R.layout.activity_recommend
    }

    override fun nabBarTitle(): String {
        return resources.getString(R.string.title_add_game)
    }

    override fun initChildView(savedInstanceState: Bundle?) {
        findViewById<NavBarView>(R.id.navbar).setBackgroundResource(R.color.color_title)
        findViewById<NavBarView>(R.id.navbar).setBackImageResource(R.mipmap.icon_back_white)
        findViewById<NavBarView>(R.id.navbar).setTitleColor(R.color.text_white)
        StatusBarUtils.setStatusBarColor(this, R.color.color_title)
        characterParser = CharacterParser()
        // Must be set before sortData runs, because Collections.sort uses it there.
        pinyinComparator = RecommendComparator()
        sourceDateList = ApkTool.scanAllLocal(packageManager).toMutableList()
        // sortData builds new RecommendModel objects, so the adapter and selection flags work on
        // copies, not on the scanned models.
        sortDateList = sortData(sourceDateList!!)
        adapter = RecommendAdapter(this, sortDateList!!)
        val listView = findViewById<ListView>((R.id.lv_app))
        listView.adapter = adapter
        // 右侧导航栏
        val sideBar = findViewById<SideBar>((R.id.sidebar))
        val textView = findViewById<TextView>((R.id.tv_alert))
        sideBar.setTextView(textView)
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener{

            override fun onTouchingLetterChanged(s: String) {
                // 该字母首次出现的位置
                val position = adapter!!.getPositionForSection(s[0].code)
                if (position != -1) {
                    findViewById<ListView>(R.id.lv_app).setSelection(position)
                }

            }
        })

        findViewById<ListView>(R.id.lv_app).setOnItemClickListener { parent, view, position, id ->


            if (null == currentModel) {
                currentModel = sortDateList!![position]
            } else {
                currentModel!!.isSelectTag = false
            }
            sortDateList!![position].isSelectTag = true
            currentModel = sortDateList!![position]
            // Redraws every row so the old row loses its mark and the new one shows it.
            adapter!!.notifyDataSetChanged()
        }

        findViewById<Button>(R.id.bt_commit).setOnClickListener {

            if (null != currentModel) {
                commit()
            }

        }
    }

    private fun commit() {
        // Both names are force-unwrapped. sortData keeps only models with a non-empty appName, but
        // pkgName is copied as it was scanned. The screen closes only in success(); other outcomes
        // are left to SimpleJsonResponseHandler.
        NetWokeAgent.postAddGame(currentModel!!.appName!!, currentModel!!.pkgName!!,object : SimpleJsonResponseHandler() {
            override fun success() {
                ToastUtil.shortToast("感谢提交，请耐心等待审核通过")
                finish()
            }

        })
    }

    /**
     * 为ListView填充数据
     */
    private fun sortData(sourceDateList: List<RecommendModel>): List<RecommendModel> {
// 排序后的
        val sortList: MutableList<RecommendModel> = ArrayList()
        for (i in sourceDateList.indices) {
            val recommendModel = RecommendModel()
            // Drops apps with a null or empty name, since the first character is needed for the
            // letter index.
            if (TextUtils.isEmpty(sourceDateList[i].appName) || sourceDateList[i].appName!!.isEmpty()) continue
            val strName = sourceDateList[i].appName!!.substring(0, 1)
            // Only the first character of the name is converted; an empty result drops the app
            // from the list.
            val stringPinYin = mPinYinUtils.getStringPinYin(strName)!!
            if (TextUtils.isEmpty(stringPinYin)) {
                Log.e("mantn", "null name")
                continue
            }
            // Only the name, version and package are copied; every other field keeps
            // RecommendModel's default.
            recommendModel.appName = sourceDateList[i].appName
            recommendModel.appVersion = sourceDateList[i].appVersion
            recommendModel.pkgName = sourceDateList[i].pkgName
            // For example, a result of "wei" gives "W", which matches [A-Z], so sortLetters
            // becomes "W"; a result starting with "3" fails the match and is filed under "#".
            val sortString = stringPinYin.substring(0, 1).uppercase()
            if (sortString.matches("[A-Z]".toRegex())) {
                recommendModel.sortLetters = sortString.uppercase()
            } else {
                recommendModel.sortLetters = "#"
            }
            sortList.add(recommendModel)
        }
        // Sorts in place with pinyinComparator before returning, so the adapter receives an
        // already ordered list.
        Collections.sort(sortList, pinyinComparator)
        return sortList
    }
}
