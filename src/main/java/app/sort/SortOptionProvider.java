/*
 * Builds the sort choices as a fresh list of two FilterOption entries with ids 1 and 2. Their
 * labels are read from string resources through the stored context.
 */
package app.sort;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.List;

import app.base.BaseViewModel;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import directory.FilterOption;

public final class SortOptionProvider extends BaseViewModel<Unit, String> {

    private final Context context;

    public SortOptionProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final List<FilterOption> getSortOptions() {
        Object companion = FilterOption.Companion;
        return CollectionsKt.listOf(new FilterOption(1, this.context.getString(com.jalvelix.mobile.R.string.first_next_to_me)), new FilterOption(2, this.context.getString(com.jalvelix.mobile.R.string.popular_first)));
    }
}
