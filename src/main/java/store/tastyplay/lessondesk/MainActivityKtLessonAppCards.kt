package store.tastyplay.lessondesk

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import org.json.JSONObject

// The card bodies that LessonAppItemCard4, 8 and 12 run inside their Card: student, lesson, pack.

@Suppress("UNCHECKED_CAST")
class `MainActivityKt$LessonApp$1$2$1$3$1`(private val item: JSONObject, private val selected: MutableState<Any?>, private val tab: MutableIntState, private val book: DeskBook, private val edit: MutableState<Any?>, private val editor: MutableState<Any?>, private val removal: MutableState<Any?>) : (ColumnScope, Composer?, Int) -> Unit {
    override fun invoke(p1: ColumnScope, p2: Composer?, p3: Int) {
        val content = LessonCardContent(item, selected as MutableState<String?>, tab, book, edit as MutableState<JSONObject?>, editor as MutableState<String?>, removal as MutableState<Pair<String, JSONObject>?>)
        val body: @Composable () -> Unit = { with(content) { p1.Content() } }
        (body as (Composer?, Int) -> Unit)(p2, 0)
    }
}

@Suppress("UNCHECKED_CAST")
class `MainActivityKt$LessonApp$1$2$1$7$1`(private val item: JSONObject, private val book: DeskBook, private val edit: MutableState<Any?>, private val editor: MutableState<Any?>, private val removal: MutableState<Any?>) : (ColumnScope, Composer?, Int) -> Unit {
    override fun invoke(p1: ColumnScope, p2: Composer?, p3: Int) {
        val body: @Composable () -> Unit = { p1.LessonCardContent(item, book, edit as MutableState<JSONObject?>, editor as MutableState<String?>, removal as MutableState<Pair<String, JSONObject>?>) }
        (body as (Composer?, Int) -> Unit)(p2, 0)
    }
}

@Suppress("UNCHECKED_CAST")
class `MainActivityKt$LessonApp$1$2$1$10$1`(private val item: JSONObject, private val book: DeskBook, private val edit: MutableState<Any?>, private val editor: MutableState<Any?>, private val removal: MutableState<Any?>) : (ColumnScope, Composer?, Int) -> Unit {
    override fun invoke(p1: ColumnScope, p2: Composer?, p3: Int) {
        val body: @Composable () -> Unit = { LessonCard(item, book, edit as MutableState<JSONObject?>, editor as MutableState<String?>, removal as MutableState<Pair<String, JSONObject>?>) }
        (body as (Composer?, Int) -> Unit)(p2, 0)
    }
}
