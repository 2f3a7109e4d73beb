/*
 * Function value that flags a student record for removal by writing a ("student", record) pair to
 * shared state.
 */
package store.tastyplay.lessondesk

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal class RemoveItemAsStudent(
    private val item: JSONObject,
    private val removal: MutableState<Pair<String, JSONObject>?>
) : () -> Unit {
    override fun invoke() {
        removal.value = "student" to item
    }
}
