/*
 * Opens MainActivity under Robolectric and taps through to a monthly CSV export without paying.
 * The test expects the PRO offer and a no-store toast. It also expects that no activity is
 * launched and that PRO stays inactive.
 */
package store.tastyplay.lessondesk

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Test-only: records the PRO purchase as ProController would after a store's answer. */
fun payForPro(context: Context) = context.getSharedPreferences("pro", Context.MODE_PRIVATE).edit().putBoolean("active", true).commit()

@RunWith(AndroidJUnit4::class)
class ProTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun unpaidDocumentsStopAtTheOfferWithNoStore() {
        // Runs the queued main-thread work so the first screen exists before the first tap.
        ShadowLooper.idleMainLooper()
        rule.tap("Добавить пример DEMO")
        rule.tap("CSV за месяц")
        assertTrue(ShadowToast.showedToast("PDF и CSV — функция PRO"))
        assertTrue(ShadowToast.showedToast("Покупка недоступна: магазин приложений не найден"))
        // A null result means nothing was started for a result, so no purchase screen opened.
        assertNull(shadowOf(rule.activity).peekNextStartedActivityForResult())
        // The refused attempt must leave the stored PRO flag unset.
        assertFalse(ProPurchase(rule.activity).active())
    }
}
