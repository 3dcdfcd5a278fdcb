/*
 * Inflates activity_main and looks up its editor, version spinner, run and clear buttons and
 * banner ad once, so callers reach each view through a field.
 */
package com.brarenix.phptester.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Spinner
import codeeditor.CodeEditor
import com.brarenix.phptester.R
import com.google.android.gms.ads.AdView

/**
 * View binding of activity_main, written by hand as the build has no view-binding generator.
 */
class ActivityMainBinding(val root: View) {
    val editor: CodeEditor = root.findViewById(R.id.editor)
    val phpVersions: Spinner = root.findViewById(R.id.phpVersions)
    val button: Button = root.findViewById(R.id.button)
    val clear: Button = root.findViewById(R.id.clear)
    val adView: AdView = root.findViewById(R.id.adView)

    companion object {
        // Passes no parent, so the caller must attach root to the screen itself.
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}
