/*
 * Click handler that stores the lesson in edit, then sets editor to the tag "lesson".
 */
package store.tastyplay.lessondesk

import androidx.compose.runtime.MutableState

import org.json.JSONObject

class LessonEditAction(
    private val lesson: JSONObject,
    private val edit: MutableState<JSONObject?>,
    private val editor: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        edit.value = lesson
        editor.value = "lesson"
    }
}
