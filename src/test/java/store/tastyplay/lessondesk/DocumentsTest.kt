/*
 * Exercises backups, restores and exports end to end through the document pickers, and the CSV,
 * PDF, month-summary and import helpers directly. The UI tests answer each picker with a file in
 * the cache directory, then read that file back.
 */
package store.tastyplay.lessondesk

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun file(name: String) = File(rule.activity.cacheDir, name)

    /**
     * Two taps on Удалить hit the card's button and then the dialog's confirm, emptying the book;
     * the restored copy brings the demo balance back.
     */
    @Test fun backupCopyRestoredIntoAnEmptiedBook() {
        rule.tap("Добавить пример DEMO")
        rule.tap("Резервная копия")
        val copy = file("copy.json")
        rule.pick(copy)
        // Throws if the written backup does not pass validateLessonBook.
        validateLessonBook(JSONObject(copy.readText()))
        rule.tap("Удалить"); rule.tap("Удалить")
        assertTrue(rule.shows("Добавьте ученика"))
        rule.tap("Восстановить копию"); rule.pick(copy)
        rule.waitUntil(5_000) { rule.shows("Заменить текущую книгу?") }
        rule.tap("Заменить")
        assertTrue(rule.shows("Остаток: 2 занятий"))
    }

    @Test fun badCopyRefusedAndTheBookKept() {
        rule.tap("Добавить пример DEMO")
        // A schema-only object must be refused while the demo book stays.
        val copy = file("bad.json").apply { writeText("{\"schema\":1}") }
        rule.tap("Восстановить копию"); rule.pick(copy)
        rule.waitUntil(5_000) { rule.shows("Копия не подходит. Текущие данные сохранены.") }
        assertTrue(rule.shows("Остаток: 2 занятий"))
    }

    @Test fun paidStudentPdfAndMonthCsvWritten() {
        // payForPro runs before the guarded PDF and CSV exports.
        payForPro(rule.activity)
        rule.tap("Добавить пример DEMO")
        rule.tap("Выбрать ученика для PDF"); rule.tap("DEMO · Ученик 1")
        val pdf = file("student.pdf")
        assertEquals("application/pdf", rule.pick(pdf)!!.type)
        // ISO-8859-1 maps each byte to one char, so the %PDF header reads back exactly.
        assertTrue(pdf.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        rule.type("Месяц документов (ГГГГ-ММ)", "2026-10"); rule.tap("CSV за месяц")
        val csv = file("month.csv")
        rule.pick(csv)
        // The demo's October lesson appears as quoted, semicolon-separated cells.
        assertTrue(csv.readText().contains("\"2026-10-02\";\"15:00\";\"60\";\"Проведено\""))
        rule.type("Месяц документов (ГГГГ-ММ)", "2026-13"); rule.tap("CSV за месяц")
        assertTrue(rule.shows("ГГГГ-ММ, например"))
    }

    @Test fun csvQuotesCellsAndGuardsFormulas() {
        val text = deskCsv(listOf(listOf("a\"b", "=SUM(A1)", "-3,5", "@x"))).toString(Charsets.UTF_8)
        // Expected: a UTF-8 BOM, quotes doubled inside cells, an apostrophe before cells starting
        // with = or @, "-3,5" left as it is, and CRLF line ends.
        assertEquals("\uFEFF\"a\"\"b\";\"'=SUM(A1)\";\"-3,5\";\"'@x\"\r\n", text)
    }

    @Test fun monthSummaryCountsTheBalanceAtTheMonthsEnd() {
        // The extra pack is dated November, so the balance on October 31 is still 2; "2026-1" must
        // be rejected as a month.
        val demo = builtinLessonDemo().apply { getJSONArray("packs").put(newPack("2026-11-01", 10, 0, "")) }
        val lines = monthSummary(lessonSeed().put("students", JSONArray().put(demo)), "2026-10")
        assertTrue(lines.any { it.endsWith("остаток на 2026-10-31: 2 занятий") })
        assertThrows(IllegalArgumentException::class.java) { monthSummary(lessonSeed(), "2026-1") }
    }

    @Test fun pdfRefusesTooManyLinesOrPages() {
        // 6001 empty lines are refused, and so are 6000 non-empty ones.
        assertThrows(IllegalArgumentException::class.java) { deskPdf("t", List(6001) { "" }) }
        assertThrows(IllegalArgumentException::class.java) { deskPdf("t", List(6000) { "строка" }) }
    }

    @Test fun importRefusesACopyOverTheSizeLimit() {
        // About 2 MB of padding: incoming must stay null and the unsuitable-copy message must be
        // set.
        val big = file("big.json").apply { writeText(lessonSeed().put("pad", " ".repeat(2_000_000)).toString()) }
        val incoming = mutableStateOf<JSONObject?>(null); val message = mutableStateOf("")
        runBlocking { importLesson(ApplicationProvider.getApplicationContext<Context>(), Uri.fromFile(big), mutableStateOf(true), incoming, message) }
        assertNull(incoming.value)
        assertEquals("Копия не подходит. Текущие данные сохранены.", message.value)
    }
}
