/*
 * Shows four disease categories in a two-column grid, lets the user pick one, and sends its id to
 * DiseaseViewModel. Items are built lazily from localized strings and wrapped in DiseaseItem with
 * a select callback, then put in a Groupie adapter. The callback keeps a single selection by
 * clearing every item's flag before setting the tapped one. Continue looks for that flagged item
 * and calls selectDisease, while the observers set up in onCreate show a loading state, toast
 * errors, or close the screen on success.
 */
package com.jalvelix.mobile.features.intro.disease;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.diagnosis.DiseaseViewModel;
import app.disease.Disease;
import app.disease.DiseaseItem;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.util2.ToastUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChooseYourDiseaseActivity extends InjectedActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Created on first access through ViewModelResolver; NONE skips locking, and the value is only
     * read from onCreate and the click handler.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(
        LazyThreadSafetyMode.NONE,
        new ViewModelResolver(this, null, new ViewModelOwnerProvider(this), null)
    );

    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    /**
     * Lazy because getString needs the activity's resources, which are not ready while fields are
     * initialized; the first read happens in setupRecycler during onCreate.
     */
    private final Lazy diseaseItems$delegate = LazyKt.lazy(new Function0<List<Disease>>() {
        @Override
        public final List<Disease> invoke() {
            Disease[] diseases = new Disease[4];

            String string = getString(R.string.prevention);
            diseases[0] = new Disease(1, R.drawable.ic_prevention, R.drawable.ic_prevention_selected, string, false);

            String string2 = getString(R.string.chronic_jalvelix);
            diseases[1] = new Disease(2, R.drawable.ic_chronic_jalvelix, R.drawable.ic_chronic_jalvelix_selected, string2, false);

            String string3 = getString(R.string.acute_jalvelix);
            diseases[2] = new Disease(3, R.drawable.ic_acute_jalvelix, R.drawable.ic_acute_jalvelix_selected, string3, false);

            String string4 = getString(R.string.purulent_jalvelix);
            diseases[3] = new Disease(4, R.drawable.ic_purulent_jalvelix, R.drawable.ic_purulent_jalvelix_selected, string4, false);

            return CollectionsKt.listOf(diseases);
        }
    });

    private final List<DiseaseItem> buildItems() {
        Iterable<Disease> diseases = getDiseaseItems();
        // The capacity is the list size, 4 here; the 10 is only used for iterables that are not
        // collections.
        List<DiseaseItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(diseases, 10));

        for (Disease disease : diseases) {
            items.add(new DiseaseItem(disease, new Function1() {
                public final void select(Disease it) {
                    // Clears the flag on every item in the adapter, so at most one disease stays
                    // selected; the casts hold because buildItems is the only source of adapter
                    // items.
                    int count = adapter.getItemCount();
                    for (int i = 0; i < count; i++) {
                        DiseaseItem diseaseItem = (DiseaseItem) adapter.getItem(i);
                        diseaseItem.getDisease().setSelected(false);
                    }
                    // Marks the disease captured from the loop, which is the one this item wraps,
                    // rather than using the callback argument.
                    disease.setSelected(true);
                    ((Button) findCachedView(ViewIds.btnContinue)).setEnabled(true);
                    // Rebinds every cell so the previously selected one also shows its cleared
                    // flag.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public Object invoke(Object obj) {
                    select((Disease) obj);
                    return Unit.INSTANCE;
                }
            }));
        }

        return items;
    }

    private final DiseaseViewModel getViewModel() {
        return (DiseaseViewModel) viewModel$delegate.getValue();
    }

    private final List<Disease> getDiseaseItems() {
        return (List) diseaseItems$delegate.getValue();
    }

    private final void setupContinueButton() {
        ChooseYourDiseaseActivity activity = this;
        ((Button) findCachedView(ViewIds.btnContinue)).setOnClickListener(view -> onContinueClicked(activity, view));
    }

    private static final void onContinueClicked(ChooseYourDiseaseActivity this$0, View view) {
        // Sends only the first selected id and stops; with no selection nothing is sent and the
        // screen stays open.
        int count = this$0.adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            DiseaseItem diseaseItem = (DiseaseItem) this$0.adapter.getItem(i);

            if (diseaseItem.getDisease().isSelected()) {
                this$0.getViewModel().selectDisease(diseaseItem.getDisease().getId());
                break;
            }
        }
    }

    private final void setupRecycler() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvDiseases);
        // Two columns, so the four entries form two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        adapter.update(buildItems());
    }

    private final void setupCloseButton() {
        ChooseYourDiseaseActivity activity = this;
        ((ImageView) findCachedView(ViewIds.ivClose)).setOnClickListener(view -> onCloseClicked(activity, view));
    }

    /**
     * Closes the screen without sending any selection.
     */
    private static final void onCloseClicked(ChooseYourDiseaseActivity this$0, View view) {
        this$0.finish();
    }

    private final void observeViewModel() {
        getViewModel().observe(
            this,
            new Function1() {
                public final void onLoadingChanged(boolean isLoading) {
                    if (isLoading) {
                        // A loading value of true calls show() on the host activity and false
                        // calls dismiss().
                        getHostActivity().show();
                    } else {
                        getHostActivity().dismiss();
                    }
                }

                @Override
                public Object invoke(Object obj) {
                    onLoadingChanged(((Boolean) obj).booleanValue());
                    return Unit.INSTANCE;
                }
            },
            new Function1() {
                public final void onError(Throwable throwable) {
                    // The throwable is ignored; every failure shows the same connection message.
                    ToastUtils.showToast$default(
                        ChooseYourDiseaseActivity.this,
                        getString(R.string.error_check_inet_connection),
                        0, 2, null
                    );
                }

                @Override
                public Object invoke(Object obj) {
                    onError((Throwable) obj);
                    return Unit.INSTANCE;
                }
            },
            new Function1() {
                public final void onResult(Result<CurrentDiagnosisResponse, String> result) {
                    if (result instanceof Result.Success) {
                        // Success closes the screen; an Error shows its string, and any other
                        // result type is ignored.
                        finish();
                    } else if (result instanceof Result.Error) {
                        ToastUtils.showToast$default(ChooseYourDiseaseActivity.this, (String) ((Result.Error) result).getError(), 0, 2, null);
                    }
                }

                @Override
                public Object invoke(Object obj) {
                    onResult((Result<CurrentDiagnosisResponse, String>) obj);
                    return Unit.INSTANCE;
                }
            }
        );
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_your_disease);

        // Each setup call needs the layout set above; observing comes before the Continue handler,
        // so results of selectDisease have a listener from the start.
        setupCloseButton();
        observeViewModel();
        setupRecycler();
        setupContinueButton();
    }
}
