package store.tastyplay.lessondesk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.json.JSONObject

/**
 * Renders one lesson object; each button handler is given the shared states passed in here.
 */
class LessonCardContent(
    private val lesson: JSONObject,
    private val selectedDelegate: MutableState<String?>,
    private val tabDelegate: MutableIntState,
    private val book: DeskBook,
    private val editDelegate: MutableState<JSONObject?>,
    private val editorDelegate: MutableState<String?>,
    private val removalDelegate: MutableState<Pair<String, JSONObject>?>
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // getString and getInt throw JSONException when "name", "subject" or "minutes" is
            // missing, so all three keys must be present.
            Text(text = lesson.getString("name"), fontSize = 18.sp)
            // An empty subject shows a placeholder label rather than a blank before the separator.
            val subject = lesson.getString("subject").ifEmpty { "Без предмета" }
            Text("$subject · ${lesson.getInt("minutes")} мин по умолчанию")
            Text(balanceText(lesson))
            Row { LessonActions() }
            Row { LessonMutations() }
        }
    }

    @Composable
    private fun LessonActions() {
        // Keyed on lesson, so a handler is rebuilt only when the card shows a different lesson
        // object.
        TextButton(onClick = remember(lesson) { SelectItemTab1(lesson, selectedDelegate, tabDelegate) }) { Text("Открыть") }
        TextButton(onClick = remember(lesson) { SelectItemTab2(lesson, selectedDelegate, tabDelegate) }) { Text("Начать") }
    }

    @Composable
    private fun LessonMutations() {
        // Edit and delete are disabled while the book is locked; open and start are not.
        TextButton(
            enabled = !book.locked,
            onClick = remember(lesson) { EditItemAsStudent(lesson, selectedDelegate, editDelegate, editorDelegate) }
        ) { Text("Изменить") }
        TextButton(
            enabled = !book.locked,
            onClick = remember(lesson) { RemoveItemAsStudent(lesson, removalDelegate) }
        ) {
            Text("Удалить")
        }
    }
}
