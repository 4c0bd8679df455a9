/*
 * Lists the chat service's lessons as MedicineItem rows in a RecyclerView and lets the user
 * configure or unselect each one. The rows are rebuilt from the lessons on every onResume, so the
 * list reflects changes made in the configure screen when the user returns. A row's open action
 * always starts the configure screen; its second action does the same for an unchecked analysis,
 * but for a checked one asks for confirmation and asks the view model to delete it. A successful
 * delete result flips the local checked flag, clears the config and redraws the matching rows.
 */
package com.jalvelix.mobile.features.main.treatment.my_course.list.analysis;

import analysis.CourseAnalysis;
import analysis.ListMyCourseAnalysisViewModel;
import analysis.MedicineItem;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistryOwner;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.Result;
import app.navigation.DialogUtilsKt;
import app.navigation.NavigationKt;
import app.util2.ToastUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse;

import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ListMyCourseAnalysisActivity extends InjectedActivity {
    public Map<Integer, View> viewCache;
    private final Lazy<ListMyCourseAnalysisViewModel> viewModel;
    /**
     * Created once and attached to the RecyclerView in setupRecycler; onResume replaces its rows.
     */
    private final GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder> adapter;
    /**
     * Latest rows built in onResume and read by countSelected; empty until the first onResume, so
     * an earlier count is 0.
     */
    private List<MedicineItem> analysisItems;

    public ListMyCourseAnalysisActivity() {
        super();
        this.viewCache = new LinkedHashMap<>();
        // View model owner built from this activity's store and saved state registry
        Function0<ViewModelOwner> ownerProducer = new Function0<ViewModelOwner>() {
            @Override
            public ViewModelOwner invoke() {
                ComponentCallbacks callbacks = ListMyCourseAnalysisActivity.this;
                return ViewModelOwner.Companion.from((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
            }
        };
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ListMyCourseAnalysisViewModel>() {
            @Override
            public ListMyCourseAnalysisViewModel invoke() {
                return (ListMyCourseAnalysisViewModel) org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(ListMyCourseAnalysisActivity.this, null, Reflection.getOrCreateKotlinClass(ListMyCourseAnalysisViewModel.class), ownerProducer, null);
            }
        });
        this.adapter = new GroupAdapter<>();
        this.analysisItems = CollectionsKt.emptyList();
    }

    @Override  // androidx.activity.ComponentActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_list_my_course_analysis);
        this.setupCloseButton();
        this.observeViewModel();
        this.setupRecycler();
        // Runs before onResume has built any rows, so it counts over the empty list.
        this.refreshCounter();
    }

    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            if(view != null) {
                cache.put(id, view);
            }
        }

        return view;
    }

    private final void refreshCounter() {
        this.updateCounter();
    }

    @Override  // androidx.fragment.app.FragmentActivity
    protected void onResume() {
        super.onResume();
        Iterable<CourseAnalysis> analyses = this.getChatService().getLessons();
        // Sized to the lesson count when the lessons form a Collection, otherwise to 10.
        ArrayList<MedicineItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(analyses, 10));
        for(CourseAnalysis analysis : analyses) {
            // The first callback always opens the configure screen for this analysis id.
            items.add(new MedicineItem(analysis, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    NavigationKt.openConfigureAnalysis(ListMyCourseAnalysisActivity.this, analysis.getId());
                    return Unit.INSTANCE;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The checked flag is read when the action is clicked, not when the row was
                    // built, so a toggle made since then is taken into account.
                    if(!analysis.isChecked()) {
                        NavigationKt.openConfigureAnalysis(ListMyCourseAnalysisActivity.this, analysis.getId());
                    }
                    else {
                        ListMyCourseAnalysisActivity activity = ListMyCourseAnalysisActivity.this;
                        DialogUtilsKt.showConfirmDialog(activity, "\u041e\u0442\u043c\u0435\u043d\u0430 \u0432\u044b\u0431\u043e\u0440\u0430", "\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u0432\u044b\u0431\u043e\u0440 \u043d\u0430\u0441\u0442\u0440\u043e\u0435\u043d\u043d\u043e\u0433\u043e \u0430\u043d\u0430\u043b\u0438\u0437\u0430?", new Function2<DialogInterface, Integer, Unit>() {
                            @Override
                            public Unit invoke(DialogInterface dialog, Integer which) {
                                Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
                                ListMyCourseAnalysisViewModel listViewModel = activity.getViewModel();
                                MyCourseResponse response = activity.getChatService().getMyCourse();
                                // Requires a loaded course; checkNotNull throws when getMyCourse
                                // returns null.
                                Intrinsics.checkNotNull(response);
                                // The delete result arrives through the third callback in
                                // observeViewModel.
                                listViewModel.deleteMyCourseAnalysis(response.getId(), analysis);
                                return Unit.INSTANCE;
                            }
                        });
                    }

                    return Unit.INSTANCE;
                }
            }));
        }

        this.analysisItems = items;
        // Hands the new rows to the Groupie adapter, and the counter is then recomputed over the
        // same list.
        this.adapter.update(items);
        this.updateCounter();
    }

    /**
     * Counts the rows whose analysis is checked, for example 2 checked out of 5 rows gives 2.
     */
    private final int countSelected() {
        Iterator<MedicineItem> iterator = this.analysisItems.iterator();
        int count = 0;
        while(iterator.hasNext()) {
            if(iterator.next().getAnalysis().isChecked()) {
                count++;
            }
        }

        return count;
    }

    private final ListMyCourseAnalysisViewModel getViewModel() {
        return this.viewModel.getValue();
    }

    private final void observeViewModel() {
        this.getViewModel().observe(this, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isLoading) {
                if(isLoading) {
                    ListMyCourseAnalysisActivity.this.getHostActivity().show();
                } else {
                    ListMyCourseAnalysisActivity.this.getHostActivity().dismiss();
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable error) {
                Intrinsics.checkNotNullParameter(error, "it");
                Activity activity = ListMyCourseAnalysisActivity.this;
                String message = activity.getString(R.string.error_check_inet_connection);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.error_check_inet_connection)");
                ToastUtils.showToast$default(activity, message, 0, 2, null);
                return Unit.INSTANCE;
            }
        }, new Function1<Result<CourseAnalysis, String>, Unit>() {
            @Override
            public Unit invoke(Result<CourseAnalysis, String> result) {
                Intrinsics.checkNotNullParameter(result, "it");
                if(result instanceof Result.Success) {
                    ListMyCourseAnalysisActivity.this.getSessionRepository().setCourseChanged(true);
                    // The data is the analysis the view model returns for the delete, and it is
                    // toggled locally only after this success.
                    ListMyCourseAnalysisActivity.this.toggleAnalysisSelection((CourseAnalysis)((Result.Success)result).getData());
                } else if(result instanceof Result.Error) {
                    ToastUtils.showToast$default(ListMyCourseAnalysisActivity.this, (String)((Result.Error)result).getError(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    private final void setupCloseButton() {
        ((ImageView)this.findCachedView(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override  // android.view.View$OnClickListener
            public final void onClick(View view) {
                ListMyCourseAnalysisActivity.onCloseClicked(ListMyCourseAnalysisActivity.this, view);
            }
        });
    }

    private final void setupRecycler() {
        ((RecyclerView)this.findCachedView(ViewIds.rvAnalyses)).setAdapter(this.adapter);
    }

    /**
     * Flips the checked flag and drops the config; after a delete a checked analysis becomes
     * unchecked with no week or days. Rows are matched by analysis id rather than by object, and
     * each matching position is redrawn. The cast to MedicineItem holds because onResume adds only
     * MedicineItem rows.
     */
    private final void toggleAnalysisSelection(CourseAnalysis analysis) {
        analysis.setChecked(!analysis.isChecked());
        analysis.setConfig(null);
        int itemCount = this.adapter.getItemCount();
        for(int i = 0; i < itemCount; ++i) {
            if(((MedicineItem)this.adapter.getItem(i)).getAnalysis().getId() == analysis.getId()) {
                this.adapter.notifyItemChanged(i);
            }
        }

        this.updateCounter();
    }

    private final void updateCounter() {
        // The selected count is computed but not displayed
        this.countSelected();
    }

    /**
     * Closes the list without any further request.
     */
    private static final void onCloseClicked(ListMyCourseAnalysisActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
