/*
 * Data source for articles: thin wrappers over the API service's suspend calls for one article or
 * for the full list. It also holds a shared, observable set of read article ids that starts empty.
 */
package app.articles;

import androidx.lifecycle.MutableLiveData;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.articles.ArticleResponse;
import com.jalvelix.mobile.core.data.remote.models.articles.ArticlesResponse;

import java.util.HashSet;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class UsefulArticleRepository {
    private final CoreApiService api;
    private final MutableLiveData<Set<String>> readIds;

    public UsefulArticleRepository(CoreApiService apiService) {
        Intrinsics.checkNotNullParameter(apiService, "api");

        this.api = apiService;
        this.readIds = new MutableLiveData(new HashSet());
    }

    /**
     * Suspend function called from Java: the Continuation resumes with the Retrofit response, and
     * the return value is either that response or the coroutine suspension marker.
     */
    public final Object getArticle(int n, Continuation<? super Response<ArticleResponse>> continuation) {
        return this.api.getArticle(n, continuation);
    }

    public final Object getArticles(Continuation<? super Response<ArticlesResponse>> continuation) {
        // The mask 1 marks the first argument as omitted, so the 0 is ignored and the service's
        // default applies.
        return CoreApiService.ApiDefaults.getArticles(this.api, 0, continuation, 1, null);
    }

    public final MutableLiveData<Set<String>> getReadIds() {
        return this.readIds;
    }
}
