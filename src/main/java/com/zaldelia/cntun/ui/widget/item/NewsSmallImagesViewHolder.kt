package com.zaldelia.cntun.ui.widget.item

import android.view.View

/** 资讯文章: 多张小图 */
class NewsSmallImagesViewHolder(itemView: View) : BaseNewsArticlesChildViewHolder(itemView)
