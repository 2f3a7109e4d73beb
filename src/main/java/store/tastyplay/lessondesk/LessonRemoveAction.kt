/*
 * Click handler that marks a lesson for removal by setting removal to the pair ("lesson", lesson).
 */
package store.tastyplay.lessondesk

import androidx.compose.runtime.MutableState

import org.json.JSONObject

class LessonRemoveAction(
    private val lesson: JSONObject,
    private val removal: MutableState<Pair<String, JSONObject>?>
) : () -> Unit {
    override fun invoke() {
        removal.value = "lesson" to lesson
    }
}
