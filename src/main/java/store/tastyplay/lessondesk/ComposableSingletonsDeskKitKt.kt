package store.tastyplay.lessondesk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shared Save and Cancel button contents. Each lambda is built once here and reused on every
 * composition.
 */
internal object `ComposableSingletons$DeskKitKt` {
  internal val `lambda$-430085875`: @Composable (RowScope.() -> Unit) = @Composable fun RowScope.() {
    Text(text = "Сохранить")
  }

  internal val `lambda$245074251` : @Composable (RowScope.() -> Unit)= @Composable fun RowScope.() {
    Text(text = "Отмена")
  }
}
