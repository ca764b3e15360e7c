/*
 * Top-level record that gathers languages, image size, the LinesItem list and the ResRegionsItem
 * list; every non-list field is a String.
 */
package com.jalnevik.sent.soft.model

import java.util.ArrayList

/**
 * Data-class equality and copy cover all eleven constructor fields, including the nested lists.
 */
data class ModelTrans(
    var orientation: String,
    var RequestId: String,
    var image_size: ArrayList<Int>,
    var lanFrom: String,
    var render_image: String,
    var textAngle: String,
    var errorCode: String,
    var lanTo: String,
    var lines: ArrayList<LinesItem>,
    var exif: String,
    var resRegions: ArrayList<ResRegionsItem>
)
