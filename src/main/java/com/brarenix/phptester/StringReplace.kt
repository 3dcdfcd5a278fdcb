/*
 * Applies each pair as a case-sensitive replacement in order, each working on the previous result.
 */
package com.brarenix.phptester

inline fun String.replace(vararg pairs: Pair<String, String>): String {
    var result: String = this
    pairs.forEach { (oldValue, newValue) ->
        result = result.replace(oldValue, newValue, false)
    }
    return result
}
