package com.brarenix.phptester.databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.brarenix.phptester.R
import com.google.android.gms.ads.AdView

/**
 * View binding of activity_result, written by hand as the build has no view-binding generator.
 */
class ActivityResultBinding(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val phpResult: WebView = root.findViewById(R.id.phpResult)
    val adView: AdView = root.findViewById(R.id.adView)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityResultBinding(inflater.inflate(R.layout.activity_result, null, false))
    }
}
