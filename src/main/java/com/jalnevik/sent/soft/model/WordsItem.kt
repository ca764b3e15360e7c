/*
 * One word and its bounding box, kept as strings; LinesItem holds these.
 */
package com.jalnevik.sent.soft.model

data class WordsItem(
    var boundingBox: String,
    var text: String,
    var word: String
)
