/*
 * Loads articles and derives a filtered view of them. getArticle posts one article into articles,
 * while getArticles posts the full list into result, inherited from BaseViewModel.
 * getFilteredArticles merges result, searchQuery and the repository's readIds, so a change to any
 * of them recomputes the list. It filters first by tag names in readIds, then by a
 * case-insensitive match on the title.
 */
package app.articles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.util2.LiveDataKt.liveDataOf
import com.jalvelix.mobile.core.data.remote.models.articles.ArticleResponse
import kotlinx.coroutines.delay

class UsefulArticleViewModel(
    private val articleRepository: UsefulArticleRepository
) : BaseViewModel<List<ArticleResponse>, String>() {

    val articles = MutableLiveData<Result<ArticleResponse, String>>()

    /**
     * Empty means no title filter; setSearchQuery changes it and recomputes any mediator returned
     * by getFilteredArticles.
     */
    private val searchQuery = liveDataOf("")

    fun setSearchQuery(text: String) {
        searchQuery.value = text
    }

    fun getArticle(id: Int) {
        launchDataLoad {
            val response = articleRepository.getArticle(id)
            if (response.isSuccessful)
                articles.postValue(Result.Success(response.body()!!))
            else
                articles.postValue(Result.Error(""))
        }
    }

    @JvmName("loadArticles")
    fun getArticles() {
        launchDataLoad {
            delay(500)
            val response = articleRepository.getArticles()
            if (response.isSuccessful) {
                // A missing body or results list posts an empty list, not an error.
                result.postValue(Result.Success(response.body()?.results ?: listOf()))
            } else {
                result.postValue(Result.Error("Ошибка получения статей"))
            }
        }
    }

    fun getFilteredArticles(): LiveData<Result<List<ArticleResponse>, String>> {
        // Each call builds a separate mediator with its own sources, so observe the returned
        // instance.
        val liveData = MediatorLiveData<Result<List<ArticleResponse>, String>>()

        // Recomputes the list whenever the articles, the search query or the selected tags change
        val block = {
            val query = searchQuery.value!!
            val data = result.value
            val articlesIds = articleRepository.readIds.value
            if (data != null) {
                // Nothing is emitted until result has a value; an Error passes through unchanged.
                when (data) {
                    is Result.Success -> {
                        val articles = data.data
                        // Empty or absent readIds skips tag filtering; otherwise an article stays
                        // if any of its tag names is in readIds, e.g. tags a and b with readIds a
                        // keeps it, while null tags drop it.
                        val filteredArticles = if (articlesIds.isNullOrEmpty()) {
                            articles
                        } else {
                            articles.filter {
                                it.tags?.map { it.name }?.any { it in articlesIds } ?: false
                            }
                        }
                        liveData.value = if (query.isNotEmpty()) {
                            val tempArticles = filteredArticles.filter {
                                it.title.contains(query, ignoreCase = true)
                            }
                            Result.Success(tempArticles)
                        } else {
                            Result.Success(filteredArticles)
                        }
                    }
                    is Result.Error -> liveData.value = data
                }
            }
        }

        // Any source change reruns the same block, which rereads all three values, so the output
        // reflects the latest state.
        liveData.addSource(result) { block() }
        liveData.addSource(searchQuery) { block() }
        liveData.addSource(articleRepository.readIds) { block() }

        return liveData
    }
}
