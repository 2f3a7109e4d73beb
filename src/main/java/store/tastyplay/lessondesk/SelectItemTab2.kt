/*
 * Click action that writes a record selection and a tab switch to caller-owned Compose state.
 */
package store.tastyplay.lessondesk

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Selects the item and switches to tab 2. */
internal class SelectItemTab2(
    private val item: JSONObject,
    private val selected: MutableState<String?>,
    private val tab: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Reading "id" first means a missing key throws before the tab index changes.
        selected.value = item.getString("id")
        tab.intValue = 2
    }
}
