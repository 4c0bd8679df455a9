/*
 * Publishes billing state to the UI by opening the billing manager's connections on construction
 * and passing on its SKU details, response code, subscription flag and purchase LiveData. Billing
 * flows and purchase acknowledgement go straight to the manager. The connections are closed in
 * onCleared.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.personaldata.UserRepository
import app.state.UserPreferences
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jalvelix.mobile.core.data.remote.models.subscription.SubscriptionTokenResponse
import logging.Logger2

class BillingViewModel(
    context: Context,
    private val billingRepository: BillingManager,
    userRepository: UserPreferences,
    personalDataRepository: UserRepository
) : BaseViewModel<SubscriptionTokenResponse, String>() {

    val skuDetails: LiveData<List<SkuDetails>>
    val status: LiveData<Int>
    val subscribed: LiveData<Boolean>
    val purchase: LiveData<Purchase>

    /**
     * The four fields are vals without initialisers, so each must be assigned here, after the
     * connections are started.
     */
    init {
        Logger2.log("startDataSourceConnections")
        billingRepository.startDataSourceConnections()

        skuDetails = billingRepository.skuDetailsLiveData
        status = billingRepository.responseCodeLiveData
        subscribed = billingRepository.subscribedLiveData
        purchase = billingRepository.purchaseLiveData
    }

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        billingRepository.launchBillingFlow(activity, skuDetails)
    }

    fun saveSubscriptionToken(purchase: Purchase) {
        this.launchDataLoad {
            billingRepository.acknowledgePurchase(purchase)
        }
    }

    /**
     * Ends the connections opened in init, so each view model makes one start call and one end
     * call.
     */
    override fun onCleared() {
        super.onCleared()
        Logger2.log("SubscriptionViewModel onCleared")
        billingRepository.endDataSourceConnections()
    }
}
