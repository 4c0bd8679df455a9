/*
 * Loads the article tag list from the API into the inherited result, and reads or replaces the set
 * of selected tag names kept in the repository's readIds, which other code can share.
 */
package app.articles2

import app.articles.UsefulArticleRepository
import app.base.BaseViewModel
import app.base.Result
import app.network.CoreApiService
import com.jalvelix.mobile.core.data.remote.models.articles.ArticleTagResponse

class UsefulArticleFilterViewModel(
    private val api: CoreApiService,
    private val usefulArticleRepository: UsefulArticleRepository
) : BaseViewModel<List<ArticleTagResponse>, String>() {

    fun getArticleTags() {
        launchDataLoad {
            val response = api.listArticleTags()
            if (response.isSuccessful) {
                // A successful response with no body or no results still posts Success, with an
                // empty list rather than an error.
                val tags = response.body()?.results ?: emptyList()
                result.postValue(Result.Success(tags))
            } else {
                result.postValue(Result.Error("Ошибка получения тегов статей"))
            }
        }
    }

    fun isTagSelected(name: String): Boolean {
        // A null readIds value counts as nothing selected, so every name returns false.
        val currentTags = usefulArticleRepository.readIds.value ?: setOf()
        return currentTags.contains(name)
    }

    fun setSelectedTags(tags: Set<String>) {
        usefulArticleRepository.readIds.value = tags
        // save filter
    }

}
