package store.tastyplay.lessondesk

import androidx.compose.runtime.MutableState

import org.json.JSONObject

class LessonEditAction(
    private val lesson: JSONObject,
    private val editDelegate: MutableState<JSONObject?>,
    private val editorDelegate: MutableState<String?>
) : () -> Unit {
    /**
     * Stores the lesson, then sets the editor kind to "lesson".
     */
    override fun invoke() {
        editDelegate.value = lesson
        editorDelegate.value = "lesson"
    }
}
