/*
 * Describes one region through its own lines, colors and text; count and height values such as
 * linesCount are also kept as strings.
 */
package com.jalnevik.sent.soft.model

import java.util.ArrayList

data class ResRegionsItem(
    var boundingBox: String,
    var color: String,
    var linesCount: String,
    var lineheight: String,
    var context: String,
    var tranContent: String,
    var dir: String,
    var lang: String,
    var lines: ArrayList<LinesItem>,
    var colors: ArrayList<String>
)
