/*
 * View model that only exposes a fixed list of two sort options for the clinic list: nearest first
 * with id 1 and most popular first with id 2. The labels are read from string resources once, in
 * the constructor, through the stored context.
 */
package clinic;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.BaseViewModel;

import com.jalvelix.mobile.R;

import directory.FilterOption;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The lint warning is suppressed because this view model holds a Context in a field.
 */
@SuppressLint({"StaticFieldLeak"})
public final class FilterOptionsLoader extends BaseViewModel<Unit, String> {
    private final Context context;
    private final List<FilterOption> sortOptions;

    public FilterOptionsLoader(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
        FilterOption[] filterOptionArr = new FilterOption[2];
        FilterOption.Companion companion = FilterOption.Companion;
        String string = context2.getString(R.string.first_next_to_me);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.first_next_to_me)");
        filterOptionArr[0] = new FilterOption(1, string);
        String string2 = context2.getString(R.string.popular_first);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.popular_first)");
        filterOptionArr[1] = new FilterOption(2, string2);
        this.sortOptions = CollectionsKt.listOf(filterOptionArr);
    }

    // Returns the same list instance on every call.
    public final List<FilterOption> getSortOptions() {
        return this.sortOptions;
    }
}
