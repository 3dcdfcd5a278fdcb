/*
 * Checks the server before the main screen opens: it fetches info.json, picks the apps entry whose
 * platform is android, and either starts MainActivity or shows a non-cancelable dialog. In that
 * dialog, status 0 makes the positive button open a Play Store page and status 1 makes it re-run
 * the check, while the negative button finishes the activity. Thrown network errors and error
 * responses lead to the retry dialog.
 */
package com.brarenix.phptester

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.brarenix.phptester.databinding.ActivitySplashBinding
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {
    val TAG = "SplashActivity"
    lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        installSplashScreen()
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getAppInfo()
    }

    private fun getAppInfo() {
        lifecycleScope.launch {
            try {
                val response = RetrofitHelper.getApi().getAppInfo("info.json")
                // Only a null body together with an error body asks to retry; a null body without
                // one falls through with app null and starts MainActivity.
                if (response.body() == null && response.errorBody() != null) askToQuitApp()
                else {
                    val app = response.body()?.apps?.find { it.platform.lowercase() == "android" }
                    // Update 2 shows the server message, and its button opens this app's own store
                    // page. Update 1 with version 1.1 asks for an update. Version 1.0, any other
                    // update value or no android entry goes to MainActivity.
                    if (app?.update?.toInt() == 2) showAppWarning(app.message)
                    else if (app?.version != "1.0" && app?.update?.toInt() == 1) {
                        askToUpdateApp(app.store)
                    } else {
                        startActivity(MainActivity.newIntent(this@SplashActivity))
                    }
                }
                // Logs the chosen entry after the dialog or navigation has already been triggered.
                Log.d(TAG, response.body()?.apps?.find { it.platform.lowercase() == "android" }.toString())
            } catch (e: Exception) {
                Log.e(TAG, e.localizedMessage.toString())
                askToQuitApp()
            }
        }
    }

    private fun showAppWarning(message: String?) {
        showDialog(getString(R.string.warning), message, "Quit", status = 0, packageName = packageName)
    }

    private fun askToUpdateApp(packageName: String) {
        showDialog(getString(R.string.new_version_available), getString(R.string.update_app), "Update", status = 0, packageName = packageName)
    }

    private fun askToQuitApp() {
        showDialog(getString(R.string.error), getString(R.string.cant_check), getString(R.string.retry), status = 1)
    }

    private fun showDialog(title: String, message: String?, positiveButton: String, status: Int = 0, packageName: String = "") {
        val alertDialog: AlertDialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveButton) { dialog, _ ->
                if (status == 0) redirectStore(packageName) else getAppInfo()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.quit_app)) { _, _ -> finish() }
            .create()

        try {
            // Skips showing once the activity is finishing; a RuntimeException from show() is only
            // logged.
            if (!isFinishing) alertDialog.show()
        } catch (e: RuntimeException) {
            Log.e(TAG, "unable to process dialog")
        }
    }

    private fun redirectStore(packageName: String) {
        val url = "https://play.google.com/store/apps/details?id=$packageName&hl=en"
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starts the viewer activity in a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
    }
}
