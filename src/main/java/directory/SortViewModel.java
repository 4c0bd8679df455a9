/*
 * Supplies the directory's four sort choices as FilterOption values with fixed ids 1 to 4 and
 * labels read from string resources through the Context given at construction.
 */
package directory;

import android.content.Context;

import com.jalvelix.mobile.R;

import java.util.List;

import app.base.BaseViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SortViewModel extends BaseViewModel<List<Object>, String> {

    private final Context context;

    public SortViewModel(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
    }

    public final List<FilterOption> getSortOptions() {
        // reads FilterOption's static field; the value itself is not used
        Object defaultOption = FilterOption.Companion;
        // A new list is built on each call, with labels read from the Context again each time; the
        // ids 1 to 4 never change.
        return CollectionsKt.listOf(new FilterOption[]{new FilterOption(1, this.context.getString(R.string.first_next_to_me)), new FilterOption(2, this.context.getString(R.string.popular_first)), new FilterOption(3, this.context.getString(R.string.cheaper_first)), new FilterOption(4, this.context.getString(R.string.more_expensive_first))});
    }
}
