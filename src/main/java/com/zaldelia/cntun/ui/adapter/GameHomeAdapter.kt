/*
 * Supplies fragments and tab titles to a ViewPager from two parallel lists, where title i names
 * fragment i. addFragment and remove change both lists together and then call
 * notifyDataSetChanged. getItemId uses each fragment's hash code, so an id follows the fragment
 * object rather than its position.
 */
package com.zaldelia.cntun.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

open class GameHomeAdapter(
    fm: FragmentManager?,
    tabIndicators: MutableList<String>,
    fragments: List<Fragment>
) :
    FragmentPagerAdapter(fm!!, 0) {

    private var mNewsFragmentList: MutableList<Fragment> = ArrayList()
    private var mTitles: MutableList<String> = ArrayList()
    private var mFragmentManager: FragmentManager? = null

    init {
        mNewsFragmentList = fragments.toMutableList()
        // mTitles is the caller's own list, not a copy, so outside changes to it show up in the
        // tabs. The fragments are copied by toMutableList.
        mTitles = tabIndicators
        mFragmentManager = fm
    }

    fun getMTitles(): MutableList<String> {
        return mTitles
    }

    fun setMTitles(mTitles: MutableList<String>) {
        this.mTitles = mTitles
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A title list shorter than the fragment list gives empty titles for the extra pages. For
        // example, getPageTitle(3) with two titles returns "".
        return if (mTitles.size > position) mTitles[position] else ""
    }

    override fun getItem(position: Int): Fragment {
        return mNewsFragmentList[position]
    }

    override fun getCount(): Int {
        return mNewsFragmentList.size
    }

    open fun addFragment(fragment: Fragment, title: String) {
        mTitles.add(title)
        mNewsFragmentList.add(fragment)
        notifyDataSetChanged()
    }

    open fun remove(title: String?) {
        val indexOf = mTitles.indexOf(title)
        mTitles.removeAt(indexOf)
        mNewsFragmentList.removeAt(indexOf)
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return mNewsFragmentList[position].hashCode().toLong()
    }
}
