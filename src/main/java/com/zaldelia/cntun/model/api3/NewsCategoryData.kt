/*
 * Holds one news category with its string id, its name and its articles. Each article carries a
 * cover_type that selects its layout.
 */
package com.zaldelia.cntun.model.api3

import com.alibaba.fastjson.annotation.JSONField

/**
 * 资讯分类及其文章
 */
class NewsCategoryData {
    @JSONField(name = "id")
    var id = ""

    @JSONField(name = "name")
    var name = ""

    /**
     * Defaults to an empty list when the category has no articles key.
     */
    @JSONField(name = "articles")
    var articles: List<Article> = ArrayList()

    class Article {
        @JSONField(name = "id")
        var id = ""

        @JSONField(name = "title")
        var title = ""

        /**
         * 0：标题+内容，1：大图，2：多张小图
         */
        @JSONField(name = "cover_type")
        var coverType = 0
    }
}
