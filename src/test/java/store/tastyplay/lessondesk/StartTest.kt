/*
 * A Robolectric UI test that checks the texts of the empty desk. It then dumps every text node to
 * standard output and renders the window to a PNG file.
 */
package store.tastyplay.lessondesk

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

// Starts the app as a user opens it; also the README's start command, which prints the first
// screen's texts and saves its picture to target/screen.png.
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * The rule launches MainActivity before the test body runs.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun startShowsTheDesk() {
        rule.onNodeWithText("Занятия рядом").assertExists()
        // The hint is a longer sentence, so only a part of it is matched.
        rule.onNodeWithText("Добавьте ученика", substring = true).assertExists()
        rule.onNodeWithText("Добавить пример DEMO").assertExists()
        // The unmerged tree lists each Text node separately. A line such as Text = '[Занятия
        // рядом]' is cut after "Text = ", and its quotes and brackets are trimmed from both ends,
        // leaving Занятия рядом.
        rule.onRoot(useUnmergedTree = true).printToString().lines().filter { "Text = " in it }.forEach { println(it.substringAfter("Text = ").trim('\'', '[', ']')) }
        val view = rule.activity.window.decorView
        // `createBitmap` throws on a zero width or height, so the decor view must already be laid
        // out. NATIVE graphics mode is what makes `draw` produce real pixels.
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        // The path is relative to the working directory, and the target folder must already exist.
        // Quality 100 has no effect on PNG, which is lossless.
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
