/*
 * Lists a category's articles, choosing one of three item layouts by each article's coverType. The
 * adapter is also the click listener of every item view. Each view's tag holds the position it was
 * last bound to, so onClick can look up the article and pass it to the ItemClickListener.
 */
package com.zaldelia.cntun.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zaldelia.cntun.R
import com.zaldelia.cntun.model.api3.NewsCategoryData
import com.zaldelia.cntun.ui.widget.item.BaseNewsArticlesChildViewHolder
import com.zaldelia.cntun.ui.widget.item.NewsLargeImageViewHolder
import com.zaldelia.cntun.ui.widget.item.NewsSmallImagesViewHolder
import com.zaldelia.cntun.ui.widget.item.NewsTitleContentViewHolder

class NewsArticlesChildAdapter : RecyclerView.Adapter<BaseNewsArticlesChildViewHolder>(), View.OnClickListener {

    var mListdData = mutableListOf<NewsCategoryData.Article>()
    lateinit var layoutInflater: LayoutInflater
    var mItemClickListener: ItemClickListener? = null

    /**
     * These values are the view types returned by getItemViewType and match coverType values 0, 1
     * and 2.
     */
    companion object {
        var title_content_type: Int = 0
        var LARTGEL_IMAGE_TYPE: Int = 1
        var SMALL_IMAGE_TYPE: Int = 2
    }

    /**
     * Replaces the whole list and redraws everything, leaving the list empty when data is empty;
     * setDataAdd below appends instead.
     */
    fun setNewData(data: MutableList<NewsCategoryData.Article>) {
        this.mListdData.clear()
        if (data.size > 0) {
            this.mListdData.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun setDataAdd(models: MutableList<NewsCategoryData.Article>) {
        if (models.size > 0) {
            this.mListdData.addAll(models)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsArticlesChildViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        var view: View? = null
        var holder: BaseNewsArticlesChildViewHolder? = null
        when {
            viewType == LARTGEL_IMAGE_TYPE -> {
                view = layoutInflater.inflate(R.layout.item_news_large_image, parent, false)
                holder = NewsLargeImageViewHolder(view!!)
            }
            viewType == SMALL_IMAGE_TYPE -> {
                view = layoutInflater.inflate(R.layout.item_news_small_images, parent, false)
                holder = NewsSmallImagesViewHolder(view!!)
            }
            else -> {
                view = layoutInflater.inflate(R.layout.item_news_title_content, parent, false)
                holder = NewsTitleContentViewHolder(view!!)
            }
        }
        view.setOnClickListener(this)
        return holder!!
    }

    override fun onBindViewHolder(holder: BaseNewsArticlesChildViewHolder, position: Int) {
        // The tag is rewritten on every bind, so a recycled view points at its new position when
        // tapped.
        holder.itemView.tag = position
        holder.setInfo(mListdData[position])
    }

    override fun getItemCount(): Int {
        return mListdData.size
    }

    override fun getItemViewType(position: Int): Int {
        val type = mListdData[position].coverType
        // Any coverType outside 0..2 falls back to 0, so coverType 5 gives type 0 and the
        // title-and-content layout.
        return if (type in 0..2) {
            type
        } else {
            0
        }
    }

    /**
     * Taps are ignored while no listener is set.
     */
    override fun onClick(v: View) {
        if (mItemClickListener != null) {
            mItemClickListener!!.onClick(v, mListdData[v.tag as Int])
        }
    }

    fun setItemClickListener(clickListener: ItemClickListener?) {
        mItemClickListener = clickListener
    }

    interface ItemClickListener {
        fun onClick(view: View, article: NewsCategoryData.Article)
    }
}
