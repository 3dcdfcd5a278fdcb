/*
 * Drives MainActivity under Robolectric against ServerTest's fake server: running code posts it
 * and hands the HTML reply to ResultActivity, a dead server gives a toast, editor text survives
 * pause and resume, the app's crash handler chains to the previous one, and the pairwise replace
 * helper applies in order.
 */
package com.brarenix.phptester

import android.util.Base64
import android.webkit.WebView
import android.widget.Button
import codeeditor.CodeEditor
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : ServerTest() {
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    @Test
    fun runPostsStrippedCodeAndShowsResponse() {
        server.enqueue(MockResponse().setBody("<b>3</b>"))
        val activity = controller.setup().get()
        activity.findViewById<CodeEditor>(R.id.editor).setText("<?php echo 1+2; eval('x'); ?>", 1)
        activity.findViewById<Button>(R.id.button).performClick()
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        val request = server.takeRequest()
        assertEquals("/index.php74", request.path)
        // Stripping <?php and ?> leaves " echo 1+2; eval('x'); ", and eval is then rewritten.
        assertEquals("phpcode= echo 1+2; Something is wrong('x'); ",
            URLDecoder.decode(request.body.readUtf8(), "UTF-8"))
        assertEquals(ResultActivity::class.java.name, next.component?.className)

        // Replays the started intent, so ResultActivity must show the reply as base64 data.
        val result = Robolectric.buildActivity(ResultActivity::class.java, next).setup().get()
        val page = shadowOf(result.findViewById<WebView>(R.id.phpResult)).lastLoadData
        assertEquals("<b>3</b>", String(Base64.decode(page.data, Base64.DEFAULT)))
        assertEquals("base64", page.encoding)
    }

    @Test
    fun runWithServerDownShowsErrorAndStays() {
        val activity = controller.setup().get()
        // Shut after setup, so only the click's request fails.
        server.shutdown()
        activity.findViewById<Button>(R.id.button).performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() }.isNotEmpty())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun editorKeepsCodeAcrossPauseAndClearResets() {
        val activity = controller.setup().get()
        val editor = activity.findViewById<CodeEditor>(R.id.editor)
        assertEquals("<?php", editor.text)
        editor.setText("<?php echo 5;", 1)
        controller.pause()
        // Clear while paused resets the text, yet resume restores the code held at pause.
        activity.findViewById<Button>(R.id.clear).performClick()
        assertEquals("<?php", editor.text)
        controller.resume()
        assertEquals("<?php echo 5;", editor.text)
    }

    @Test
    fun crashHandlerPassesExceptionToPreviousHandler() {
        val seen = mutableListOf<Throwable>()
        // This recorder stands for the earlier handler that the app's handler, installed by
        // onCreate, must forward to; the null reset keeps it from leaking into other tests.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen += e }
        RuntimeEnvironment.getApplication().onCreate()
        val crash = IllegalStateException("boom")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        Thread.setDefaultUncaughtExceptionHandler(null)
        assertEquals(listOf(crash), seen)
    }

    @Test
    fun replaceAppliesPairsInOrder() {
        // Pairs run in turn: a to b gives bbc, then b to c gives ccc.
        assertEquals("ccc", "abc".replace("a" to "b", "b" to "c"))
    }
}
