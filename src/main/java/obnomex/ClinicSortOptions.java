/*
 * View model that builds, once at construction, a fixed list of two sort choices from localised
 * strings: nearest first with code 1 at index 0 and popular first with code 2 at index 1.
 */
package obnomex;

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
 * The lint check silenced here flags the Context stored in this view model; that context stays
 * referenced for as long as the view model lives.
 */
@SuppressLint("StaticFieldLeak")
public final class ClinicSortOptions extends BaseViewModel<Unit, String> {

  private final Context context;
  private final List<FilterOption> sortOptions;

  public final List<FilterOption> getSortOptions() {
    return sortOptions;
  }

  public ClinicSortOptions(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    FilterOption[] options = new FilterOption[2];
    Object companion = FilterOption.Companion;
    String nearestFirst = context.getString(R.string.first_next_to_me);
    Intrinsics.checkNotNullExpressionValue(nearestFirst, "context.getString(R.string.first_next_to_me)");
    options[0] = new FilterOption(1, nearestFirst);
    String popularFirst = context.getString(R.string.popular_first);
    Intrinsics.checkNotNullExpressionValue(popularFirst, "context.getString(R.string.popular_first)");
    options[1] = new FilterOption(2, popularFirst);
    // getSortOptions returns this same list on every call.
    sortOptions = CollectionsKt.listOf(options);
  }
}
