/*
 * Drives the desk in Robolectric tests. tap clicks text through its semantics action, scrolling
 * the list first when needed. type replaces a labelled field's text, and shows checks for a
 * substring anywhere. pick waits for a started activity-for-result, answers it with a file URI and
 * returns the launched intent.
 */
package store.tastyplay.lessondesk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import org.robolectric.Shadows.shadowOf

// Test helpers: a user's taps and typing on the desk, and the system's document pickers.

fun ComposeTestRule.tap(text: String) {
    // Off-screen lazy-list items are not in the semantics tree, so the list is scrolled to the
    // text before the lookup.
    if (onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()) onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
    // With two matches, such as a card's Удалить and the confirm button of its dialog, the last
    // one is clicked; the removal tests rely on that order.
    onAllNodesWithText(text).onLast().performSemanticsAction(SemanticsActions.OnClick)
    waitForIdle()
}

fun ComposeTestRule.type(label: String, value: String) = onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)

fun ComposeTestRule.shows(text: String) = onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

fun ComposeTestRule.addStudent(name: String) {
    tap("Добавить ученика"); type("Имя", name); tap("Сохранить")
}

/** Answers the next document picker with the file, as the system would; null when none was started. */
fun AndroidComposeTestRule<*, MainActivity>.pick(file: File): Intent? {
    // Fails after 5 seconds when no picker has been started.
    waitUntil(5_000) { shadowOf(activity).peekNextStartedActivityForResult() != null }
    val started = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    waitForIdle()
    return started.intent
}
