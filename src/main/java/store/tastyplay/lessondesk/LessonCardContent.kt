/*
 * Builds two card layouts from JSON objects. The class renders a student card showing name,
 * subject, default minutes and balance, with four buttons. The top-level function renders a lesson
 * card showing date, time, length, state label and note, with two buttons. Each click handler is
 * an object built from the shown JSON object and the MutableState holders the caller passes in, so
 * a click reports through those shared states instead of returning a value. The lesson handlers
 * write the lesson plus the tag "lesson" into edit and editor, or into removal. Edit and delete
 * buttons are disabled whenever book.locked is true.
 */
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
 * Renders one student object; each button handler is given the shared states passed in here.
 */
class LessonCardContent(
    private val student: JSONObject,
    private val selected: MutableState<String?>,
    private val tab: MutableIntState,
    private val book: DeskBook,
    private val edit: MutableState<JSONObject?>,
    private val editor: MutableState<String?>,
    private val removal: MutableState<Pair<String, JSONObject>?>
) {
    /**
     * Content is an extension on ColumnScope, so callers must invoke it inside a Column's content;
     * it nests its own padded Column there.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = student.getString("name"), fontSize = 18.sp)
            // An empty subject falls back to a placeholder label, while getString throws
            // JSONException if the key is absent.
            val subject = student.getString("subject").ifEmpty { "Без предмета" }
            Text("$subject · ${student.getInt("minutes")} мин по умолчанию")
            Text(balanceText(student))
            Row { StudentActions() }
            Row { StudentMutations() }
        }
    }

    @Composable
    private fun StudentActions() {
        // Keyed on student, so a handler is rebuilt only when the card shows a different student
        // object.
        TextButton(onClick = remember(student) { SelectItemTab1(student, selected, tab) }) { Text("Открыть") }
        TextButton(onClick = remember(student) { SelectItemTab2(student, selected, tab) }) { Text("Начать") }
    }

    @Composable
    private fun StudentMutations() {
        TextButton(
            enabled = !book.locked,
            onClick = remember(student) { EditItemAsStudent(student, selected, edit, editor) }
        ) { Text("Изменить") }
        TextButton(
            enabled = !book.locked,
            onClick = remember(student) { RemoveItemAsStudent(student, removal) }
        ) {
            Text("Удалить")
        }
    }
}

@Composable
internal fun ColumnScope.LessonCardContent(lesson: JSONObject, book: DeskBook,
    edit: MutableState<JSONObject?>, editor: MutableState<String?>,
    removal: MutableState<Pair<String, JSONObject>?>) {
    Column(Modifier.padding(12.dp)) {
        // The heading reads date · time · minutes, so a 45-minute lesson ends with "45 мин";
        // getInt throws if minutes is missing or not numeric.
        Text(lesson.getString("date") + " · " + lesson.getString("time") + " · " +
            lesson.getInt("minutes") + " мин", fontSize = 17.sp)
        // The state value must be a key of lessonStates; otherwise the !! throws
        // NullPointerException during composition.
        Text(lessonStates[lesson.getString("state")]!!)
        Text(lesson.getString("note"))
        // remember(lesson) keeps each action lambda until the lesson object changes. Both buttons stay
        // disabled while the book is locked.
        Row { TextButton(remember(lesson) { LessonEditAction(lesson, edit, editor) }, enabled = !book.locked) { Text("Редактировать") }
            TextButton(remember(lesson) { LessonRemoveAction(lesson, removal) }, enabled = !book.locked) { Text("Удалить") } }
    }
}
