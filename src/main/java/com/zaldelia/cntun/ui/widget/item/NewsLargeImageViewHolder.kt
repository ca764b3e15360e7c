package com.zaldelia.cntun.ui.widget.item

import android.view.View

/** 资讯文章: 大图 */
class NewsLargeImageViewHolder(itemView: View) : BaseNewsArticlesChildViewHolder(itemView)
