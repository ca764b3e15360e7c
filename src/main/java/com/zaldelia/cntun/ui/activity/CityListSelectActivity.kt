/*
 * Shows a fixed list of regions with their dialing codes. It returns the chosen code, without a
 * plus sign, under "country_code" with RESULT_OK and then closes.
 */
package com.zaldelia.cntun.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.zaldelia.cntun.R
import com.zaldelia.cntun.base.BaseNavbarActivity

/**
 * 选择国家/地区区号，结果放在 "country_code"（不带 +）
 */
class CityListSelectActivity : BaseNavbarActivity() {

    /**
     * The row position indexes this array directly, so the array order is the order on screen. For
     * example, tapping the fifth row returns "1". Each row reads as the name, two spaces, then
     * "+code".
     */
    private val countries = arrayOf(
        "中国大陆" to "86", "中国香港" to "852", "中国澳门" to "853", "中国台湾" to "886",
        "美国" to "1", "日本" to "81", "韩国" to "82", "新加坡" to "65",
        "马来西亚" to "60", "英国" to "44", "澳大利亚" to "61"
    )

    override fun initChildView(savedInstanceState: Bundle?) {
        val listView = findViewById<ListView>(R.id.lv_city)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            countries.map { "${it.first}  +${it.second}" })
        // If the user backs out without tapping a row, no result is set, so the caller gets
        // Android's default cancelled result.
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("country_code", countries[position].second))
            finish()
        }
    }

    override fun nabBarTitle() = "选择国家和地区"

    override fun getChlidLayoutId() = R.layout.activity_city_list_select

    companion object {
        const val CITY_SELECT_RESULT_FRAG = 1001
    }
}
