/*
 * Builds an export document on the IO dispatcher and passes it to the export callback. It clears
 * the busy flag either way and sets an error message if building throws.
 */
package store.tastyplay.lessondesk

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun buildDeskOutput(name: String, mime: String, bytes: () -> ByteArray) = DeskOutput(name, mime, bytes())

internal suspend fun generateLessonExport(
    name: String,
    mime: String,
    bytes: () -> ByteArray,
    busy: MutableState<Boolean>,
    export: (DeskOutput, Boolean) -> Unit,
    message: MutableState<String>,
) {
    // runCatching turns any exception from bytes() into the failure message below instead of
    // letting it reach the caller.
    val output = withContext(Dispatchers.IO) { runCatching { buildDeskOutput(name, mime, bytes) } }
    busy.value = false
    output.onSuccess { value ->
        message.value = ""
        export(value, false)
    }.onFailure {
        message.value =
            "Не удалось сформировать документ. Книга сохранена; попробуйте более короткие заметки или CSV."
    }
}
