package com.brarenix.phptester.databinding

import android.view.LayoutInflater
import android.view.View
import com.brarenix.phptester.R

/**
 * View binding of activity_splash, written by hand as the build has no view-binding generator.
 */
class ActivitySplashBinding(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false))
    }
}
