/*
 * Holds the Save and Cancel labels as RowScope composable lambdas, built once inside an object so
 * every caller reuses the same instances.
 */
package store.tastyplay.lessondesk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object DeskKitComposables {
  internal val saveText: @Composable RowScope.() -> Unit = {
    Text(text = "Сохранить")
  }

  internal val cancelText: @Composable RowScope.() -> Unit = {
    Text(text = "Отмена")
  }
}
