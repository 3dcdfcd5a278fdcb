/*
 * Data object wrapping a list of App records.
 */
package com.brarenix.phptester

data class Apps(
    val apps: List<App>
)
