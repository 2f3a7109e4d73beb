/*
 * Gates PRO features behind one in-app purchase made through Play Billing and keeps the result as
 * a boolean in a private preferences file. ProUi holds one ProController per activity, so install
 * must run before show can open the purchase flow. Each controller connects when created, checks
 * existing purchases and writes the flag through record. record bumps revision so that ProShell
 * rebuilds its content.
 */
package store.tastyplay.lessondesk

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.util.concurrent.ConcurrentHashMap

object ProUi {
    /**
     * ProController.record increments this when the stored flag flips, and ProShell keys its
     * content on it.
     */
    var revision by mutableIntStateOf(0)

    /**
     * Keyed by activity instance, so a recreated activity gets its own controller; entries stay
     * until release.
     */
    private val controllers = ConcurrentHashMap<ComponentActivity, ProController>()

    fun install(activity: ComponentActivity) {
        // The controller is only created when the activity has none yet.
        if (!controllers.containsKey(activity)) {
            controllers[activity] = ProController(activity)
        }
    }

    fun release(activity: ComponentActivity) {
        controllers.remove(activity)
    }

    fun show(activity: ComponentActivity) {
        // Does nothing if install never ran for this activity or release already removed it.
        controllers[activity]?.show()
    }

    fun guard(activity: ComponentActivity, scope: String, action: () -> Unit) {
        // Reads the preference on each call, so a purchase recorded later takes effect on the next
        // guarded action.
        if (ProPurchase(activity).active()) {
            action()
        } else {
            Toast.makeText(activity, "$scope — функция PRO", Toast.LENGTH_LONG).show()
            show(activity)
        }
    }
}

private const val PRO_PRODUCT = "pro"

/** Shows the app anew whenever a purchase bumps ProUi.revision. */
@Composable
fun ProShell(content: @Composable () -> Unit) = key(ProUi.revision) { content() }

/** Whether the PRO purchase is recorded for this app; only ProController writes the record. */
class ProPurchase(context: Context) {
    private val record = context.getSharedPreferences("pro", Context.MODE_PRIVATE)

    fun active() = record.getBoolean("active", false)
}

/** The PRO purchase through the Play Billing client; where no store answers, nothing is recorded. */
class ProController(private val activity: ComponentActivity) : PurchasesUpdatedListener {
    private val client = BillingClient.newBuilder(activity).setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()

    init {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // After a failed setup nothing is queried and the stored flag keeps its value.
                if (result.responseCode != BillingResponseCode.OK) return
                // Passing the result of any means that a store answer listing no bought PRO item
                // sets the flag back to false.
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()) { _, purchases ->
                    record(purchases.any(::bought))
                }
            }

            override fun onBillingServiceDisconnected() = Unit
        })
    }

    fun show() {
        // Calls deskToast and returns while the connection is not ready, which includes the time
        // before setup finishes.
        if (!client.isReady) return deskToast(activity, "Покупка недоступна: магазин приложений не найден")
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(PRO_PRODUCT).setProductType(ProductType.INAPP).build()
        // An empty details list, for example for an unknown product id, ends quietly without
        // launching a flow.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { _, details ->
            val item = details.firstOrNull() ?: return@queryProductDetailsAsync
            val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(item).build()
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
        }
    }

    /**
     * Pending purchases fail bought and are skipped here. Already acknowledged ones are recorded
     * at once; others are recorded only after acknowledgement returns OK.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        purchases.orEmpty().filter(::bought).forEach { purchase ->
            if (purchase.isAcknowledged) return@forEach record(true)
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            client.acknowledgePurchase(params) { if (it.responseCode == BillingResponseCode.OK) record(true) }
        }
    }

    private fun bought(purchase: Purchase) = PRO_PRODUCT in purchase.products && purchase.purchaseState == Purchase.PurchaseState.PURCHASED

    /**
     * Billing callbacks may arrive off the main thread, so the write is posted to the UI thread.
     * The early return keeps an unchanged flag from bumping revision.
     */
    private fun record(active: Boolean) = activity.runOnUiThread {
        if (ProPurchase(activity).active() == active) return@runOnUiThread
        activity.getSharedPreferences("pro", Context.MODE_PRIVATE).edit().putBoolean("active", active).apply()
        ProUi.revision++
    }
}
