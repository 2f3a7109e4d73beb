package store.tastyplay.lessondesk

import androidx.compose.foundation.layout.fillMaxWidth

@kotlin.Suppress("ktlint:standard:function-naming")
class LessonAppItemCard8(private val items: MutableList<kotlin.Any?>, private val book: DeskBook, private val edit: androidx.compose.runtime.MutableState<kotlin.Any?>, private val editor: androidx.compose.runtime.MutableState<kotlin.Any?>, private val removal: androidx.compose.runtime.MutableState<kotlin.Any?>) : kotlin.jvm.internal.Lambda<kotlin.Unit>(4), kotlin.Function4<androidx.compose.foundation.lazy.LazyItemScope, kotlin.Int, androidx.compose.runtime.Composer?, kotlin.Int, kotlin.Unit> {
  @kotlin.Suppress("UNCHECKED_CAST")
  override fun invoke(p1: androidx.compose.foundation.lazy.LazyItemScope, p2: kotlin.Int, p3: androidx.compose.runtime.Composer?, p4: kotlin.Int) {
    // Every entry reaching this row must be a JSONObject; anything else throws ClassCastException.
    val item: org.json.JSONObject = items[p2] as org.json.JSONObject
    val card: @androidx.compose.runtime.Composable () -> kotlin.Unit = {
      androidx.compose.material3.Card(
          modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
      ) {
        // Runs the card body with the Card's column scope as receiver and change flags 0.
        `MainActivityKt$LessonApp$1$2$1$7$1`(item, book, edit, editor, removal).invoke(this, androidx.compose.runtime.currentComposer, 0)
      }
    }
    // A composable lambda runs as a function of the composer and its change flags
    (card as (androidx.compose.runtime.Composer?, kotlin.Int) -> kotlin.Unit)(p3, 0)
  }
}
