/*
 * Holds one text line with its text, language, bounding box and height as strings, plus the
 * WordsItem entries inside it.
 */
package com.jalnevik.sent.soft.model

import java.util.ArrayList

data class LinesItem(
    var textHeight: String,
    var boundingBox: String,
    var words: ArrayList<WordsItem>,
    var text: String,
    var lang: String
)
