/*
 * Stores the activity's root content and its fixed labels, hints and titles as composable lambdas
 * that are built once. content wraps lessonApp in ProShell, and every other value is a single Text
 * call. Their receivers differ: RowScope for row slots, LazyItemScope for lazy list items, and no
 * receiver for plain slots. Each value can only be passed to a slot of the matching type.
 */
package store.tastyplay.lessondesk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Fixed composable contents built once and reused, so callers get the same lambda object on every
 * composition. The bodies read no state, so nothing needs to recompose them.
 */
internal object MainActivityComposables {
  /**
   * Calls LessonApp with no arguments. Keeping the call in a field means ProShell receives the
   * same lambda object each time content runs.
   */
  internal val lessonApp: @Composable () -> Unit = {
    LessonApp()
  }

  /**
   * Root content, where ProShell receives lessonApp as its only argument.
   */
  internal val content: @Composable () -> Unit = {
    ProShell(lessonApp)
  }

  internal val addDemoText: @Composable RowScope.() -> Unit = {
    Text(text = "Добавить пример DEMO")
  }

  internal val lessonsText: @Composable RowScope.() -> Unit = {
    Text(text = "Занятия")
  }

  internal val packsText: @Composable RowScope.() -> Unit = {
    Text(text = "Абонементы")
  }

  /**
   * Has the same text as editLessonText and editPackText, but each is a separate instance, so
   * changing one label leaves the others as they are.
   */
  internal val editStudentText: @Composable RowScope.() -> Unit = {
    Text(text = "Изменить")
  }

  internal val removeStudentText: @Composable RowScope.() -> Unit = {
    Text(text = "Удалить")
  }

  /**
   * Adds 8 dp of padding around the text, while the two notes below use 13 sp text and no padding
   * instead.
   */
  internal val emptyHint: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = "Добавьте ученика или изучите DEMO-пример. Контакты и разрешения не требуются.",
      modifier = Modifier.padding(8.dp),
    )
  }

  internal val otherStudentText: @Composable RowScope.() -> Unit = {
    Text(text = "Выбрать другого ученика")
  }

  internal val lessonsNote: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = "Изменяйте статус явно. Плановое занятие и отмена без списания не уменьшают остаток.",
      fontSize = 13.sp,
    )
  }

  internal val editLessonText: @Composable RowScope.() -> Unit = {
    Text(text = "Изменить")
  }

  internal val removeLessonText: @Composable RowScope.() -> Unit = {
    Text(text = "Удалить")
  }

  internal val packsNote: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = "Абонемент добавляет количество занятий. Стоимость — ручная заметка, а не подтверждение оплаты. Срок действия и возвраты денег не рассчитываются.",
      fontSize = 13.sp,
    )
  }

  internal val editPackText: @Composable RowScope.() -> Unit = {
    Text(text = "Изменить")
  }

  internal val removePackText: @Composable RowScope.() -> Unit = {
    Text(text = "Удалить")
  }

  internal val pdfStudentText: @Composable RowScope.() -> Unit = {
    Text(text = "Выбрать ученика для PDF")
  }

  internal val restoreText: @Composable RowScope.() -> Unit = {
    Text(text = "Восстановить копию")
  }

  /**
   * Shares its text with removeStudentText but is a separate field, grouped by name with
   * cancelRemovalText and removalTitle.
   */
  internal val confirmRemovalText: @Composable RowScope.() -> Unit = {
    Text(text = "Удалить")
  }

  internal val cancelRemovalText: @Composable RowScope.() -> Unit = {
    Text(text = "Отмена")
  }

  internal val removalTitle: @Composable () -> Unit = {
    Text(text = "Удалить запись?")
  }

  /**
   * Confirms the replacement that restoreTitle asks about, and cancelRestoreText is its
   * counterpart.
   */
  internal val replaceText: @Composable RowScope.() -> Unit = {
    Text(text = "Заменить")
  }

  internal val cancelRestoreText: @Composable RowScope.() -> Unit = {
    Text(text = "Отмена")
  }

  internal val restoreTitle: @Composable () -> Unit = {
    Text(text = "Заменить текущую книгу?")
  }
}
