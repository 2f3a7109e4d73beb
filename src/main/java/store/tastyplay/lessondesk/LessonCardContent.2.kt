package store.tastyplay.lessondesk

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

@Composable
internal fun ColumnScope.LessonCardContent(line: JSONObject, book: DeskBook,
    edit: MutableState<JSONObject?>, editor: MutableState<String?>,
    removal: MutableState<Pair<String, JSONObject>?>) {
    Column(Modifier.padding(12.dp)) {
        // Example: date, time and 45 minutes read as "date · time · 45 мин".
        Text(line.getString("date") + " · " + line.getString("time") + " · " +
            line.getInt("minutes") + " мин", fontSize = 17.sp)
        // Throws if the state string has no entry in lessonStates.
        Text(lessonStates[line.getString("state")]!!)
        Text(line.getString("note"))
        // remember(line) keeps each action lambda until the line object changes. Both buttons stay
        // disabled while the book is locked.
        Row { TextButton(remember(line) { LessonEditAction(line, edit, editor) }, enabled = !book.locked) { Text("Редактировать") }
            TextButton(remember(line) { LessonRemoveAction(line, removal) }, enabled = !book.locked) { Text("Удалить") } }
    }
}
