/*
 * Function value that selects a student record by its "id" and opens it in the "student" editor.
 */
package store.tastyplay.lessondesk

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal class EditItemAsStudent(
    private val item: JSONObject,
    private val selected: MutableState<String?>,
    private val edit: MutableState<JSONObject?>,
    private val editor: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // A missing "id" throws here, before any of the three states change.
        selected.value = item.getString("id")
        edit.value = item
        editor.value = "student"
    }
}
