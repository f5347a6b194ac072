/*
 * Holds four mutable text fields (layer, databinding, css and js), each defaulting to empty.
 */
package com.youku.gaiax.module.data.source.remote

data class BinData(
    var layer: String = "",
    var databinding: String = "",
    var css: String = "",
    var js: String = ""
)
