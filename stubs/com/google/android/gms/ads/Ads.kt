// Stand-in for the banner-ad SDK, which is not rebuilt here: the members the app calls, showing
// and loading no ads.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

object MobileAds {
    fun initialize(context: Context, listener: (Any?) -> Unit) {}

    fun setRequestConfiguration(configuration: RequestConfiguration) {}
}

class RequestConfiguration private constructor() {
    class Builder {
        fun setTestDeviceIds(ids: List<String>) = this

        fun build() = RequestConfiguration()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {}

    fun pause() {}

    fun resume() {}

    fun destroy() {}
}
