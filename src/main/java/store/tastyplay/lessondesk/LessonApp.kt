/*
 * Runs the whole lesson desk as one composable. It shows a book of students, each with lessons and
 * packs, as a student list, a lessons tab or a packs tab. Form saves and removals go through
 * change, which applies a mutation to a fresh copy of the book and hands it to saveBookValue, so
 * they share one save path and one refusal message. Forms and dialogs open and close through
 * MutableState fields owned here and passed down to the card classes. Exports and imports run on a
 * coroutine scope, and busy disables the document buttons meanwhile.
 */
package store.tastyplay.lessondesk

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lazy-list key for a student, lesson or pack row: its "id" string, so each card's state follows
 * its record when sorting or removal shifts positions; getString throws JSONException for a row
 * without an id.
 */
private fun rowKey(row: JSONObject): Any = row.getString("id")

/**
 * Parses a whole count such as "45" into an Int. It throws when deskNumber gives null or a value
 * that is not an exact Int. The forms call it only inside the thunk they pass to save, where
 * change's runCatching turns the throw into the "Не сохранено" message.
 */
private fun whole(text: String) = deskNumber(text, positive = true)!!.intValueExact()

// An edited record keeps these fields of the one it replaces.
private fun JSONObject.keep(row: JSONObject?, vararg keys: String) = apply { row?.let { old -> keys.forEach { put(it, old.get(it)) } } }

/**
 * The screen shown comes from selected and tab, and the overlay from editor, removal, incoming and
 * choosePdf, so each button switches views by setting one of these fields.
 */
@Composable
fun LessonApp() {
    val context = LocalContext.current
    // book.value is the current book and book.locked is set when the stored book could not be
    // read; both are read again on every recomposition.
    val book = rememberDeskBook(LessonSeedRef, ValidateLessonRef)
    val export = rememberDeskExporter()
    val scope = rememberCoroutineScope()
    // Id of the student whose lessons or packs are open; it is handed to the student cards, and
    // when no student has this id the list screen is shown.
    val selected = remember { mutableStateOf<String?>(null) }
    // 0 shows the student list, 1 the selected student's lessons, any other value their packs.
    val tab = remember { mutableIntStateOf(0) }
    // Row the open form edits, or null when the form creates a new record; a form reads it only
    // when it first enters composition.
    val edit = remember { mutableStateOf<JSONObject?>(null) }
    // Which form is open: "student", "lesson", "pack", or null for none.
    val editor = remember { mutableStateOf<String?>(null) }
    // Pending removal as (kind, row); kind is "student", or a name that becomes the selected
    // student's array with an "s" added, e.g. "lesson" becomes "lessons".
    val removal = remember { mutableStateOf<Pair<String, JSONObject>?>(null) }
    // Set true before an export or import is launched and passed to generateLessonExport or
    // importLesson; while it is true the document, backup and restore buttons are disabled.
    val busy = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    // Parsed backup waiting for the replace dialog; importLesson receives this state, and the book
    // stays unchanged until the user confirms.
    val incoming = remember { mutableStateOf<JSONObject?>(null) }
    // Month text for documents, starting at the current month in YearMonth's "2026-10" form; it is
    // checked only when a document is requested.
    val month = remember { mutableStateOf(YearMonth.now().toString()) }
    val choosePdf = remember { mutableStateOf(false) }
    // OpenDocument yields null when the picker is dismissed, so busy is set only when a file was
    // chosen.
    val restore = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) { busy.value = true; scope.launch { importLesson(context, uri, busy, incoming, message) } }
    }
    // Recomputed from book.value on each recomposition, so the screen follows every save or
    // restore; student becomes null once the selected id is gone, for instance after that student
    // is removed.
    val students = book.value.students()
    val student = students.firstOrNull { it.getString("id") == selected.value }
    // Locking turns off adding and editing but not restoring, which fits the notice that edits
    // stay off until a copy is restored.
    val editable = !book.locked

    // Each change goes to a copy of the book, which is kept only when saveBookValue accepts it.
    fun change(update: (JSONObject) -> Unit): Boolean {
        // Both the update and saveBookValue run inside runCatching, so a form thunk that throws on
        // bad input, or a missing student, counts as a refused save just like a validation
        // failure.
        val saved = runCatching { saveBookValue(book, book.value.fresh().also(update)) }.getOrDefault(false)
        // Success clears any earlier message; on refusal the open form stays on screen and shows
        // this text through its notice parameter.
        message.value = if (saved) "" else "Не сохранено: проверьте имя, дату, время, числа и сумму; время занятия не должно повторяться."
        // Forms close themselves only on true.
        return saved
    }
    // Looks up the selected student inside the fresh copy, so the edit lands in the copy; first
    // throws when no student has that id, which change reports as not saved.
    fun changeStudent(update: (JSONObject) -> Unit) = change { b -> update(b.students().first { it.getString("id") == selected.value }) }
    // bytes runs inside the coroutine, and callers snapshot book.value before building it, so the
    // file reflects the book as it was at the tap.
    fun write(name: String, mime: String, bytes: () -> ByteArray) {
        busy.value = true
        scope.launch { generateLessonExport(name, mime, bytes, busy, export, message) }
    }
    // Month and student documents pass through ProUi.guard; the JSON backup calls write directly.
    // The cast requires the composition's context to be a ComponentActivity, as MainActivity is.
    fun document(action: () -> Unit) = ProUi.guard(context as ComponentActivity, "PDF и CSV", action)
    // Trims the month and writes only when lessonMonth accepts it: " 2026-10 " gives
    // lessons-2026-10.pdf or .csv, while a month like 2026-13 only sets the format hint.
    fun monthDocument(extension: String, mime: String, bytes: (JSONObject, String) -> ByteArray) = document {
        val chosen = month.value.trim(); val b = book.value
        if (lessonMonth(chosen)) write("lessons-$chosen.$extension", mime) { bytes(b, chosen) }
        else message.value = "Месяц нужен в виде ГГГГ-ММ, например 2026-10."
    }

    DeskLayout("Занятия рядом", "Ученики, занятия и абонементы на этом устройстве") {
        // Notices stack above the list in this order: locked warning, last save or export message,
        // wait hint.
        if (book.locked) DeskNotice("Сохранённую книгу не удалось прочитать. Она не тронута; изменения отключены до восстановления копии.")
        if (message.value.isNotEmpty()) DeskNotice(message.value)
        if (busy.value) DeskNotice("Подождите…")
        LazyColumn(Modifier.weight(1f)) {
            // The list screen also stands in when the selected student no longer exists, so the
            // other two branches never read a null student.
            if (student == null || tab.intValue == 0) {
                // Clearing edit first makes the form create a new record instead of editing the
                // last one.
                item { DeskAction("Добавить ученика", editable) { edit.value = null; editor.value = "student" } }
                // Each tap appends one more copy of the built-in demo student through change.
                item { Button({ change { it.getJSONArray("students").put(builtinLessonDemo()) } }, Modifier.fillMaxWidth(), editable, content = MainActivityComposables.addDemoText) }
                if (students.isEmpty()) item(content = MainActivityComposables.emptyHint)
                // Key and content type are looked up by index in this same students list, every
                // student row has a null content type, and the card object is cast to the
                // item-content lambda type that items expects.
                items(students.size, LessonAppStudentKey(::rowKey, students), LessonAppStudentContentType(LessonAppStudentNullType, students),
                    LessonAppStudentCard(students, selected, tab, book, edit, editor, removal) as @Composable LazyItemScope.(Int) -> Unit)
                item { DeskField("Месяц документов (ГГГГ-ММ)", month.value, { month.value = it }) }
                // monthSummary and deskPdf run inside the bytes lambda, so the summary is built in
                // the coroutine from the book captured by monthDocument.
                item { DeskAction("PDF: сводка за месяц", !busy.value) { monthDocument("pdf", "application/pdf") { b, m -> deskPdf("Сводка за $m", monthSummary(b, m)) } } }
                item { DeskAction("CSV за месяц", !busy.value) { monthDocument("csv", "text/csv", ::monthCsv) } }
                // Opens the student picker; on an empty book there is no one to pick, so the
                // button is off.
                item { Button({ choosePdf.value = true }, Modifier.fillMaxWidth(), !busy.value && students.isNotEmpty(), content = MainActivityComposables.pdfStudentText) }
                item {
                    DeskAction("Резервная копия", !busy.value && editable) {
                        val b = book.value
                        // Indented JSON named after today's ISO date, e.g.
                        // lesson-desk-2026-10-02.json; the button stays off while the book is
                        // locked.
                        write("lesson-desk-${LocalDate.now()}.json", "application/json") { b.toString(2).toByteArray() }
                    }
                }
                // Restore stays available when locked, and the picked file only fills incoming, so
                // nothing changes until the replace dialog is confirmed.
                item { Button({ restore.launch(arrayOf("application/json")) }, Modifier.fillMaxWidth(), !busy.value, content = MainActivityComposables.restoreText) }
            } else if (tab.intValue == 1) {
                // Header of name and balance, e.g. "Анна · Остаток: 0 занятий" in the tests.
                item { Text(student.getString("name") + " · " + balanceText(student), fontSize = 18.sp) }
                item(content = MainActivityComposables.lessonsNote)
                item { DeskAction("Добавить занятие", editable) { edit.value = null; editor.value = "lesson" } }
                item { TextButton({ tab.intValue = 0 }, content = MainActivityComposables.otherStudentText) }
                // Sorted copy of the lessons; sorting moves positions, but rowKey keeps each card
                // tied to its lesson id.
                val rows = student.lessons().sortedWith(LessonAppDateTimeComparator())
                items(rows.size, LessonAppLessonKey(::rowKey, rows), LessonAppLessonContentType(LessonAppLessonNullType, rows),
                    LessonAppLessonCard(rows, book, edit, editor, removal) as @Composable LazyItemScope.(Int) -> Unit)
            } else {
                item { Text(student.getString("name") + " · " + balanceText(student), fontSize = 18.sp) }
                item(content = MainActivityComposables.packsNote)
                item { DeskAction("Добавить абонемент", editable) { edit.value = null; editor.value = "pack" } }
                item { TextButton({ tab.intValue = 0 }, content = MainActivityComposables.otherStudentText) }
                // Packs sorted by LessonAppDateComparator, keyed by id the same way.
                val rows = student.packs().sortedWith(LessonAppDateComparator())
                items(rows.size, LessonItemsKeyAt(::rowKey, rows), LessonAppPackContentType(LessonItemsNullKey, rows),
                    LessonAppPackCard(rows, book, edit, editor, removal) as @Composable LazyItemScope.(Int) -> Unit)
            }
        }
    }

    // Clears both editor and edit; since the closed form leaves composition, its remembered fields
    // are dropped and the next form starts afresh.
    val close = { editor.value = null; edit.value = null }
    // Each form gives save a thunk that builds its row, and the record is stored through rowArray
    // inside change. A new lesson's default length is the selected student's "minutes", or 60 when
    // no student is open.
    when (editor.value) {
        "student" -> StudentForm(edit.value, message.value, close) { row -> change { b -> b.put("students", rowArray(b.students(), row())) } }
        "lesson" -> LessonForm(edit.value, student?.getInt("minutes") ?: 60, message.value, close) { row -> changeStudent { s -> s.put("lessons", rowArray(s.lessons(), row())) } }
        "pack" -> PackForm(edit.value, message.value, close) { row -> changeStudent { s -> s.put("packs", rowArray(s.packs(), row())) } }
    }
    // id is read once, so the confirm handler removes by id even if the row object has since gone
    // stale.
    removal.value?.let { (kind, row) ->
        val id = row.getString("id")
        AlertDialog({ removal.value = null },
            confirmButton = {
                TextButton({
                    // The dialog closes before the change runs, so a refused removal leaves only
                    // the message behind.
                    removal.value = null
                    // A student is dropped from the book's array; a lesson or pack is dropped from
                    // the selected student's "lessons" or "packs" array. Each is done by
                    // rebuilding the array without the matching id.
                    if (kind == "student") change { b -> b.put("students", JSONArray(b.students().filterNot { it.getString("id") == id })) }
                    else changeStudent { s -> s.put("${kind}s", JSONArray(s.getJSONArray("${kind}s").objects().filterNot { it.getString("id") == id })) }
                }, content = MainActivityComposables.confirmRemovalText)
            },
            dismissButton = { TextButton({ removal.value = null }, content = MainActivityComposables.cancelRemovalText) },
            title = MainActivityComposables.removalTitle)
    }
    // The confirmed copy goes to saveBookValue directly, outside change and its runCatching, and
    // the tab returns to the list whatever the outcome.
    incoming.value?.let { next ->
        AlertDialog({ incoming.value = null },
            confirmButton = {
                TextButton({
                    incoming.value = null
                    message.value = if (saveBookValue(book, next)) "Копия восстановлена." else "Не удалось заменить книгу. Текущие данные сохранены."
                    tab.intValue = 0
                }, content = MainActivityComposables.replaceText)
            },
            dismissButton = { TextButton({ incoming.value = null }, content = MainActivityComposables.cancelRestoreText) },
            title = MainActivityComposables.restoreTitle)
    }
    // The confirm button here only cancels; picking a name closes the dialog before the guarded
    // export starts.
    if (choosePdf.value) {
        AlertDialog({ choosePdf.value = false },
            confirmButton = { TextButton({ choosePdf.value = false }, content = DeskKitComposables.cancelText) },
            title = { Text("Ученик для PDF") },
            text = {
                Column {
                    students.forEach { s ->
                        TextButton({
                            choosePdf.value = false
                            // The file is named after the student, and studentLines runs in the
                            // coroutine on the row s captured here.
                            document { write("${s.getString("name")}.pdf", "application/pdf") { deskPdf("Отчёт по ученику", studentLines(s)) } }
                        }) { Text(s.getString("name")) }
                    }
                }
            })
    }
}

/**
 * Fields are seeded from row once, on entering composition. Saving rebuilds the student and keeps
 * id, packs and lessons from an edited row, so a rename does not drop that student's records; for
 * a new student keep copies nothing.
 */
@Composable
private fun StudentForm(row: JSONObject?, notice: String, close: () -> Unit, save: (() -> JSONObject) -> Boolean) {
    val name = remember { mutableStateOf(row?.getString("name") ?: "") }
    val subject = remember { mutableStateOf(row?.getString("subject") ?: "") }
    // Default length for this student's new lessons, 60 for a new student.
    val minutes = remember { mutableStateOf((row?.getInt("minutes") ?: 60).toString()) }
    val note = remember { mutableStateOf(row?.getString("note") ?: "") }
    DeskForm(if (row == null) "Новый ученик" else "Ученик", close, {
        // The thunk is evaluated inside change, so minutes that whole rejects give the refusal
        // message and the form stays open.
        if (save { newStudent(name.value, subject.value, whole(minutes.value), note.value).keep(row, "id", "packs", "lessons") }) close()
    }) {
        if (notice.isNotEmpty()) DeskNotice(notice)
        DeskField("Имя", name.value, { name.value = it })
        DeskField("Предмет", subject.value, { subject.value = it })
        DeskField("Минут по умолчанию", minutes.value, { minutes.value = it }, decimal = true)
        DeskField("Заметка", note.value, { note.value = it }, minLines = 3)
    }
}

/**
 * A new lesson takes minutesByDefault and state "PLANNED"; an edited lesson keeps only its id.
 */
@Composable
private fun LessonForm(row: JSONObject?, minutesByDefault: Int, notice: String, close: () -> Unit, save: (() -> JSONObject) -> Boolean) {
    val date = remember { mutableStateOf(row?.getString("date") ?: LocalDate.now().toString()) }
    val time = remember { mutableStateOf(row?.getString("time") ?: "") }
    val minutes = remember { mutableStateOf((row?.getInt("minutes") ?: minutesByDefault).toString()) }
    val state = remember { mutableStateOf(row?.getString("state") ?: "PLANNED") }
    val note = remember { mutableStateOf(row?.getString("note") ?: "") }
    DeskForm(if (row == null) "Новое занятие" else "Занятие", close, {
        if (save { newLesson(date.value, time.value, whole(minutes.value), state.value, note.value).keep(row, "id") }) close()
    }) {
        if (notice.isNotEmpty()) DeskNotice(notice)
        DeskField("Дата (ГГГГ-ММ-ДД)", date.value, { date.value = it })
        DeskField("Время (ЧЧ:ММ)", time.value, { time.value = it })
        DeskField("Минут", minutes.value, { minutes.value = it }, decimal = true)
        // One radio row per (code, label) in lessonStates; the code, not the label, is stored in
        // the lesson.
        lessonStates.forEach { (code, label) ->
            Row(Modifier.fillMaxWidth().selectable(state.value == code) { state.value = code }, verticalAlignment = Alignment.CenterVertically) {
                // RadioButton has no click handler; the row is selectable, so a tap anywhere on it
                // sets the state.
                RadioButton(state.value == code, null)
                Text(label)
            }
        }
        DeskField("Заметка", note.value, { note.value = it }, minLines = 3)
    }
}

/**
 * Amount is edited as ruble text from plainRub(amountCents) and parsed back by lessonAmount, whose
 * null is forced with !! inside the thunk so change reports it as not saved. In the tests "1234,5"
 * is shown as 1234,50 ₽ and "12,345" is refused.
 */
@Composable
private fun PackForm(row: JSONObject?, notice: String, close: () -> Unit, save: (() -> JSONObject) -> Boolean) {
    val date = remember { mutableStateOf(row?.getString("date") ?: LocalDate.now().toString()) }
    val count = remember { mutableStateOf(row?.getInt("count")?.toString() ?: "") }
    val amount = remember { mutableStateOf(row?.let { plainRub(it.getLong("amountCents")) } ?: "") }
    val note = remember { mutableStateOf(row?.getString("note") ?: "") }
    DeskForm(if (row == null) "Новый абонемент" else "Абонемент", close, {
        if (save { newPack(date.value, whole(count.value), lessonAmount(amount.value)!!, note.value).keep(row, "id") }) close()
    }) {
        if (notice.isNotEmpty()) DeskNotice(notice)
        DeskField("Дата (ГГГГ-ММ-ДД)", date.value, { date.value = it })
        DeskField("Занятий", count.value, { count.value = it }, decimal = true)
        DeskField("Стоимость, ₽", amount.value, { amount.value = it }, decimal = true)
        DeskField("Заметка", note.value, { note.value = it }, minLines = 3)
    }
}
