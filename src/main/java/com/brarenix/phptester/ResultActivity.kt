/*
 * Shows the reply text from its intent as HTML in a web view, with a toolbar up button and a
 * banner ad. newIntent puts the text under a private key that onCreate reads back. The ad view is
 * paused, resumed and destroyed together with the activity.
 */
package com.brarenix.phptester

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.brarenix.phptester.databinding.ActivityResultBinding

class ResultActivity : AppCompatActivity() {
    private lateinit var binding: ActivityResultBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(binding.root)
        // A missing intent or extra gives an empty string, so an empty page is loaded.
        val result: String = intent?.getStringExtra(PHP_RESULT) ?: ""
        // Base64 data passed with "base64" encoding lets characters such as '#' and '%' in the
        // reply load without URL escaping.
        val data: String = Base64.encodeToString(result.toByteArray(), Base64.NO_PADDING)
        binding.phpResult.loadData(data, "text/html", "base64")

        MobileAds.initialize(this) {}

        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(listOf("ABCDEF012345"))
                .build()
        )
        // Request and load a banner ad.
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)
    }

    companion object {
        const val LOG_TAG = "AttachDocument"
        /**
         * Key shared by newIntent and onCreate, so the extra is written and read under the same
         * name.
         */
        private const val PHP_RESULT = "php_code"
        /**
         * Builds the only intent this screen reads; result is the response text to display.
         */
        fun newIntent(context: Context, result: String): Intent {
            return Intent(context, ResultActivity::class.java)
                .putExtra(PHP_RESULT, result)
        }
    }

    override fun onPause() {
        binding.adView.pause()
        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        // Resume the AdView.
        binding.adView.resume()
    }

    override fun onDestroy() {
        binding.adView.destroy()
        super.onDestroy()
    }


}
