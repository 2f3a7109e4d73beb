/*
 * Checks that a student survives activity recreation, and that an unreadable book file locks
 * editing and is left byte-for-byte. Also checks that a save refused by validation changes neither
 * the file nor the loaded value.
 */
package store.tastyplay.lessondesk

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DeskBookTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Book file the tests read and corrupt: lesson-book.json in the app's files directory.
     */
    private fun stored() = File(rule.activity.filesDir, "lesson-book.json")

    @Test fun studentSurvivesARestart() {
        rule.addStudent("Анна")
        rule.activityRule.scenario.recreate()
        assertTrue(rule.shows("Анна"))
    }

    @Test fun unreadableBookLocksEditingAndStaysOnDisk() {
        stored().writeText("{\"schema\":")
        rule.activityRule.scenario.recreate()
        assertTrue(rule.shows("не удалось прочитать"))
        rule.onNodeWithText("Добавить пример DEMO").assertIsNotEnabled()
        assertEquals("{\"schema\":", stored().readText())
    }

    @Test fun saveThatFailsValidationChangesNothing() {
        rule.tap("Добавить пример DEMO")
        val before = stored().readText()
        // A second DeskBook over the same file, so both the stored text and what is loaded again
        // are checked.
        val book = DeskBook(rule.activity, LessonSeedRef, ValidateLessonRef)
        // Schema 2 is refused here, and the file text and book.value must both equal the text
        // saved before.
        assertFalse(book.save(lessonSeed().put("schema", 2)))
        assertEquals(before, stored().readText())
        assertEquals(before, book.value.toString())
    }
}
