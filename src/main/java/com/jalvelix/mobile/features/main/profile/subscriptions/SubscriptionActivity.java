/*
 * Shows the subscription screen: a snapping list of purchasable subscriptions and a list of past
 * purchases. Two separately injected view models feed it: the purchase.ui one loads transactions
 * into the purchases list, and the app.billing one reports connection status, available SKUs,
 * purchase progress, the purchase itself and a server result that ends in storing the active
 * subscription and closing the screen. Both share the host's progress dialog. onCreate sets the
 * content, wires clicks and adapters, registers every observer and only then starts loading
 * transactions.
 */
package com.jalvelix.mobile.features.main.profile.subscriptions;

import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.NavigationKt;
import app.state.UserPreferences;
import app.util2.ToastUtils;
import app.util2.ViewUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.balance.Transaction;
import com.jalvelix.mobile.core.data.remote.models.subscription.SubscriptionTokenResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import purchase.ui.BillingViewModel;
import purchase.ui.PurchaseItem;
import purchase.ui.SubscriptionItem;

import kotlin.jvm.functions.Function1;

public final class SubscriptionActivity extends InjectedActivity {
   /**
    * Resolves app.billing.BillingViewModel, while billingViewModel below resolves the different
    * purchase.ui.BillingViewModel. Both use NONE locking and are first read on the main thread in
    * observeViewModels.
    */
   private final Lazy subscriptionViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SubscriptionActivity$subscriptionViewModelProvider(this, null, new SubscriptionActivity$subscriptionScopeProvider(this), null));
   private final Lazy billingViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SubscriptionActivity$billingViewModelProvider(this, null, new SubscriptionActivity$billingScopeProvider(this), null));
   /**
    * One Groupie adapter per list; each update call replaces that list's items with the new
    * collection.
    */
   private final com.xwray.groupie.GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> skuAdapter = new com.xwray.groupie.GroupAdapter<>();
   private final com.xwray.groupie.GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> transactionAdapter = new com.xwray.groupie.GroupAdapter<>();

   // Accessors for the handler classes declared in this activity.
   public static final app.billing.BillingViewModel subscriptionViewModelOf(SubscriptionActivity activity) {
      return activity.getSubscriptionViewModel();
   }

   public static final com.xwray.groupie.GroupAdapter transactionAdapterOf(SubscriptionActivity activity) {
      return activity.transactionAdapter;
   }

   private final app.billing.BillingViewModel getSubscriptionViewModel() {
      return (app.billing.BillingViewModel)this.subscriptionViewModel.getValue();
   }

   private final BillingViewModel getBillingViewModel() {
      return (BillingViewModel)this.billingViewModel.getValue();
   }

   /**
    * LinearSnapHelper makes a scroll come to rest with the nearest item centred in the list.
    */
   private final void setupSkuList() {
      (new androidx.recyclerview.widget.LinearSnapHelper()).attachToRecyclerView((RecyclerView)this.findCachedView(ViewIds.rvSubscriptions));
      ((RecyclerView)this.findCachedView(ViewIds.rvSubscriptions)).setAdapter(this.skuAdapter);
   }

   private final void setClickListeners() {
      ((ImageView)this.findCachedView(ViewIds.ivBack)).setOnClickListener((view) -> {
         onBackClicked(SubscriptionActivity.this, view);
      });
      ((CardView)this.findCachedView(ViewIds.cvCourses)).setOnClickListener((view) -> {
         onCloseClicked(SubscriptionActivity.this, view);
      });
   }

   private static final void onBackClicked(SubscriptionActivity this$0, View it) {
      this$0.finish();
   }

   /**
    * Opens the courses screen and then finishes this one, so going back does not return here.
    */
   private static final void onCloseClicked(SubscriptionActivity this$0, View it) {
      NavigationKt.openCourses(this$0);
      this$0.finish();
   }

   private final void setupTransactionList() {
      ((RecyclerView)this.findCachedView(ViewIds.rvTransactions)).setAdapter(this.transactionAdapter);
   }

   /**
    * Registers observers in two groups: first the purchase.ui view model's progress, error and
    * transaction handlers, then the app.billing view model's progress, error and purchase handlers
    * plus four direct observers on its SKU list, connection status, progress flag and purchase.
    */
   private final void observeViewModels() {
      final class BillingProgressHandler extends Lambda implements Function1 {
         BillingProgressHandler() {
            super(1);
         }

         /**
          * Both progress handlers and onProgressChanged drive the same dialog, so whichever view
          * model reports last decides whether it is visible; a false from one hides a dialog shown
          * for the other.
          */
         public final void showProgress(boolean isLoading) {
            if (isLoading) {
               getHostActivity().show();
            } else {
               getHostActivity().dismiss();
            }

         }

         @Override
         public Object invoke(Object value) {
            showProgress(((Boolean)value).booleanValue());
            return Unit.INSTANCE;
         }
      }
      final class BillingErrorHandler extends Lambda implements Function1 {
         BillingErrorHandler() {
            super(1);
         }

         /**
          * The throwable is ignored; every failure shows the same connection-error toast.
          */
         public final void showError(Throwable it) {
            Activity activity = SubscriptionActivity.this;
            String message = SubscriptionActivity.this.getString(R.string.error_check_inet_connection);
            ToastUtils.showToast$default(activity, message, 0, 2, null);
         }

         @Override
         public Object invoke(Object value) {
            showError((Throwable)value);
            return Unit.INSTANCE;
         }
      }
      final class TransactionsHandler extends Lambda implements Function1 {
         TransactionsHandler() {
            super(1);
         }

         /**
          * An empty list hides the label and the list without clearing the adapter, so earlier
          * rows stay in it but hidden; a non-empty list shows both and maps each Transaction to
          * one PurchaseItem, e.g. three transactions give three rows.
          */
         public final void handleResult(Result<? extends List<Transaction>, String> it) {
            if (it instanceof Result.Success) {
               if (((List)((Result.Success)it).getData()).isEmpty()) {
                  TextView tvPurchases = (TextView)SubscriptionActivity.this.findCachedView(ViewIds.tvPurchasesLabel);
                  ViewUtils.hide(tvPurchases);
                  RecyclerView rvTrans = (RecyclerView)SubscriptionActivity.this.findCachedView(ViewIds.rvTransactions);
                  ViewUtils.hide(rvTrans);
               } else {
                  TextView tvPurchases = (TextView)SubscriptionActivity.this.findCachedView(ViewIds.tvPurchasesLabel);
                  ViewUtils.show(tvPurchases);
                  RecyclerView rvTrans = (RecyclerView)SubscriptionActivity.this.findCachedView(ViewIds.rvTransactions);
                  ViewUtils.show(rvTrans);
                  com.xwray.groupie.GroupAdapter adapter = SubscriptionActivity.transactionAdapterOf(SubscriptionActivity.this);
                  Iterable transactions = (Iterable)((Result.Success)it).getData();
                  // collectionSizeOrDefault presizes the list to the source size, or to 10 when
                  // the source is not a Collection.
                  Collection items = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(transactions, 10));
                  Iterator iterator = transactions.iterator();

                  while(iterator.hasNext()) {
                     Transaction transaction = (Transaction)iterator.next();
                     items.add(new PurchaseItem(transaction));
                  }

                  adapter.update((List)items);
               }
            } else if (it instanceof Result.Error) {
               ToastUtils.showToast$default(SubscriptionActivity.this, (String)((Result.Error)it).getError(), 0, 2, null);
            }

         }

         @Override
         public Object invoke(Object value) {
            handleResult((Result)value);
            return Unit.INSTANCE;
         }
      }
      this.getBillingViewModel().observe(this, new BillingProgressHandler(), new BillingErrorHandler(), new TransactionsHandler());
      final class SubscriptionProgressHandler extends Lambda implements Function1 {
         SubscriptionProgressHandler() {
            super(1);
         }

         public final void showProgress(boolean isLoading) {
            if (isLoading) {
               getHostActivity().show();
            } else {
               getHostActivity().dismiss();
            }

         }

         @Override
         public Object invoke(Object value) {
            showProgress(((Boolean)value).booleanValue());
            return Unit.INSTANCE;
         }
      }
      final class SubscriptionErrorHandler extends Lambda implements Function1 {
         SubscriptionErrorHandler() {
            super(1);
         }

         public final void showError(Throwable it) {
            Activity activity = SubscriptionActivity.this;
            String message = SubscriptionActivity.this.getString(R.string.error_check_inet_connection);
            ToastUtils.showToast$default(activity, message, 0, 2, null);
         }

         @Override
         public Object invoke(Object value) {
            showError((Throwable)value);
            return Unit.INSTANCE;
         }
      }
      final class PurchaseHandler extends Lambda implements Function1 {
         PurchaseHandler() {
            super(1);
         }

         /**
          * On success the active subscription from the response is stored, the session is flagged
          * to reload, a success toast is shown and the screen closes; on error the message is
          * toasted and the screen stays open.
          */
         public final void handleResult(Result<SubscriptionTokenResponse, String> it) {
            if (it instanceof Result.Success) {
               UserPreferences preferences = SubscriptionActivity.this.getChatSettings();
               Integer activeUserSubscription = ((SubscriptionTokenResponse)((Result.Success)it).getData()).getUser()
                       .getActiveUserSubscription();
               // A null id from the response is saved as -1, so preferences always receive an int.
               preferences.setActiveSubscription(activeUserSubscription != null ? activeUserSubscription.intValue() : -1);
               SubscriptionActivity.this.getSessionRepository().setShouldReload(true);
               Activity activity = SubscriptionActivity.this;
               String message = SubscriptionActivity.this.getString(R.string.subscription_succesfully_purchased);
               ToastUtils.showToast$default(activity, message, 0, 2, null);
               SubscriptionActivity.this.finish();
            } else if (it instanceof Result.Error) {
               ToastUtils.showToast$default(SubscriptionActivity.this, (String)((Result.Error)it).getError(), 0, 2, null);
            }

         }

         @Override
         public Object invoke(Object value) {
            handleResult((Result)value);
            return Unit.INSTANCE;
         }
      }
      this.getSubscriptionViewModel().observe(this, new SubscriptionProgressHandler(), new SubscriptionErrorHandler(), new PurchaseHandler());
      // The alias is captured by the four lambdas below, which forward each observed value to a
      // static handler.
      SubscriptionActivity activity = this;
      this.getSubscriptionViewModel().getSkuDetails().observe(this, list -> onSkuListChanged(activity, list));
      this.getSubscriptionViewModel().getStatus().observe(this, code -> onConnectionResult(activity, code));
      this.getSubscriptionViewModel().getSubscribed().observe(this, isLoading -> onProgressChanged(activity, isLoading));
      this.getSubscriptionViewModel().getPurchase().observe(this, purchase -> onPurchaseReceived(activity, purchase));
   }

   /**
    * Always dismisses the progress dialog first; a null or empty list then returns early and
    * leaves the current SKU rows as they are.
    */
   private static final void onSkuListChanged(SubscriptionActivity this$0, List list) {
      timber.log.Timber.d("Sku items notified...");
      this$0.getHostActivity().dismiss();
      if (list == null || list.isEmpty()) {
         timber.log.Timber.d("SKU items are empty... Return");
         return;
      }

      com.xwray.groupie.GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter = this$0.skuAdapter;
      Collection items = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         SkuDetails details = (SkuDetails)iterator.next();
         // Built per SKU but captures only the activity; invoking it launches the billing flow for
         // whichever SkuDetails it is given.
         final class SkuClickHandler extends Lambda implements Function1 {
            SkuClickHandler() {
               super(1);
            }

            public final void onSkuSelected(SkuDetails it) {
               SubscriptionActivity.subscriptionViewModelOf(this$0).launchBillingFlow(this$0, it);
            }

            @Override
            public Object invoke(Object value) {
               onSkuSelected((SkuDetails)value);
               return Unit.INSTANCE;
            }
         }
         Function1 onSelect = new SkuClickHandler();
         // The active-subscription flag is read from preferences for each item, so every row gets
         // the value current at this update.
         UserPreferences preferences = this$0.getChatSettings();
         items.add(new SubscriptionItem(details, preferences.hasActiveSubscription(), onSelect));
      }

      adapter.update((List)items);
   }

   /**
    * Only a non-null 0 counts as a good connection, and the null check keeps the comparison from
    * unboxing null; any other value logs it and toasts the subscriptions error. Either way the
    * dialog is dismissed, e.g. code 3 logs "NOT OK ... 3", toasts, then dismisses.
    */
   private static final void onConnectionResult(SubscriptionActivity this$0, Integer code) {
      if (code != null && code == 0) {
         timber.log.Timber.d("Connection code: OK. Show SKU views...");
      } else {
         timber.log.Timber.d("Connection code: NOT OK. Hide SKU views: " + code);
         Activity activity = this$0;
         String message = this$0.getString(R.string.error_receiving_subscriptions);
         ToastUtils.showToast$default(activity, message, 0, 2, null);
      }

      this$0.getHostActivity().dismiss();
   }

   private static final void onProgressChanged(SubscriptionActivity this$0, Boolean it) {
      // Unboxing here means a null progress value would throw a NullPointerException.
      boolean isLoading = it;
      androidx.appcompat.app.AlertDialog dialog = this$0.getHostActivity();
      if (isLoading) {
         dialog.show();
      } else {
         dialog.dismiss();
      }

   }

   /**
    * Hands the purchase to the app.billing view model to save its token; nothing on screen changes
    * here.
    */
   private static final void onPurchaseReceived(SubscriptionActivity this$0, Purchase it) {
      timber.log.Timber.d("Save token of purchased item");
      app.billing.BillingViewModel viewModel = this$0.getSubscriptionViewModel();
      viewModel.saveSubscriptionToken(it);
   }

   public Map<Integer, View> views = new LinkedHashMap<>();

   // Looks a view up once and keeps it for later calls.
   public View findCachedView(int viewId) {
      // Same per-activity view cache as in the change-password screen: hits are reused, misses are
      // not stored and return null.
      Map<Integer, View> views = this.views;
      View view = views.get(viewId);
      if (view == null) {
         View findViewById = this.findViewById(viewId);
         if (findViewById != null) {
            views.put(viewId, findViewById);
            view = findViewById;
         }
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Content must be set before the following calls look views up, or findCachedView returns
      // null and the chained calls throw.
      this.setContentView(R.layout.activity_subscription);
      this.setClickListeners();
      this.setupSkuList();
      this.setupTransactionList();
      this.observeViewModels();
      // Runs after observeViewModels, so the transactions handler is already registered when
      // loading starts.
      this.getBillingViewModel().loadTransactions();
   }
}
