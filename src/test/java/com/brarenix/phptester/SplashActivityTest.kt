/*
 * Shared test helpers and SplashActivity tests. waitFor spins the main looper while MockWebServer
 * answers on its own thread, info writes the JSON served as /info.json, and ServerTest hands each
 * test a fresh server through a system property. The tests check how version and update steer the
 * splash.
 */
package com.brarenix.phptester

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper until [done] gives a value, while the server answers on its own thread. */
fun <T> waitFor(done: () -> T?): T {
    // 400 rounds with a 10 ms sleep give about four seconds before the AssertionError; a null from
    // done means keep waiting.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        done()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/**
 * The tests feed 1.0 or 2.0 as version and 0, 1 or 2 as update; version and message go into the
 * JSON as written, without escaping.
 */
fun info(version: String, update: Int, message: String = "") =
    """{"apps":[{"platform":"Android","version":"$version","update":$update,"store":"com.example.store","message":"$message"}]}"""

/** Points the app at a server faked in the test. */
abstract class ServerTest {
    val server = MockWebServer()

    @Before
    fun setUp() {
        // The property is set before each test starts an activity, so the app reads this server's
        // root URL.
        System.setProperty("phptester.baseUrl", server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }
}

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : ServerTest() {
    private fun start(vararg bodies: MockResponse): SplashActivity {
        // Responses are queued first so they are waiting when the activity asks.
        bodies.forEach(server::enqueue)
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    /**
     * Waits until a dialog shows up, as it appears only after the reply comes back.
     */
    private fun dialog() = waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }

    @Test
    fun upToDateStartsMainActivity() {
        val activity = start(MockResponse().setBody(info("1.0", 1)))
        assertTrue(activity.application is Application)
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("/info.json", server.takeRequest().path)
    }

    @Test
    fun newVersionUpdateOpensStore() {
        val activity = start(MockResponse().setBody(info("2.0", 1)))
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("com.example.store", next.data?.getQueryParameter("id"))
    }

    @Test
    fun warningShowsServerMessage() {
        start(MockResponse().setBody(info("1.0", 2, "Down for repairs")))
        assertEquals("Down for repairs", dialog().findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun errorDialogRetryAsksAgain() {
        // The 500 answer gives the cant_check dialog; its retry takes the second, update 0
        // response, making two requests in all.
        val activity = start(MockResponse().setResponseCode(500).setBody("fail"), MockResponse().setBody(info("1.0", 0)))
        val error = dialog()
        assertEquals(activity.getString(R.string.cant_check), error.findViewById<TextView>(android.R.id.message)?.text.toString())
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(activity).nextStartedActivity }.component?.className)
        assertEquals(2, server.requestCount)
    }
}
