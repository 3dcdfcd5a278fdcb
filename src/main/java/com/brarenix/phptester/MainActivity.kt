/*
 * Main screen where PHP code is typed in an editor, sent to a server through Retrofit, and the
 * reply shown in ResultActivity. The editor text is saved to SharedPrefs under "phpcode" on pause
 * and read back on resume. postCode removes PHP tags, replaces listed words with messages, and
 * picks a target file from the selected PHP version. A banner ad is paused, resumed and destroyed
 * alongside the activity.
 */
package com.brarenix.phptester

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.brarenix.phptester.databinding.ActivityMainBinding

import kotlinx.coroutines.launch
import java.io.IOException

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: CodeModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(CodeModel::class.java)

        //init ads
        MobileAds.initialize(this) {}
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(listOf("ABCDEF012345"))
                .build()
        )
        // Request and load a banner ad.
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)


        binding.button.setOnClickListener {
            postCode()
        }

        binding.clear.setOnClickListener {
            // Resets the editor to only the open tag.
            binding.editor.setText("<?php", 1)
        }
    }

    companion object {
        const val LOG_TAG = "AttachDocument"


        fun newIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {
    }

    override fun onPause() {
        binding.adView.pause()
        // The draft is saved before super.onPause, under the same key that onResume reads.
        SharedPrefs.setStr("phpcode", binding.editor.text, this@MainActivity)

        super.onPause()
    }


    override fun onResume() {
        super.onResume()
        // Resume the AdView.
        binding.adView.resume()
        var code = SharedPrefs.getStr("phpcode", this@MainActivity)
        // A missing or empty stored draft falls back to the open tag, so the editor never opens
        // blank.
        if (code.isNullOrEmpty())
            code = "<?php"
        Log.e("#####", code)
        binding.editor.setText(code, 1)
    }

    override fun onDestroy() {
        binding.adView.destroy()
        super.onDestroy()
    }

    private fun postCode() {
        lifecycleScope.launch {
            var code = binding.editor.text
            // "<?php" must be removed before "<?", otherwise "<?php" would leave a stray "php";
            // for example "<?php echo 1; ?>" becomes " echo 1; ".
            code = code.replace("<?php", "").replace("<?", "").replace("?>", "")

            val dict = mutableMapOf<String, String>()
            dict["__FILE__"] = "__FILE__ not allowed"
            dict["__DIR__"] = "__DIR__ not allowed"
            dict["eval"] = getString(R.string.something_is_wrong)
            dict["SESSION"] = getString(R.string.something_is_wrong)
            dict["config"] = getString(R.string.something_is_wrong)
            dict["query"] = getString(R.string.something_is_wrong)
            dict["include"] = getString(R.string.something_is_wrong)
            dict["require"] = getString(R.string.something_is_wrong)
            dict["curl_init"] = getString(R.string.something_is_wrong)
            dict["curl_exec"] = getString(R.string.something_is_wrong)

            // Each key is replaced case-sensitively by its message, also inside longer words; for
            // example "eval(1)" becomes the message followed by "(1)", while "EVAL" stays
            // unchanged.
            for ((key, value) in dict) {
                code = code.replace(key, value, false)
            }


            //get selected php version and clean it
            val phpVersion = binding.phpVersions.selectedItem.toString().replace(".", "")
            val response = try {
                RetrofitHelper.getApi().postCode(code, "index.php${phpVersion}")
            } catch (e: IOException) {
                // An unreachable server or a timeout is shown instead of crashing the app.
                Toast.makeText(this@MainActivity, e.localizedMessage, Toast.LENGTH_LONG).show()
                // Returning ends the coroutine, so ResultActivity is not opened when the request
                // fails.
                return@launch
            }
            // The error body text is used when the call failed without a body; otherwise the
            // body's toString is used, which is "null" if both are absent.
            val res: String = if (response.body() == null && response.errorBody() != null) {
                response.errorBody()?.string().toString()
            } else {
                response.body().toString()
            }

            Log.d("post: ", res)
            Log.d("result: ", response.body().toString())
            // The reply text travels to the result screen as an intent extra.
            startActivity(
                ResultActivity.newIntent(
                    this@MainActivity,
                    res
                )
            )
        }
    }


}
