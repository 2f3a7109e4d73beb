/*
 * Shared helpers for a lesson app: parsing and formatting comma-decimal amounts, a JSON book kept
 * in private storage, Compose layout and form pieces, and builders for CSV and PDF bytes. Exported
 * bytes travel as a DeskOutput through the function from rememberDeskExporter, which keeps the
 * output pending, asks the system for a destination document and writes the bytes when the picker
 * returns. DeskBook holds the current JSON in Compose state so screens recompose after a save, and
 * its onChange runs before any book is accepted, on load and on save, so a throw from it rejects
 * that book.
 */
package store.tastyplay.lessondesk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.util.UUID
import org.json.JSONObject

/**
 * Each call returns a new random UUID string.
 */
fun deskId(): String = UUID.randomUUID().toString()

/**
 * Accepts up to nine integer digits and up to three decimals, with comma or dot, and returns null
 * otherwise; " 12,5 " gives 12.5, while "1.2345", "-3" and "1e5" fail the pattern.
 */
fun deskNumber(value: String, positive: Boolean = false): BigDecimal? {
    val normalized = value.trim().replace(',', '.')
    if (!normalized.matches(Regex("\\d{1,9}(\\.\\d{1,3})?"))) return null
    val parsed = normalized.toBigDecimalOrNull() ?: return null
    // The pattern admits values up to 999999999, so this cap is what rejects one like 100000001;
    // with positive set, "0" and "0,000" are rejected too.
    if (parsed > BigDecimal("100000000") || (positive && parsed <= BigDecimal.ZERO)) return null
    return parsed
}

/**
 * Rounds half up to two places: 12.345 gives "12,35 ₽" and 7 gives "7,00 ₽".
 */
fun deskMoney(value: BigDecimal): String =
    value.setScale(2, RoundingMode.HALF_UP).toPlainString().replace('.', ',') + " ₽"

/**
 * toPlainString keeps stripped values out of exponent form, so 100 prints as "100" rather than
 * "1E+2", and 12.500 as "12,5".
 */
fun deskDecimal(value: BigDecimal): String = value.stripTrailingZeros().toPlainString().replace('.', ',')

/**
 * The 120-character cap matches the limit DeskField applies to single-line input.
 */
fun deskName(value: String): String = value.trim().take(120)

fun deskToast(context: Context, value: String) {
    Toast.makeText(context, value, Toast.LENGTH_LONG).show()
}

/**
 * remember has no keys, so seed and onChange passed on later recompositions are ignored.
 */
@Composable
fun rememberDeskBook(seed: () -> JSONObject, onChange: (JSONObject) -> Unit = {}): DeskBook {
    val context = LocalContext.current
    return remember { DeskBook(context, seed, onChange) }
}

/**
 * The book kept whole in the app's private storage. A stored book that can't be read or fails
 * onChange locks editing and stays on disk as it was, until a book saved in its place clears it.
 */
class DeskBook(context: Context, seed: () -> JSONObject, private val onChange: (JSONObject) -> Unit) {
    /**
     * The whole book lives in this one file; saves pass through a sibling ".new" file.
     */
    private val file = File(context.filesDir, "lesson-book.json")
    /**
     * The seed stays the value when no file exists or the stored one is rejected.
     */
    var value by mutableStateOf(seed())
        private set
    var locked by mutableStateOf(false)
        private set

    init {
        // A JSON parse error or a throw from onChange leaves the seed in place and sets locked
        // without touching the file.
        if (file.exists()) runCatching { JSONObject(file.readText()).also(onChange) }
            .onSuccess { value = it }.onFailure { locked = true }
    }

    // Written beside the stored book and renamed over it, so a failed write leaves it as it was.
    fun save(value: JSONObject): Boolean = runCatching {
        // Running onChange first means a rejected book aborts before anything is written.
        onChange(value)
        val next = File(file.path + ".new")
        next.writeText(value.toString())
        // check turns a failed rename into a false result; value and locked change only when every
        // step succeeded.
        check(next.renameTo(file))
    }.onSuccess { this.value = value; locked = false }.isSuccess
}

/**
 * The content column gets the height left below the header through weight(1f) and does not scroll
 * by itself.
 */
@Composable
fun DeskLayout(title: String, subtitle: String, content: @Composable ColumnScope.() -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme(primary = Color(0xFF256375), background = Color(0xFFF7F8FA))) {
        Column(Modifier.fillMaxSize().statusBarsPadding()) {
            Surface(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.primary) {
                Column(Modifier.padding(horizontal = 18.dp, vertical = 14.dp)) {
                    Text(title, color = Color.White, fontSize = 22.sp)
                    Text(subtitle, color = Color(0xFFE4F0F2), fontSize = 12.sp)
                }
            }
            Column(Modifier.fillMaxWidth().weight(1f).padding(horizontal = 14.dp), content = content)
        }
    }
}

@Composable
fun DeskNotice(text: String) {
    Card(Modifier.fillMaxWidth().padding(vertical = 7.dp)) {
        Text(text, Modifier.padding(12.dp), fontSize = 13.sp)
    }
}

/**
 * decimal only switches the keyboard; the text is not validated here, so callers parse it with
 * deskNumber.
 */
@Composable
fun DeskField(label: String, value: String, change: (String) -> Unit, decimal: Boolean = false, minLines: Int = 1) {
    OutlinedTextField(
        value,
        // Multi-line fields accept longer input than single-line ones
        { change(it.take(if (minLines > 1) 1200 else 120)) },
        Modifier.fillMaxWidth().padding(vertical = 4.dp),
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = if (decimal) KeyboardType.Decimal else KeyboardType.Text),
        singleLine = minLines == 1,
        minLines = minLines
    )
}

@Composable
fun DeskAction(text: String, enabled: Boolean = true, action: () -> Unit) {
    Button(action, Modifier.fillMaxWidth().padding(vertical = 3.dp), enabled = enabled) { Text(text) }
}

/**
 * The confirm button only calls save and does not close the dialog; the body scrolls and is capped
 * at 520 dp.
 */
@Composable
fun DeskForm(title: String, close: () -> Unit, save: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    AlertDialog(
        close,
        confirmButton = { TextButton(save, content = DeskKitComposables.saveText) },
        dismissButton = { TextButton(close, content = DeskKitComposables.cancelText) },
        title = { Text(title) },
        text = {
            Column(Modifier.fillMaxWidth().heightIn(max = 520.dp).verticalScroll(rememberScrollState()), content = content)
        }
    )
}

/**
 * afterSaved runs only after the bytes have been written to the chosen document.
 */
class DeskOutput(val name: String, val mime: String, val bytes: ByteArray, val afterSaved: () -> Unit = {})

@Composable
fun rememberDeskExporter(): (DeskOutput, Boolean) -> Unit {
    val context = LocalContext.current
    // Holds the output across the picker round trip.
    val output = remember { mutableStateOf<DeskOutput?>(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val pending = output.value
        // Cleared on every result, so a cancelled pick leaves no stale bytes behind.
        output.value = null
        val uri = result.data?.data
        // A cancelled picker or a missing uri writes nothing and shows no message.
        if (result.resultCode == Activity.RESULT_OK && uri != null && pending != null) {
            runCatching {
                // A null stream becomes an error so it reaches the failure toast.
                context.contentResolver.openOutputStream(uri, "w")?.use { it.write(pending.bytes) }
                    ?: error("Файл недоступен")
            }.onSuccess {
                pending.afterSaved()
                deskToast(context, "Файл сохранён")
            }.onFailure {
                deskToast(context, "Не удалось сохранить файл; данные книги остались на устройстве")
            }
        }
    }
    // With requiresPro the save is passed to ProUi.guard as its callback; otherwise the picker
    // opens directly.
    return { value, requiresPro ->
        fun save() {
            output.value = value
            launcher.launch(Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE); type = value.mime; putExtra(Intent.EXTRA_TITLE, value.name)
            })
        }
        if (requiresPro) ProUi.guard(context as ComponentActivity, "Сохранение документа", ::save) else save()
    }
}

// Quotes a cell and neutralises spreadsheet formulas, leaving plain numbers untouched
private fun deskCsvCell(v: String): String {
    // Null characters become spaces.
    val clean = v.replace('\u0000', ' ')
    val formula = clean.trimStart().firstOrNull() in listOf('=', '+', '-', '@')
    // Leading-sign numbers stay as they are: "-5" and "-3,25" are kept, while "=SUM(A1)", "+7" and
    // "-5x" gain a leading apostrophe.
    val number = clean.matches(Regex("-?\\d+(?:[.,]\\d+)?"))
    val safe = if (formula && !number) "'$clean" else clean
    // Every cell is quoted and inner quotes are doubled, so a"b becomes "a""b".
    return "\"" + safe.replace("\"", "\"\"") + "\""
}
/**
 * Rows are joined by CRLF, including after the last row, with semicolon separators and a UTF-8
 * byte order mark in front; an empty list yields just the mark and CRLF.
 */
fun deskCsv(rows: List<List<String>>): ByteArray =
    ("\uFEFF" + rows.joinToString("\r\n") { row ->
        row.joinToString(";") { deskCsvCell(it) }
    } + "\r\n").toByteArray(Charsets.UTF_8)

/**
 * Pages are A4 in points (595 by 842); more than 6000 lines or 120 pages throws
 * IllegalArgumentException, and the document is closed in finally either way.
 */
fun deskPdf(title: String, lines: List<String>): ByteArray {
    require(lines.size <= 6000) { "Слишком много строк для документа" }
    val doc = PdfDocument()
    try {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 11f
            color = android.graphics.Color.rgb(35, 49, 59)
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }
        val heading = Paint(paint).apply { textSize = 17f; typeface = Typeface.create("sans-serif", Typeface.BOLD) }
        // Margins in points, giving a usable text width of 519.
        val left = 38f; val top = 62f; val bottom = 785f; val right = 557f
        var pageNumber = 0; var page: PdfDocument.Page? = null; var y = top
        // Finishes the open page before starting the next, then draws the header label at y 30 and
        // the date with the page number at the bottom.
        fun newPage() {
            page?.let(doc::finishPage); pageNumber++
            require(pageNumber <= 120) { "Документ превышает 120 страниц" }
            page = doc.startPage(PdfDocument.PageInfo.Builder(595, 842, pageNumber).create())
            val footer = Paint(paint).apply { textSize = 9f }
            page!!.canvas.drawText("Занятия рядом PRO".removeSuffix(" PRO"), left, 30f, footer)
            page!!.canvas.drawText("${LocalDate.now()} · $pageNumber", 450f, 817f, footer)
            y = top
        }
        // Wraps text to the page width, preferring breaks at spaces and never splitting surrogate pairs
        fun write(text: String, p: Paint = paint) {
            text.replace('\r', ' ').replace('\t', ' ').split('\n').forEach { source ->
                if (source.isEmpty()) {
                    // An empty line advances 16 points without drawing, so blank lines keep their
                    // spacing.
                    if (y + 16f > bottom) newPage()
                    y += 16f
                    return@forEach
                }
                var rest = source
                while (rest.isNotEmpty()) {
                    // Each wrapped line needs 22 points of room; the advance is textSize plus 6,
                    // so 17 for body text and 23 for the heading.
                    if (y + 22f > bottom) newPage()
                    // coerceAtLeast(1) keeps the loop moving even when one character is wider than
                    // the line.
                    var count = p.breakText(rest, true, right - left, null).coerceAtLeast(1)
                    if (count < rest.length) {
                        if (count > 1 && rest[count - 1].isHighSurrogate()) count--
                        rest.take(count).lastIndexOf(' ').takeIf { it > count / 2 }?.let { count = it }
                    }
                    page!!.canvas.drawText(rest.take(count), left, y, p)
                    rest = rest.drop(count).trimStart()
                    y += p.textSize + 6f
                }
            }
        }
        // The title gets 10 extra points below it before the body lines.
        newPage(); write(title, heading); y += 10f
        lines.forEach { write(it) }
        // The last page must be finished before writeTo.
        page?.let(doc::finishPage); page = null
        return ByteArrayOutputStream().also(doc::writeTo).toByteArray()
    } finally {
        doc.close()
    }
}
