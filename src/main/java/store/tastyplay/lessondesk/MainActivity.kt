/*
 * Hosts the desk: installs ProUi before setting the Compose content, and releases it in onDestroy
 * before super runs.
 */
package store.tastyplay.lessondesk

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProUi.install(this)
        setContent(content = MainActivityComposables.content)
    }

    override fun onDestroy() {
        ProUi.release(this)
        super.onDestroy()
    }
}
