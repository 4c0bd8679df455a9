/*
 * Holds a loading flag as MutableLiveData and builds a fixed list of seven sample search entries
 * with ids 1 to 7. Each has the same image address passed through Hosts.url, a numbered label and
 * no drawable resource.
 */
package search;

import app.config.Hosts;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.base.BaseViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchViewModel extends BaseViewModel<List<Object>, String> {

    /**
     * Created without a value, so observers read null until something sets it.
     */
    private MutableLiveData<Boolean> isLoading;

    public SearchViewModel() {
        this.isLoading = new MutableLiveData<>();
    }

    public final List<BasicSearchModel> getSampleItems() {
        // Mask 8 with a null argument selects the default-argument constructor, leaving
        // drawableResource null so BasicSearchItem loads the image string.
        return CollectionsKt.listOf(new BasicSearchModel[]{new BasicSearchModel(1, Hosts.url("https://picsum.photos/200/300"), "Вариант1", (Integer) null, 8, (DefaultConstructorMarker) null), new BasicSearchModel(2, Hosts.url("https://picsum.photos/200/300"), "Вариант2", (Integer) null, 8, (DefaultConstructorMarker) null), new BasicSearchModel(3, Hosts.url("https://picsum.photos/200/300"), "Вариант3", (Integer) null, 8, (DefaultConstructorMarker) null), new BasicSearchModel(4, Hosts.url("https://picsum.photos/200/300"), "Вариант4", (Integer) null, 8, (DefaultConstructorMarker) null), new BasicSearchModel(5, Hosts.url("https://picsum.photos/200/300"), "Вариант5", (Integer) null, 8, (DefaultConstructorMarker) null), new BasicSearchModel(6, Hosts.url("https://picsum.photos/200/300"), "Вариант6", (Integer) null, 8, (DefaultConstructorMarker) null), new BasicSearchModel(7, Hosts.url("https://picsum.photos/200/300"), "Вариант7", (Integer) null, 8, (DefaultConstructorMarker) null)});
    }

    /**
     * Hands out the same mutable instance on every call.
     */
    public final MutableLiveData<Boolean> isLoading() {
        return this.isLoading;
    }
}
