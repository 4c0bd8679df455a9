package app.navigation

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.review.SearchResultItem

// region Reviews

/** Opens the review form for provider: a new review, or the user's own review to change it. */
fun showAddReviewDialog(activity: Activity, provider: SearchResultItem?, review: Map<String, *>?, onNeedToRefresh: () -> Unit) {
    activity.showReviewDialog(provider, review, onNeedToRefresh)
}

/** The review form, as the clinic page opens it. */
fun Activity.openReviewForm(provider: SearchResultItem?, review: Map<String, *>?, onSuccess: () -> Unit) {
    showReviewDialog(provider, review, onSuccess)
}

/** The review form, as the laboratory page opens it. */
fun Activity.openWriteReview(provider: SearchResultItem?, review: Map<String, *>?, onSuccess: () -> Unit) {
    showReviewDialog(provider, review, onSuccess)
}

/**
 * Choices for the user's own review (its map holds "rating_id", "rating", "review",
 * "audio_review"): change it in the review form, or delete it by its id.
 */
fun Activity.showChangeReviewDialog(
    provider: SearchResultItem?,
    rating: Map<String, *>,
    onDeleteClicked: (Int) -> Unit,
    onNeedToRefresh: () -> Unit
) {
    AlertDialog.Builder(this)
        .setItems(arrayOf("Изменить отзыв", "Удалить отзыв")) { _, which ->
            if (which == 0) {
                showReviewDialog(provider, rating, onNeedToRefresh)
            } else {
                (rating["rating_id"] as? Number)?.let { onDeleteClicked(it.toInt()) }
            }
        }
        .show()
}

/** The choices for the user's own review, as the clinic page opens them. */
fun Activity.openReviewOptions(provider: SearchResultItem?, review: Map<String, *>, onDelete: (Int) -> Unit, onSuccess: () -> Unit) {
    showChangeReviewDialog(provider, review, onDelete, onSuccess)
}

/** The choices for the user's own review, as the laboratory page opens them. */
fun Activity.showReviewOptionsDialog(provider: SearchResultItem?, review: Map<String, *>, onDelete: (Int) -> Unit, onRefresh: () -> Unit) {
    showChangeReviewDialog(provider, review, onDelete, onRefresh)
}

// endregion
