/*
 * Draws one student row of the lazy list as a full-width Card. Besides the edit, editor and
 * removal states, it carries selected and tab, the two states that pick LessonApp's screen. It
 * hands them with the row to a LessonCardContent object whose Content() draws the card. invoke
 * reads the row at index from the list fixed at construction and runs the card with the given
 * composer.
 */
package store.tastyplay.lessondesk

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import org.json.JSONObject

class LessonAppStudentCard(private val items: List<JSONObject>, private val selected: MutableState<String?>, private val tab: MutableIntState, private val book: DeskBook, private val edit: MutableState<JSONObject?>, private val editor: MutableState<String?>, private val removal: MutableState<Pair<String, JSONObject>?>) : (LazyItemScope, Int, Composer?, Int) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(scope: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
    val item = items[index]
    val card: @Composable () -> Unit = {
      Card(
          modifier = Modifier.fillMaxWidth(),
      ) {
        with(LessonCardContent(item, selected, tab, book, edit, editor, removal)) { Content() }
      }
    }
    // A composable lambda runs as a function of the composer and its change flags
    (card as (Composer?, Int) -> Unit)(composer, 0)
  }
}
