/*
 * Filters a list of subway stations by a search query, matching on the display name, and publishes
 * the result as LiveData. The query is held in LiveData that starts as "", and setQueryText
 * replaces it. filterSubways builds a MediatorLiveData that reruns the filter over allSubways each
 * time the query changes and emits a Result.Success with the matches. The stations must be added
 * to the list returned by getAllSubways, because the filter reads that list only when the query
 * emits, not when the list changes.
 */
package app.subway;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.base.BaseViewModel;
import app.base.Result;
import app.state.FilterRepository;
import app.util2.LiveDataKt;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import specialization.Specialization;

public final class SubwaySearchViewModel extends BaseViewModel<List<? extends Specialization>, String> {
    private final ArrayList<Subway> allSubways;
    private ArrayList<Subway> filteredSubways;
    private final MutableLiveData<String> queryText;

    public SubwaySearchViewModel(Context context, FilterRepository filterRepository) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filterRepository, "filterRepository");
        // Starts as an empty query, so the first filtering pass returns every station.
        this.queryText = LiveDataKt.liveDataOf("");
        this.allSubways = new ArrayList();
        this.filteredSubways = new ArrayList();
    }

    /**
     * Bridges the query observer to the local filter function; the query value itself is ignored
     * here because the filter reads queryText again.
     */
    private static final void invokeFilter(Function0 filter, String query) {
        Intrinsics.checkNotNullParameter(filter, "$filterF");
        filter.invoke();
    }

    public final ArrayList<Subway> getAllSubways() {
        return this.allSubways;
    }

    /**
     * Each call makes a new MediatorLiveData with its own observer on queryText. Once it has an
     * active observer, it receives the current query and emits right away.
     */
    public final LiveData<Result<List<Subway>, String>> filterSubways() {
        MediatorLiveData mediatorLiveData = new MediatorLiveData();
        class filterF extends Lambda implements Function0 {
            filterF() {
                super(0);
            }
            public final void filter() {
                String query = queryText.getValue();

                // Never null in practice, since the value starts as "" and setQueryText rejects
                // null.
                Intrinsics.checkNotNull(query);

                boolean queryIsEmpty = query.length() == 0;
                Collection<Subway> data;
                // An empty query emits the allSubways list object itself, not a copy. A non-empty
                // query emits a new list of matches.
                if (queryIsEmpty) {
                    data = allSubways;
                } else {
                    // Case-insensitive match on the station display name
                    data = new ArrayList<>();
                    for (Subway subway : allSubways) {
                        // The true flag makes the match ignore case, so the query "park" keeps a
                        // station named "Gorky Park".
                        if (StringsKt.contains(subway.getDisplayName(), query, true)) {
                            data.add(subway);
                        }
                    }
                }

                mediatorLiveData.setValue(new Result.Success(data));
            }

            @Override
             public Object invoke() {
                filter();
                return Unit.INSTANCE;
            }
        }
        filterF filterF = new filterF();
        mediatorLiveData.addSource(this.queryText, (Observer<String>) str -> invokeFilter(filterF, str));

        return mediatorLiveData;
    }

    public final ArrayList<Subway> getFilteredSubways() {
        return this.filteredSubways;
    }

    /**
     * Setting the query on the main thread triggers the filter in every live MediatorLiveData made
     * by filterSubways.
     */
    public final void setQueryText(String query) {
        Intrinsics.checkNotNullParameter(query, "text");
        this.queryText.setValue(query);
    }

    /**
     * Failed loads, as the base view model reports them.
     */
    public final androidx.lifecycle.LiveData<Throwable> getErrors() {
        return this.getError();
    }

}
