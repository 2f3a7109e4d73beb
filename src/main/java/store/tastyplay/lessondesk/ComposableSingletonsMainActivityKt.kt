package store.tastyplay.lessondesk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Fixed composable contents built once and reused, so callers get the same lambda object on every
 * composition. In each call, false marks the lambda untracked: the bodies read no state, so
 * nothing needs to recompose them.
 */
internal object `ComposableSingletons$MainActivityKt` {
  internal val `lambda$276063269` : @Composable (() -> Unit)= composableLambdaInstance(276063269, false, @Composable fun() {
    LessonApp()
  }) as @Composable (() -> Unit)

  internal val `lambda$-1296228075` : @Composable (() -> Unit)= composableLambdaInstance(-1296228075, false, @Composable fun() {
    ProShell(`lambda$276063269`)
  }) as @Composable (() -> Unit)

  internal val `lambda$2088318067` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(2088318067, false, @Composable fun RowScope.() {
    Text(text = "Добавить пример DEMO")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$-1348486767` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(-1348486767, false, @Composable fun RowScope.() {
    Text(text = "Занятия")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$1580255098` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(1580255098, false, @Composable fun RowScope.() {
    Text(text = "Абонементы")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$-1243332550`: @Composable (RowScope.() -> Unit) =  composableLambdaInstance(-1243332550, false, @Composable fun RowScope.() {
    Text(text = "Изменить")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$74020835` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(74020835, false, @Composable fun RowScope.() {
    Text(text = "Удалить")
  }) as @Composable (RowScope.() -> Unit)

  /**
   * Empty-state hint shown as a list item. It tells the user that no contacts or permissions are
   * needed.
   */
  internal val `lambda$-743937956`: @Composable (LazyItemScope.() -> Unit) =  composableLambdaInstance(-743937956, false, @Composable fun LazyItemScope.() {
    Text(
      text = "Добавьте ученика или изучите DEMO-пример. Контакты и разрешения не требуются.",
      modifier = Modifier.padding(8.dp),
    )
  }) as @Composable (LazyItemScope.() -> Unit)

  internal val `lambda$-843979888` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(-843979888, false, @Composable fun RowScope.() {
    Text(text = "Выбрать другого ученика")
  }) as @Composable (RowScope.() -> Unit)

  /**
   * Display-only note saying that planned lessons and cancellations without a charge leave the
   * remaining count unchanged. Nothing here computes it.
   */
  internal val `lambda$790252371` : @Composable (LazyItemScope.() -> Unit)= composableLambdaInstance(790252371, false, @Composable fun LazyItemScope.() {
    Text(
      text = "Изменяйте статус явно. Плановое занятие и отмена без списания не уменьшают остаток.",
      fontSize = 13.sp,
    )
  }) as @Composable (LazyItemScope.() -> Unit)

  internal val `lambda$458824803` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(458824803, false, @Composable fun RowScope.() {
    Text(text = "Изменить")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$889165004` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(889165004, false, @Composable fun RowScope.() {
    Text(text = "Удалить")
  }) as @Composable (RowScope.() -> Unit)

  /**
   * Display-only note saying that price is a manual note, not proof of payment, and that expiry
   * and refunds are not calculated.
   */
  internal val `lambda$-1696081444` : @Composable (LazyItemScope.() -> Unit)= composableLambdaInstance(-1696081444, false, @Composable fun LazyItemScope.() {
    Text(
      text = "Абонемент добавляет количество занятий. Стоимость — ручная заметка, а не подтверждение оплаты. Срок действия и возвраты денег не рассчитываются.",
      fontSize = 13.sp,
    )
  }) as @Composable (LazyItemScope.() -> Unit)

  internal val `lambda$1070051052` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(1070051052, false, @Composable fun RowScope.() {
    Text(text = "Изменить")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$-833409643`: @Composable (RowScope.() -> Unit) =   composableLambdaInstance(-833409643, false, @Composable fun RowScope.() {
    Text(text = "Удалить")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$-2116998549` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(-2116998549, false, @Composable fun RowScope.() {
    Text(text = "Выбрать ученика для PDF")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$683448994`: @Composable (RowScope.() -> Unit) =  composableLambdaInstance(683448994, false, @Composable fun RowScope.() {
    Text(text = "Восстановить копию")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$306034848`: @Composable (RowScope.() -> Unit) =    composableLambdaInstance(306034848, false, @Composable fun RowScope.() {
    Text(text = "Удалить")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$150054306` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(150054306, false, @Composable fun RowScope.() {
    Text(text = "Отмена")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$-2054937945`: @Composable (() -> Unit) =  composableLambdaInstance(-2054937945, false, @Composable fun() {
    Text(text = "Удалить запись?")
  }) as @Composable (() -> Unit)

  internal val `lambda$-1603865756` : @Composable (RowScope.() -> Unit)= composableLambdaInstance(-1603865756, false, @Composable fun RowScope.() {
    Text(text = "Заменить")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$-1218003354`: @Composable (RowScope.() -> Unit) =  composableLambdaInstance(-1218003354, false, @Composable fun RowScope.() {
    Text(text = "Отмена")
  }) as @Composable (RowScope.() -> Unit)

  internal val `lambda$-779983253` : @Composable (() -> Unit)= composableLambdaInstance(-779983253, false, @Composable fun() {
    Text(text = "Заменить текущую книгу?")
  }) as @Composable (() -> Unit)
}
