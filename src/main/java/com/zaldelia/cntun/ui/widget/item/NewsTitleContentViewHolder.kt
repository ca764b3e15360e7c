package com.zaldelia.cntun.ui.widget.item

import android.view.View

/** 资讯文章: 标题+内容 */
class NewsTitleContentViewHolder(itemView: View) : BaseNewsArticlesChildViewHolder(itemView)
