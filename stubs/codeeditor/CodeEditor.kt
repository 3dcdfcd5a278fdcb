// Stand-in for the third-party code-editor widget: an EditText that a user types PHP into.
package codeeditor

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

class CodeEditor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val input = EditText(context).also { addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) }

    val text: String
        get() = input.text.toString()

    /** Flag 1, the only one the app passes, replaces the whole text. */
    fun setText(text: String, flag: Int) = input.setText(text)
}
