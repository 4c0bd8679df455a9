/*
 * Wraps a Play Billing client for one subscription SKU and reports results through live data.
 * startDataSourceConnections builds the client with this object as both purchase listener and
 * connection listener, then connects. Once setup succeeds, or when the client is already ready, it
 * queries SKU details and checks purchases. Purchase updates are routed by response code: OK goes
 * through processPurchases and acknowledgePurchases, already-owned rechecks through
 * queryPurchases, and a disconnect reconnects. startDataSourceConnections must run before any
 * method that touches billingClient, since that field is only assigned in initBillingClient.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.network.CoreApiService;
import app.state.UserPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

/**
 * Connects to the Play Store {@link BillingClient}, queries subscription SKUs and exposes
 * the results as live data.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The single subscription SKU sent with the SUBS query on each successful or already-ready
     * connection.
     */
    private static final List<String> subscriptionSkus = CollectionsKt.listOf("uro_medic_test");

    private final Context context;
    /**
     * Receives the active-subscription value; queryPurchases writes -1 to it whenever its
     * collected set is empty.
     */
    private final UserPreferences userRepository;
    private final CoreApiService api;

    private final MutableLiveData<List<SkuDetails>> skuDetailsLiveData;
    private final MutableLiveData<Integer> responseCodeLiveData;
    private final MutableLiveData<Boolean> subscribedLiveData;
    private final MutableLiveData<Purchase> purchaseLiveData;

    /**
     * Null until initBillingClient runs, so endDataSourceConnections, launchBillingFlow and every
     * query depend on startDataSourceConnections having been called first.
     */
    private BillingClient billingClient;

    public BillingManager(Context context, UserPreferences userRepository, CoreApiService api) {
        this.context = context;
        this.userRepository = userRepository;
        this.api = api;

        skuDetailsLiveData = new MutableLiveData<>();
        responseCodeLiveData = new MutableLiveData<>();
        subscribedLiveData = new MutableLiveData<>();
        purchaseLiveData = new MutableLiveData<>();
    }

    /**
     * Called by the Billing Library when purchases are updated.
     *
     * @param billingResult BillingResult response code and debug information.
     * @param purchases     List of updated purchase records.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // With OK, a null purchase list is skipped. ITEM_ALREADY_OWNED ignores the list and
        // rechecks through queryPurchases. SERVICE_DISCONNECTED goes through
        // connectToBillingService, which either starts a new connection or, if the client is still
        // ready, queries again.
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK: {
                Logger2.log("Success purchase. Processing...");
                if (purchases != null) {
                    // Turning the list into a set drops entries that are equal to one another
                    // before they are processed.
                    Set<Purchase> newBatch = CollectionsKt.toSet(purchases);
                    processPurchases(newBatch);
                }
                break;
            }
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED: {
                Logger2.log("!!! Item already owned. Checking...");
                queryPurchases();
                break;
            }
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED: {
                Logger2.log("onPurchasesUpdated disconnect. Reconnecting...");
                connectToBillingService();
                break;
            }
            default: {
                Logger2.log("onPurchasesUpdated failed: " + billingResult.getDebugMessage());
                break;
            }
        }
    }

    private void processPurchases(Set<? extends Purchase> newBatch) {
        Logger2.log("processPurchases called");
        // Sized to the incoming batch; this is the set that is handed on to acknowledgePurchases.
        HashSet<Purchase> nonConsumables = new HashSet<>(newBatch.size());

        Logger2.log("processPurchases newBatch content " + newBatch);
        // No purchase is added to the set here, so it stays empty.
        for (Purchase purchase : newBatch) {
        }

        Logger2.log("processPurchases non-consumables content " + nonConsumables);
        acknowledgePurchases(nonConsumables);
    }

    /**
     * Acknowledges each of the given purchases.
     *
     * @param nonConsumables non-consumables.
     */
    private void acknowledgePurchases(HashSet<Purchase> nonConsumables) {
        Logger2.log("Trying to ack items: " + nonConsumables.size());
        for (Purchase inApp : nonConsumables) {
            // Final local captured by the callback, so each asynchronous acknowledgement reports
            // the purchase it was made for.
            final Purchase purchase = inApp;
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            // The acknowledgement is asynchronous and the loop does not wait for it. Only an OK
            // result reaches onPurchaseAcknowledged; any other code is logged, with no retry.
            billingClient.acknowledgePurchase(params, billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onPurchaseAcknowledged(purchase);
                } else {
                    Logger2.log("acknowledgeNonConsumablePurchasesAsync response is " + billingResult.getDebugMessage());
                }
            });
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Both queries run only on OK; a failed setup queries nothing but still posts its code
        // below.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger2.log("onBillingSetupFinished successfully");
            Logger2.log("Querying subscriptions SKUs ...");
            querySkuDetails(BillingClient.SkuType.SUBS, subscriptionSkus);
            Logger2.log("Querying purchased items ...");
            queryPurchases();
        } else {
            Logger2.log("Connection to Play Store failed: " + billingResult.getResponseCode());
        }
        // Posted on success and failure alike, so observers also see the code of a failed
        // connection.
        responseCodeLiveData.postValue(billingResult.getResponseCode());
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger2.log("onBillingServiceDisconnected");
        // Reconnects at once; connectToBillingService calls startConnection again only when the
        // client reports it is not ready.
        connectToBillingService();
    }

    private void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger2.log("Subs SKU items received...");
            // A null list is replaced by an empty one, so observers never receive null after an OK
            // response.
            skuDetailsLiveData.postValue(skuDetailsList != null ? skuDetailsList : CollectionsKt.emptyList());
        } else {
            Logger2.log(billingResult.getDebugMessage());
        }
        // postValue may be called from any thread. If this post and the one from
        // onBillingSetupFinished land close together, observers may see only the later code.
        responseCodeLiveData.postValue(billingResult.getResponseCode());
    }

    /**
     * Starts connecting when the billing client is not ready; otherwise queries SKUs and purchases
     * right away.
     *
     * @return true if a connection was started.
     */
    private boolean connectToBillingService() {
        Logger2.log("connectToPlayBillingService");
        // Example: after onBillingServiceDisconnected, isReady is false, so startConnection is
        // called and true is returned. The later onBillingSetupFinished then runs the same two
        // queries as the else branch.
        if (!billingClient.isReady()) {
            Logger2.log("Connection wasn't ready. Connecting...");
            billingClient.startConnection(this);
            return true;
        } else {
            Logger2.log("Billing client connection active. Continue...");
            Logger2.log("Querying subscriptions SKUs ...");
            querySkuDetails(BillingClient.SkuType.SUBS, subscriptionSkus);
            Logger2.log("Querying purchased items ...");
            queryPurchases();
        }
        return false;
    }

    /**
     * Checks subscription support and processes the collected purchases. Nothing is added to the
     * set, so the subscription flag is reset.
     */
    private void queryPurchases() {
        Logger2.log("queryPurchasesAsync called");
        HashSet<Purchase> result = new HashSet<>();

        // A SERVICE_DISCONNECTED result here goes through connectToBillingService; the set below
        // is checked either way.
        isSubscriptionSupported2();

        if (!result.isEmpty()) {
            processPurchases(result);
        } else {
            Logger2.log("Purchases list empty. Reset isSubscribed flag...");
            userRepository.setActiveSubscription(-1);
        }
    }

    /**
     * Check if subscriptions are supported for current client.
     * Reconnects when the billing service is disconnected.
     */
    private boolean isSubscriptionSupported2() {
        Logger2.log("Checking subscription support...");
        boolean succeeded = false;
        // isFeatureSupported answers synchronously with a BillingResult, unlike the SKU query and
        // the acknowledgement.
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED: {
                connectToBillingService();
                break;
            }
            case BillingClient.BillingResponseCode.OK: {
                succeeded = true;
                break;
            }
            default: {
                Logger2.log("isSubscriptionSupported() error: " + billingResult.getDebugMessage());
                break;
            }
        }
        // True only for OK. A disconnect and any other error code both give false.
        return succeeded;
    }

    /**
     * Query Google Play Billing for existing subscription products.
     * The result is posted to getSkuDetailsLiveData().
     *
     * @param skuType google play Billing SkuType (INAPP VS SUBS)
     * @param skusList a list of SKUs that we want details about
     */
    private void querySkuDetails(String skuType, List<String> skusList) {
        // The SKU list and type are sent together in one request, and the answer comes back
        // asynchronously to onSkuDetailsResponse through the method reference.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skusList)
                .setType(skuType)
                .build();
        Logger2.log("querySkuDetailsAsync for " + skuType);
        billingClient.querySkuDetailsAsync(params, this::onSkuDetailsResponse);
    }

    /**
     * Launch the billing flow. This will launch an external Activity for a result, so it requires
     * an Activity reference.
     *
     * @param activity        active activity to launch our billing flow from.
     * @param skuDetails      SKU (Product) details to be displayed in the dialog.
     */
    public final void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        // A null activity or skuDetails throws here, before any billing call is made.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");

        Logger2.log("Starting billing flow: " + skuDetails.getSku());

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        // Nothing is returned here. The outcome arrives later in onPurchasesUpdated, because this
        // object is the client's purchase listener.
        billingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * Suspending acknowledgement of a purchase; currently does nothing.
     *
     * @param purchase        The purchase.
     */
    public Object acknowledgePurchase(Purchase purchase, Continuation<? super Unit> continuation) {
        // Returning Unit.INSTANCE instead of a suspension marker means the suspending caller
        // resumes at once, with no coroutine pause.
        return Unit.INSTANCE;
    }

    /**
     * Reached only from the acknowledgement callback when the response code is OK; it only logs.
     */
    private void onPurchaseAcknowledged(Purchase purchase) {
        Logger2.log("Yahooo. Setting flag...");
    }


    private void initBillingClient() {
        // setListener(this) sends every purchase update to onPurchaseUpdated, and
        // connectToBillingService then starts the first connection because a new client is not
        // ready.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        connectToBillingService();
    }

    public final void startDataSourceConnections() {
        // The flag is set to true before connecting and to false after ending, so it follows the
        // connection calls, not any purchase found.
        subscribedLiveData.postValue(true);
        Logger2.log("startDataSourceConnections");
        initBillingClient();
    }

    public final void endDataSourceConnections() {
        // Ends the current client's connection; the field stays assigned, and a later
        // startDataSourceConnections builds a new client.
        billingClient.endConnection();
        Logger2.log("endDataSourceConnections");
        subscribedLiveData.postValue(false);
    }


    /**
     * Returns the mutable instance itself, so callers can observe it and can also post to it.
     */
    public final MutableLiveData<Integer> getResponseCodeLiveData() {
        return responseCodeLiveData;
    }

    public final MutableLiveData<Boolean> getSubscribedLiveData() {
        return subscribedLiveData;
    }

    public final MutableLiveData<Purchase> getPurchaseLiveData() {
        return purchaseLiveData;
    }

    public final MutableLiveData<List<SkuDetails>> getSkuDetailsLiveData() {
        return skuDetailsLiveData;
    }
}
