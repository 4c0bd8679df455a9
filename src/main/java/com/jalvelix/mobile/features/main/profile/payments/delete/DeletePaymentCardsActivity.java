/*
 * Lists the user's payment cards on a delete screen. The constructor sets up a lazily resolved
 * view model and an empty Groupie adapter. onCreate inflates the layout, makes back and close
 * finish the screen, attaches the adapter to the recycler, and registers loading, error and result
 * callbacks with the view model before asking it for the cards. A successful result replaces the
 * list with one DeletePaymentCardItem per card, and failures show a toast.
 */
package com.jalvelix.mobile.features.main.profile.payments.delete;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.payment.DeletePaymentCardItem;
import app.payment.DeletePaymentCardsViewModel;
import app.payment.cards.PaymentCard;
import app.util2.ToastUtils;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.GroupAdapter;

import com.jalvelix.mobile.R;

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
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class DeletePaymentCardsActivity extends InjectedActivity {
    /**
     * Resolved on the first getValue through getPaymentCardsViewModel. Mode NONE does no locking,
     * so first access must stay on one thread; here that is the onCreate path.
     */
    private final Lazy viewModel;
    private final GroupAdapter<GroupieViewHolder> cardsAdapter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    
    public DeletePaymentCardsActivity() {
        super();
        DeletePaymentCardsActivity$ParametersProvider ownerProvider = new DeletePaymentCardsActivity$ParametersProvider(this);
        // With a null qualifier and null parameters, the default DeletePaymentCardsViewModel
        // definition is resolved, owned through ownerProvider by this activity's ViewModelStore.
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new DeletePaymentCardsActivity$ViewModelLazyProvider(this, null, ownerProvider, null));
        cardsAdapter = new GroupAdapter<>();
    }
    
    // Looks up a view by id once and keeps it for later calls.
    public View findCachedViewById(int resId) {
        View view;
        Map<Integer, View> cache = this.viewCache;
        Integer key = resId;
        view = cache.get(key);
        if (view == null) {
            view = findViewById(resId);
            if (view != null) {
                cache.put(key, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    private final DeletePaymentCardsViewModel getPaymentCardsViewModel() {
        return (DeletePaymentCardsViewModel) viewModel.getValue();
    }

    private final void setupClickListeners() {
        DeletePaymentCardsActivity activity = this;
        ((ImageView) this.findCachedViewById(ViewIds.imageBack)).setOnClickListener(view -> finishOnBackClick(activity, view));
        ((ImageView) this.findCachedViewById(ViewIds.imageClose)).setOnClickListener(view -> finishOnCloseClick(activity, view));
    }

    private static final void finishOnBackClick(DeletePaymentCardsActivity activity, View view) {
        activity.finish();
    }
    
    private static final void finishOnCloseClick(DeletePaymentCardsActivity activity, View view) {
        activity.finish();
    }
    
    private final void setupRecyclerView() {
        ((RecyclerView) this.findCachedViewById(ViewIds.recyclerCards)).setAdapter(cardsAdapter);
    }
    
    private final void observeState() {
        // true calls show and false calls dismiss on the object getHostActivity returns.
        Function1<Boolean, Unit> onLoading = isLoading -> {
            if (isLoading) {
                getHostActivity().show();
            } else {
                getHostActivity().dismiss();
            }
            return Unit.INSTANCE;
        };
        // Every Throwable gets the same connectivity message; the error itself is not shown.
        Function1<Throwable, Unit> onError = error -> {
            Activity activity = this;
            String message = activity.getString(R.string.error_check_inet_connection);
            ToastUtils.showToast$default(activity, message, 0, 2, null);
            return Unit.INSTANCE;
        };
        // Success data replaces the list. Error carries a String that is shown as is, and any
        // other Result type is ignored.
        Function1<Result<? extends List<PaymentCard>, String>, Unit> onResult = result -> {
            if (result instanceof Result.Success) {
                bindCards((List) ((Result.Success) result).getData());
            } else if (result instanceof Result.Error) {
                ToastUtils.showToast$default(this, (String) ((Result.Error) result).getError(), 0, 2, null);
            }
            return Unit.INSTANCE;
        };
        getPaymentCardsViewModel().observe(this, onLoading, onError, onResult);
    }
    
    private final void bindCards(List<PaymentCard> results) {
        // Presized to the list's size; collectionSizeOrDefault uses 10 only for a non-Collection.
        Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
        Iterator<PaymentCard> iterator = results.iterator();
        while (iterator.hasNext()) {
            PaymentCard card = iterator.next();
            // Each item's callback shows a toast with "DELETED" and the card number it receives.
            Function1<PaymentCard, Unit> onDelete = deletedCard -> {
                ToastUtils.showToast$default(this, "DELETED " + deletedCard.getCardNumber(), 0, 2, null);
                return Unit.INSTANCE;
            };
            collection.add(new DeletePaymentCardItem(card, onDelete));
        }
        // update replaces the adapter's groups with this list, so a later result does not add to
        // earlier items.
        cardsAdapter.update(collection);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_payment_cards);
        this.setupClickListeners();
        this.setupRecyclerView();
        this.observeState();
        // By this point observeState has registered all three callbacks.
        getPaymentCardsViewModel().getPaymentCards();
    }
}
