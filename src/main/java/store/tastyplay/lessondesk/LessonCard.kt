/*
 * Compose card for one lesson pack: shows its date, added lesson count, recorded cost and note,
 * with edit and hide buttons. The buttons change no data themselves. They only write to
 * MutableState holders passed in by the caller. Both are disabled while book.locked is true.
 */
package store.tastyplay.lessondesk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

@Composable
internal fun LessonCard(
    pack: JSONObject,
    book: DeskBook,
    edit: MutableState<JSONObject?>,
    editor: MutableState<String?>,
    removal: MutableState<Pair<String, JSONObject>?>
) {
    Card {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // getString, getInt and getLong throw if "date", "count", "amountCents" or "note" is
            // missing, so every pack must carry them.
            Text(pack.getString("date") + " · +" + pack.getInt("count") + " занятий", fontSize = 18.sp)
            // amountCents is read as a Long in cents and formatted by lessonRub.
            Text("Стоимость по записи " + lessonRub(pack.getLong("amountCents")))
            Text(pack.getString("note"))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Sets the record, then the editor kind "pack", as EditItemAsStudent does with
                // "student".
                TextButton(
                    onClick = {
                        edit.value = pack
                        editor.value = "pack"
                    },
                    enabled = !book.locked
                ) { Text("Исправить") }
                // Flags the pack for removal as a ("pack", record) pair, the same shape
                // RemoveItemAsStudent writes with "student".
                TextButton(
                    onClick = { removal.value = "pack" to pack },
                    enabled = !book.locked
                ) { Text("Скрыть") }
            }
        }
    }
}
