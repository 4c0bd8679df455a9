package app.review

import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes

/**
 * typeStaff decides which review and details endpoint ReviewRepository uses for this result.
 */
interface SearchResultItem {
    val id: Int

    val amountReviews: Int?

    fun fi(): String

    val image: String

    val typeStaff: SearchResultTypes
}
