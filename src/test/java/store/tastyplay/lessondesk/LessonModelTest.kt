/*
 * Checks the lesson-book validation rules and the parsing of money amounts. `refused` puts a
 * changed copy of the demo student into the seed book and reports whether `validateLessonBook`
 * throws. The last check builds a student with one pack and three lessons and compares the balance
 * text.
 */
package store.tastyplay.lessondesk

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LessonModelTest {
    /**
     * Each call starts from a fresh `builtinLessonDemo()`, so changes never leak between cases.
     * `runCatching` counts any exception as a refusal, so it cannot tell which rule fired.
     */
    private fun refused(change: (JSONObject) -> Unit) =
        runCatching { validateLessonBook(lessonSeed().put("students", JSONArray().put(builtinLessonDemo().also(change)))) }.isFailure

    @Test fun bookAndStudentRules() {
        // The unchanged demo must pass, or every refusal below would hold trivially.
        assertTrue(!refused {})
        assertTrue(refused { it.put("id", it.getString("id").uppercase()) })
        assertTrue(refused { it.put("minutes", "60") })
        assertTrue(refused { it.put("minutes", 241) })
        assertTrue(refused { it.put("name", " DEMO") })
        assertTrue(refused { it.getJSONArray("lessons").put(newLesson("2026-10-02", "15:00", 45, "PLANNED", "")) })
        // February has no 30th, so a well-formed but impossible date must be refused.
        assertTrue(refused { it.getJSONArray("lessons").put(newLesson("2026-02-30", "15:00", 45, "PLANNED", "")) })
        assertTrue(refused { it.getJSONArray("packs").getJSONObject(0).put("amountCents", 1.5) })
        assertTrue(runCatching { validateLessonBook(lessonSeed().put("schema", "1")) }.isFailure)
        val twice = builtinLessonDemo()
        // The same JSONObject is added twice, which gives two students with identical fields and
        // id.
        assertTrue(runCatching { validateLessonBook(lessonSeed().put("students", JSONArray().put(twice).put(twice))) }.isFailure)
    }

    @Test fun amountsAndBalance() {
        // Spaces are trimmed and a comma is accepted as the decimal mark: 1234,5 becomes 1234.50,
        // that is 123450 cents.
        assertEquals(123450L, lessonAmount(" 1234,5 "))
        // 100000000 × 100 = 10,000,000,000 cents, which is past Int range, so the result is a
        // Long. The input "100000000,01" below shows this is the largest accepted amount.
        assertEquals(10_000_000_000L, lessonAmount("100000000"))
        // In `assertNull` the first argument is the message, so a failure names the input that was
        // wrongly accepted.
        listOf("12,345", "-1", "1e3", "1 000", "100000000,01").forEach { assertNull(it, lessonAmount(it)) }
        // `mapIndexed` dates the three lessons 2026-10-02, -03 and -04, with the statuses HELD,
        // CHARGED_CANCEL and FREE_CANCEL in that order.
        val student = newStudent("Анна", "", 60, "").put("packs", JSONArray().put(newPack("2026-10-01", 1, 0, "")))
            .put("lessons", JSONArray(listOf("HELD", "CHARGED_CANCEL", "FREE_CANCEL").mapIndexed { i, s -> newLesson("2026-10-0${i + 2}", "15:00", 60, s, "") }))
        assertEquals("Сверх абонементов: 1 занятий", balanceText(student))
    }
}
