/*
 * Gson data object whose nullable field serializes as "phpcode".
 */
package com.brarenix.phptester

import com.google.gson.annotations.SerializedName

data class PostData(
    @SerializedName("phpcode") val phpcode: String?
)
