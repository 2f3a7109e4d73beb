/*
 * Reads the chosen file into memory on the IO dispatcher, parses it as UTF-8 JSON and runs
 * validateLessonBook, then clears busy and either publishes the object to incoming or sets a
 * failure message.
 */
package store.tastyplay.lessondesk

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun importLesson(context: Context, uri: Uri, busy: MutableState<Boolean>,
    incoming: MutableState<JSONObject?>, message: MutableState<String>) {
    val loaded = withContext(Dispatchers.IO) {
        runCatching {
            val bytes = context.contentResolver.openInputStream(uri)?.use {
                ByteArrayOutputStream().apply { val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    // The limit is checked before each write, so an oversized file throws without
                    // buffering past it.
                    while (true) { val read = it.read(buffer); if (read < 0) break
                        // Backups larger than 2 000 000 bytes are rejected
                        require(size() + read <= 2_000_000)
                        write(buffer, 0, read) }
                }.toByteArray()
            } ?: error("Файл недоступен")
            JSONObject(bytes.toString(Charsets.UTF_8)).also { validateLessonBook(it) }
        }
    }
    busy.value = false
    loaded.onSuccess { incoming.value = it }
    // Any failure, including size, I/O, parse or validation errors, leaves incoming unchanged.
    if (loaded.exceptionOrNull() != null) message.value = "Копия не подходит. Текущие данные сохранены."
}
