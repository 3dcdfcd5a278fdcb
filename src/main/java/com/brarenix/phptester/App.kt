/*
 * Plain data record of one app's platform, version, update value, store and message.
 */
package com.brarenix.phptester

data class App(
    val platform: String,
    val version: String,
    val update: Long,
    val store: String,
    val message: String
)
