/*
 * Keeps a tutor's lesson book as plain JSON: a root object with schema and kind markers, holding
 * student cards, each with its own packs (credits bought) and lessons. Validators check every
 * field and limit before a book or card is accepted. Factory functions build rows with new ids.
 * Balance helpers count credits minus spent lessons. Report builders read the same arrays to
 * produce a per-student text, a monthly summary and monthly CSV rows.
 */
package store.tastyplay.lessondesk

import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keys are the only state codes that validation accepts and are what the book stores; values are
 * display labels. A linked map keeps iteration in insertion order.
 */
val lessonStates = linkedMapOf(
    "PLANNED" to "Запланировано",
    "HELD" to "Проведено",
    "CHARGED_CANCEL" to "Отмена со списанием",
    "FREE_CANCEL" to "Отмена без списания",
)

/**
 * An empty book with the exact schema and kind that validateLessonBook demands, so it passes
 * validation as is.
 */
fun lessonSeed() = JSONObject().put("schema", 1).put("kind", "lesson-desk").put("students", JSONArray())

/**
 * getJSONObject throws if an element is not an object, so any stray value fails the whole read.
 */
fun JSONArray.objects() = (0 until length()).map(this::getJSONObject)

fun JSONObject.students() = getJSONArray("students").objects()

fun JSONObject.packs() = getJSONArray("packs").objects()

fun JSONObject.lessons() = getJSONArray("lessons").objects()

/**
 * Copies by serializing and reparsing, so edits to the copy never reach the original.
 */
fun JSONObject.fresh() = JSONObject(toString())

// Replaces the row with the same id (if any) and appends the new version at the end.
fun rowArray(rows: List<JSONObject>, r: JSONObject) =
    JSONArray(rows.filterNot { it.getString("id") == r.getString("id") } + r)

// Only held lessons and charged cancellations consume credits.
fun spent(lesson: JSONObject) =
    lesson.getString("state") in setOf("HELD", "CHARGED_CANCEL")

fun creditCount(student: JSONObject) = student.packs().sumOf { it.getInt("count") }

fun usedCount(student: JSONObject) = student.lessons().count(::spent)

/**
 * Example with the demo card: one pack of 4, one HELD and one CHARGED_CANCEL lesson give 4 − 2 =
 * 2. FREE_CANCEL and PLANNED are not counted.
 */
fun creditBalance(student: JSONObject) = creditCount(student) - usedCount(student)

/**
 * A negative balance is shown as its absolute value under an overdraft label, e.g. −3 becomes
 * "Сверх абонементов: 3".
 */
fun balanceText(student: JSONObject) = buildString {
    val balance = creditBalance(student)
    if (balance >= 0) append("Остаток: ").append(balance) else append("Сверх абонементов: ").append(-balance)
    append(" занятий")
}

/**
 * Parses user input into cents, or returns null. Example: " 12,5 " → "12.5" → 1250. The regex
 * rejects signs, exponents and more than two decimals, so longValueExact cannot lose a fraction.
 */
fun lessonAmount(raw: String) = runCatching {
    val text = raw.trim().replace(',', '.')
    require(Regex("""\d{1,9}(\.\d{1,2})?""").matches(text))
    val value = BigDecimal(text)
    require(value >= BigDecimal.ZERO && value <= BigDecimal("100000000"))
    value.movePointRight(2).longValueExact()
}.getOrNull()

/**
 * Scale 2 turns cents back into rubles, e.g. 1250 → 12.50.
 */
fun lessonRub(cents: Long) = deskMoney(BigDecimal.valueOf(cents, 2))

/**
 * toPlainString avoids exponent notation, so CSV cells read as "12.50".
 */
fun plainRub(cents: Long) = BigDecimal.valueOf(cents, 2).toPlainString()

/**
 * The round trip accepts only the canonical lowercase form that UUID.toString produces. Uppercase
 * or otherwise non-canonical input is rejected.
 */
private fun uuid(raw: String) = runCatching { UUID.fromString(raw).toString() == raw }.getOrDefault(false)

/**
 * Requires the raw value to be a String and throws on a missing key. Surrounding whitespace is
 * rejected, not trimmed, so stored values must already be trimmed.
 */
private fun text(o: JSONObject, key: String, max: Int, allowEmpty: Boolean = false) {
    require(o.get(key) is String)
    val value = o.getString(key)
    require(value == value.trim() && value.length <= max && (allowEmpty || value.isNotEmpty()) && value.none(Char::isISOControl)) { "Проверьте поле: $key" }
}

/**
 * Only boxed Int or Long pass, so 60.0 or "60" fail even when in range.
 */
private fun integer(o: JSONObject, key: String, low: Long, high: Long): Long {
    val v = o.get(key); require(v is Int || v is Long); val n = (v as Number).toLong()
    require(n in low..high) { "Число вне диапазона: $key" }
    return n
}

/**
 * Re-serializing must give back the input, so only canonical ISO text with a year from 2000 to
 * 2100 passes.
 */
fun lessonDate(value: String) = runCatching { val d = LocalDate.parse(value); d.toString() == value && d.year in 2000..2100 }.getOrDefault(false)
/**
 * The regex forces HH:mm. LocalTime prints zero seconds as HH:mm, so "15:00" round-trips, while
 * "24:00" fails to parse.
 */
fun lessonTime(value: String) = runCatching { Regex("""\d{2}:\d{2}""").matches(value) && LocalTime.parse(value).toString() == value }.getOrDefault(false)
fun lessonMonth(value: String) = runCatching { val m = YearMonth.parse(value); m.toString() == value && m.year in 2000..2100 }.getOrDefault(false)

/**
 * Throws IllegalArgumentException on the first bad field. Pack and lesson ids must be unique
 * together within the card, not just per array.
 */
fun validateStudent(student: JSONObject) {
    text(student, "id", 36); require(uuid(student.getString("id"))); text(student, "name", 80)
    text(student, "subject", 80, true); text(student, "note", 240, true)
    integer(student, "minutes", 10, 240)
    val packs = student.packs(); val lessons = student.lessons()
    require(packs.size <= 500 && lessons.size <= 2_000) { "До 500 абонементов и 2000 занятий на ученика" }
    val ids = (packs + lessons).map { it.getString("id") }; require(ids.distinct().size == ids.size) { "Повтор записи" }
    packs.forEach { p -> text(p, "id", 36); require(uuid(p.getString("id"))); text(p, "date", 10); require(lessonDate(p.getString("date"))); text(p, "note", 240, true); integer(p, "count", 1, 500); integer(p, "amountCents", 0, 10_000_000_000L) }
    lessons.forEach { l -> text(l, "id", 36); require(uuid(l.getString("id"))); text(l, "date", 10); text(l, "time", 5); require(lessonDate(l.getString("date")) && lessonTime(l.getString("time"))); integer(l, "minutes", 10, 240); text(l, "state", 32); require(l.getString("state") in lessonStates); text(l, "note", 240, true) }
    // Two lessons on the same date and time clash even if one is cancelled, e.g. two "2026-10-02
    // 15:00" entries.
    require(lessons.map { "${it.getString("date")} ${it.getString("time")}" }.distinct().size == lessons.size) { "У ученика уже есть занятие в это время" }
}

/**
 * Student ids must be distinct across the book. Pack and lesson ids are checked for duplicates
 * only within their own card.
 */
fun validateLessonBook(b: JSONObject) {
    require(b.get("schema") is Int && b.getInt("schema") == 1 && b.get("kind") is String && b.getString("kind") == "lesson-desk") { "Копия другого приложения" }
    val s = b.students(); require(s.size <= 200 && s.map { it.getString("id") }.distinct().size == s.size) { "До 200 разных карточек" }
    s.forEach(::validateStudent); require(s.sumOf { it.packs().size } <= 5_000 && s.sumOf { it.lessons().size } <= 20_000) { "Лимит книги: 5000 абонементов и 20 000 занятий" }
}

/**
 * Validates at once while both arrays are still empty. newPack and newLesson do not validate;
 * their rows are checked only when the owning card is validated.
 */
fun newStudent(name: String, subject: String, minutes: Int, note: String) = JSONObject()
    .put("id", deskId()).put("name", name.trim()).put("subject", subject.trim()).put("minutes", minutes)
    .put("note", note.trim()).put("packs", JSONArray()).put("lessons", JSONArray()).also(::validateStudent)

fun newPack(date: String, count: Int, amount: Long, note: String) = JSONObject()
    .put("id", deskId()).put("date", date.trim()).put("count", count).put("amountCents", amount).put("note", note.trim())

fun newLesson(date: String, time: String, minutes: Int, state: String, note: String) = JSONObject()
    .put("id", deskId()).put("date", date.trim()).put("time", time.trim()).put("minutes", minutes)
    .put("state", state).put("note", note.trim())

/**
 * Arrays are replaced after newStudent has already validated the empty card, so validateStudent
 * runs again at the end. The resulting balance is 4 − 2 = 2.
 */
fun builtinLessonDemo(): JSONObject = newStudent(
    "DEMO · Ученик 1", "DEMO математика", 60,
    "Все данные вымышлены; не фактические оплаты или занятия"
).also {
    it.put("packs", JSONArray(listOf(newPack("2026-10-01", 4, 6_000_00, "DEMO абонемент на 4 занятия"))))
    it.put("lessons", JSONArray(listOf(
        newLesson("2026-10-02", "15:00", 60, "HELD", "DEMO дроби"),
        newLesson("2026-10-05", "15:00", 60, "FREE_CANCEL", "DEMO отмена без списания"),
        newLesson("2026-10-09", "15:00", 60, "CHARGED_CANCEL", "DEMO отмена со списанием"),
        newLesson("2026-10-20", "15:00", 60, "PLANNED", "DEMO следующее занятие"),
    )))
    validateStudent(it)
}

fun studentLines(student: JSONObject): List<String> = buildList {
    add("Ученик: ${student.getString("name")}; предмет: ${student.getString("subject").ifEmpty { "Не указан" }}")
    add("По всем записям: добавлено ${creditCount(student)} занятий; списано ${usedCount(student)}; ${balanceText(student)}")
    add("Списание — только статусы «Проведено» и «Отмена со списанием». Планирование и отмена без списания баланс не меняют.")
    add("")
    add("АБОНЕМЕНТЫ — ЗАПИСИ ПОЛЬЗОВАТЕЛЯ")
    if (student.packs().isEmpty()) add("Нет записей")
    // Packs are sorted by ISO date text, which orders chronologically because the width is fixed.
    student.packs().sortedBy { it.getString("date") }.forEach { add("${it.getString("date")} | +${it.getInt("count")} занятий | стоимость ${lessonRub(it.getLong("amountCents"))} | ${it.getString("note")}") }
    add("")
    add("ЗАНЯТИЯ")
    if (student.lessons().isEmpty()) add("Нет записей")
    // Concatenating fixed-width date and time gives a string that sorts chronologically.
    student.lessons().sortedBy { it.getString("date") + it.getString("time") }.forEach { add("${it.getString("date")} ${it.getString("time")} | ${it.getInt("minutes")} мин | ${lessonStates[it.getString("state")]} | ${it.getString("note")}") }
    add("")
    add("Личный журнал: данные внесены вручную. Стоимость абонемента не подтверждает оплату. Баланс выражен в занятиях; стоимость отмен, возвраты денег и сроки действия абонементов не рассчитываются.")
}

/**
 * Requires a canonical month. until is its last day, e.g. "2026-10" → "2026-10-31". Students are
 * sorted by lowercased name and listed even with no activity.
 */
fun monthSummary(b: JSONObject, month: String): List<String> = buildList {
    require(lessonMonth(month)); val until = YearMonth.parse(month).atEndOfMonth().toString()
    add("Месяц: $month. Все карточки, включая учеников без занятий в этом месяце."); add("Занятия и абонементы учтены по введённой дате. Остаток — на конец месяца; записи позднее $until не включены в остаток.")
    var held = 0; var cancelCharge = 0; var cancelFree = 0; var planned = 0; var added = 0
    b.students().sortedBy { it.getString("name").lowercase() }.forEach { s ->
        val lessons = s.lessons().filter { it.getString("date").startsWith("$month-") }
        // The "$month-" prefix matches only dates inside that month.
        val packs = s.packs().filter { it.getString("date").startsWith("$month-") }
        val h = lessons.count { it.getString("state") == "HELD" }; val cc = lessons.count { it.getString("state") == "CHARGED_CANCEL" }; val cf = lessons.count { it.getString("state") == "FREE_CANCEL" }; val p = lessons.count { it.getString("state") == "PLANNED" }
        val add = packs.sumOf { it.getInt("count") }
        // Balance as of the last day of the month: everything dated up to and including that day.
        val stockBalance = s.packs().filter { it.getString("date") <= until }.sumOf { it.getInt("count") } - s.lessons().count { it.getString("date") <= until && spent(it) }
        held += h; cancelCharge += cc; cancelFree += cf; planned += p; added += add
        add(""); add("${s.getString("name")} · ${s.getString("subject")}"); add("Проведено $h; отмен со списанием $cc; без списания $cf; запланировано $p"); add("Добавлено по абонементам $add занятий; остаток на $until: $stockBalance занятий")
    }
    add(""); add("Всего: проведено $held; отмен со списанием $cancelCharge; без списания $cancelFree; запланировано $planned; добавлено $added занятий.")
    add("Отрицательный остаток означает занятия сверх записанных абонементов. Это не денежный долг, не выручка и не подтверждение оплаты; плановые занятия не списывают баланс автоматически.")
}

/**
 * After the header, each student adds month-filtered packs by date, then lessons by date and time,
 * in book order rather than by name.
 */
fun monthCsv(b: JSONObject, month: String): ByteArray {
    require(lessonMonth(month))
    val rows = mutableListOf(listOf("Ученик", "Предмет", "Тип", "Дата", "Время", "Минуты", "Статус", "Добавлено занятий", "Списано занятий", "Стоимость абонемента RUB", "Заметка"))
    b.students().forEach { s ->
        s.packs().filter { it.getString("date").startsWith("$month-") }.sortedBy { it.getString("date") }.forEach { rows += listOf(s.getString("name"), s.getString("subject"), "Абонемент", it.getString("date"), "", "", "", it.getInt("count").toString(), "", plainRub(it.getLong("amountCents")), it.getString("note")) }
        // The !! holds because validation allows only lessonStates keys. The spent column is 1 or
        // 0, matching the balance rule.
        s.lessons().filter { it.getString("date").startsWith("$month-") }.sortedBy { it.getString("date") + it.getString("time") }.forEach { val state = lessonStates[it.getString("state")]!!; rows += listOf(s.getString("name"), s.getString("subject"), "Занятие", it.getString("date"), it.getString("time"), it.getInt("minutes").toString(), state, "", if (spent(it)) "1" else "0", "", it.getString("note")) }
    }
    return deskCsv(rows)
}
