/*
 * Saves and reads strings in a private preferences file named after the package.
 */
package com.brarenix.phptester

import android.content.Context

/**
 * Keeps strings in the app's private SharedPreferences.
 */
object SharedPrefs {
    private fun prefs(context: Context) =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun setStr(key: String, value: String, context: Context) =
        prefs(context).edit().putString(key, value).apply()

    /**
     * Gives null for a key that setStr never wrote.
     */
    fun getStr(key: String, context: Context): String? = prefs(context).getString(key, null)
}
