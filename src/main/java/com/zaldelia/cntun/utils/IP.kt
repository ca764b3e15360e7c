/*
 * Parses a tab-separated range file into IP ranges sorted by start address.
 */
package com.zaldelia.cntun.utils

import java.io.File

/**
 * IP 归属地库(xiongmao.dat). 文本格式, 每行: 起始IP<Tab>结束IP<Tab>地区..., '#' 开头为注释
 */
object IP {
    private class Range(val start: Long, val end: Long, val region: String)

    private var ranges = emptyList<Range>()

    fun load(file: File?) {
        if (file == null || !file.exists()) return
        /**
         * A null or missing file returns early and keeps the earlier ranges. Fields after the
         * second are rejoined with tabs to form the region.
         */
        ranges = file.readLines(Charsets.UTF_8)
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .map { it.split('\t') }
            .map { Range(toLong(it[0]), toLong(it[1]), it.drop(2).joinToString("\t")) }
            .sortedBy { it.start }
    }

    private fun toLong(ip: String) = ip.trim().split('.').fold(0L) { acc, part -> (acc shl 8) or part.toLong() }
}
