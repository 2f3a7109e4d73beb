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
internal object `ComposableSingletons$MainActivityKt` {
  internal val `lambda$276063269` : @Composable (() -> Unit)= @Composable fun() {
    LessonApp()
  }

  internal val `lambda$-1296228075` : @Composable (() -> Unit)= @Composable fun() {
    ProShell(`lambda$276063269`)
  }

  internal val `lambda$2088318067` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Добавить пример DEMO")
  }

  internal val `lambda$-1348486767` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Занятия")
  }

  internal val `lambda$1580255098` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Абонементы")
  }

  internal val `lambda$-1243332550`: @Composable (RowScope.() -> Unit) =  @Composable fun RowScope.() {
    Text(text = "Изменить")
  }

  internal val `lambda$74020835` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Удалить")
  }

  /**
   * Empty-state hint shown as a list item. It tells the user that no contacts or permissions are
   * needed.
   */
  internal val `lambda$-743937956`: @Composable (LazyItemScope.() -> Unit) =  @Composable fun LazyItemScope.() {
    Text(
      text = "Добавьте ученика или изучите DEMO-пример. Контакты и разрешения не требуются.",
      modifier = Modifier.padding(8.dp),
    )
  }

  internal val `lambda$-843979888` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Выбрать другого ученика")
  }

  /**
   * Display-only note saying that planned lessons and cancellations without a charge leave the
   * remaining count unchanged. Nothing here computes it.
   */
  internal val `lambda$790252371` : @Composable (LazyItemScope.() -> Unit)= @Composable fun LazyItemScope.() {
    Text(
      text = "Изменяйте статус явно. Плановое занятие и отмена без списания не уменьшают остаток.",
      fontSize = 13.sp,
    )
  }

  internal val `lambda$458824803` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Изменить")
  }

  internal val `lambda$889165004` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Удалить")
  }

  /**
   * Display-only note saying that price is a manual note, not proof of payment, and that expiry
   * and refunds are not calculated.
   */
  internal val `lambda$-1696081444` : @Composable (LazyItemScope.() -> Unit)= @Composable fun LazyItemScope.() {
    Text(
      text = "Абонемент добавляет количество занятий. Стоимость — ручная заметка, а не подтверждение оплаты. Срок действия и возвраты денег не рассчитываются.",
      fontSize = 13.sp,
    )
  }

  internal val `lambda$1070051052` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Изменить")
  }

  internal val `lambda$-833409643`: @Composable (RowScope.() -> Unit) =   @Composable fun RowScope.() {
    Text(text = "Удалить")
  }

  internal val `lambda$-2116998549` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Выбрать ученика для PDF")
  }

  internal val `lambda$683448994`: @Composable (RowScope.() -> Unit) =  @Composable fun RowScope.() {
    Text(text = "Восстановить копию")
  }

  internal val `lambda$306034848`: @Composable (RowScope.() -> Unit) =    @Composable fun RowScope.() {
    Text(text = "Удалить")
  }

  internal val `lambda$150054306` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Отмена")
  }

  internal val `lambda$-2054937945`: @Composable (() -> Unit) =  @Composable fun() {
    Text(text = "Удалить запись?")
  }

  internal val `lambda$-1603865756` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Заменить")
  }

  internal val `lambda$-1218003354`: @Composable (RowScope.() -> Unit) =  @Composable fun RowScope.() {
    Text(text = "Отмена")
  }

  internal val `lambda$-779983253` : @Composable (() -> Unit)= @Composable fun() {
    Text(text = "Заменить текущую книгу?")
  }
}
