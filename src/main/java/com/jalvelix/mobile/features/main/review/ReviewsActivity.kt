/*
 * Shows the reviews screen for one provider (a doctor, clinic, coach or laboratory) passed as a
 * parcelable intent extra, with a header, a rating breakdown and a scrolling list of reviews.
 * onCreate builds the views and registers the LiveData observers before loadReviews asks
 * ReviewViewModel for data, so the results posted to reviewList, ratingBreakdown and
 * deleteRatingResult are drawn by those observers. Review items report audio selection through a
 * callback that stores the position in reviewViewModel.selectedRating, and refreshSelectedItem and
 * releaseSelectedItem use it to pause or reset that item's audio. The add, change and delete flows
 * all end by calling loadReviews again, and chatViewModel's dialog results open
 * ActiveChatActivity.
 */
package com.jalvelix.mobile.features.main.review

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.InjectedActivity
import app.base.Result
import app.chat2.ChatViewModel
import app.chat4.ChatInfo
import app.clinic.BrimeMex
import app.consultation.ConsultationViewModel
import app.navigation.listMapperReviewItems
import app.navigation.showAddReviewDialog
import app.navigation.showChangeReviewDialog
import app.util.FileDownloader
import app.util2.ImageLoader
import app.util2.format
import app.util2.showToast
import app.review.ReviewItem
import app.review.ReviewViewModel
import app.review.SearchResultItem
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach
import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory
import com.jalvelix.mobile.core.data.remote.models.review.Review
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity
import doctor.Doctor
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReviewsActivity : InjectedActivity() {

    private val reviewViewModel: ReviewViewModel by viewModel()
    private val chatViewModel: ChatViewModel by viewModel()
    private val activityViewModel: ConsultationViewModel by viewModel()
    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Each provider extra is read from the intent on first access, and a missing key gives null.
     */
    private val doctor: Doctor? by lazy { intent.getParcelableExtra<Doctor>("doctor") }
    private val clinic: BrimeMex? by lazy { intent.getParcelableExtra<BrimeMex>("clinic") }
    private val coach: Coach? by lazy { intent.getParcelableExtra<Coach>("coach") }
    private val laboratory : Laboratory? by lazy { intent.getParcelableExtra<Laboratory>("laboratory") }
    /**
     * Takes the first non-null extra in the fixed order doctor, clinic, coach, laboratory, or null
     * when none was passed; the header image, titles and dialogs all use this one value.
     */
    private val provider : SearchResultItem? by lazy  {
        doctor ?: clinic ?: coach ?: laboratory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviews)
        // setupViews registers the observers before loadReviews starts any request, so results
        // posted by the view model reach this screen.
        setupViews()
        observeLoadingState()
        loadReviews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending work in the injected FileDownloader, then resets the audio of the
        // selected review item.
        sessionManager.cancelAll()
        releaseSelectedItem()
    }

    /**
     * Освобождаем выбранный item
     * */
    private fun releaseSelectedItem() {
        // The stored selection is treated as an adapter position and checked against the current
        // item count; for example, 5 with three items gives null, so no item is touched.
        val selectedPosition = reviewViewModel.selectedRating?.toInt()
        val item = if (selectedPosition != null) if (selectedPosition in 0 until adapter.itemCount) adapter.getItem(selectedPosition) else null else null
        (item as ReviewItem?)?.resetAudio()
    }

    /**
     * Resolved from Koin on first use, which in this class is onDestroy.
     */
    private val sessionManager: FileDownloader by lazy { get() }

    private fun observeLoadingState() {
        // Shows the host activity's loading indicator while loading and dismisses it afterward,
        // and any error shows the connection-error toast; the success block is empty because the
        // data is drawn by the observers in setupObservers.
        reviewViewModel.observe(this, loading = {
            if (it) {
                hostActivity.show()
            } else {
                hostActivity.dismiss()
            }
        }, error = {
            showToast(getString(R.string.error_check_inet_connection))
        }) {}
    }

    private fun setupViews() {
        setupRecyclerView()
        setupTitles()
        setupHeader()
        setupObservers()
    }

    /**
     * Приостанавливаем выбранный item
     * */
    private fun refreshSelectedItem() {
        // Uses the same bounds check as releaseSelectedItem, but pauses the item instead of
        // resetting it.
        val selectedPosition = reviewViewModel.selectedRating?.toInt()
        val item = if (selectedPosition != null) if (selectedPosition in 0 until adapter.itemCount) adapter.getItem(selectedPosition) else null else null
        (item as ReviewItem?)?.pauseAudio()
    }

    private fun loadReviews() {
        // Every non-null extra starts its own request by id; if several extras were set, each
        // result arrives in the same observers.
        doctor?.let { reviewViewModel.getListDoctorReview(it.id) }
        clinic?.let { reviewViewModel.getListClinicReview(it.id) }
        coach?.let { reviewViewModel.getListCoachReview(it.id) }
        laboratory?.let{ reviewViewModel.getListLaboratoryReview(it.id) }
    }

    private fun setupHeader() {
        findViewById<ImageView>(R.id.backIconImageView).setOnClickListener(::onBackClicked)
        // Here only a doctor's rating fills the header stars; ivRating is set again from the
        // average once the breakdown arrives in updateStarCounts.
        doctor?.rating?.let {
            val clinicRatingImageView = findViewById<ImageView>(R.id.ivRating)
            ImageLoader.setRatingStars(clinicRatingImageView, it.toFloat())
        }

        // The placeholder passed is the clinic one for the coach and laboratory types and the
        // doctor one for any other type.
        provider?.image?.let {
            ImageLoader.loadImageOrPlaceholder(
                findViewById<ImageView>(R.id.ivAvatar),
                it, if (provider?.typeStaff == SearchResultTypes.COACH
                    || provider?.typeStaff == SearchResultTypes.LABORATORY
                )
                R.drawable.ic_clinic_no_photo else R.drawable.ic_doctor_no_photo
            )
        }

        findViewById<ImageView>(R.id.addReviewImageView).setOnClickListener(::onAddReviewClicked)
    }

    /**
     * Обработчик нажатия на кнопку назад
     * */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Обработчик нажатия на кнопку добавления отзыва
     * */
    private fun onAddReviewClicked(view: View) {
        showReviewDialog()
    }

    private fun setupObservers() {
        // Rows run from five stars down to one, so index 0 of the breakdown array fills the
        // five-star row; the breakdown needs at least five entries.
        val listCountStars = listOf(
            findViewById<ImageView>(R.id.five_stars) to
                    findViewById<TextView>(R.id.five_stars_count),
            findViewById<ImageView>(R.id.four_stars) to
                    findViewById<TextView>(R.id.four_stars_count),
            findViewById<ImageView>(R.id.three_stars) to
                    findViewById<TextView>(R.id.three_stars_count),
            findViewById<ImageView>(R.id.two_stars) to
                    findViewById<TextView>(R.id.two_stars_count),
            findViewById<ImageView>(R.id.one_star) to
                    findViewById<TextView>(R.id.one_star_count),
        )
        reviewViewModel.reviewList.observe(this, ::onReviewsLoaded)
        reviewViewModel.ratingBreakdown.observe(this) { result ->
            updateStarCounts(listCountStars, result)
        }
        reviewViewModel.deleteRatingResult.observe(this, ::onReloadRequested)
        // Applies the same loading and error handling to chatViewModel.
        chatViewModel.observe(this, loading = {
            if (it) {
                hostActivity.show()
            } else {
                hostActivity.dismiss()
            }
        }, error = {
            showToast(getString(R.string.error_check_inet_connection))
        }) {}

        chatViewModel.dialogLiveData.observe(this, ::onChatResult)
    }

    private fun onReviewsLoaded(result: Result<List<Review>, String>) {
        // The current user's id splits the list: their own reviews come first in their original
        // order, then everyone else's by date, newest first. For example, A (other, day 1), B
        // (own) and C (other, day 3) show as B, C, A.
        val userId = chatViewModel.getJalvelixId()
        val reviews = (result as Result.Success<List<Review>>).data
        adapter.update(
            listMapperReviewItems(
                this,
                reviews.filter { it.userId == userId }
                    .plus(
                        reviews.filter { it.userId != userId }
                            .sortedByDescending { it.date }),
                chatViewModel.getJalvelixId(),
                {
                    // Tapping a review opens the change dialog with that review's data map.
                    showRateDialog(it)
                },
                { position, release ->
                    val selectedPosition = reviewViewModel.selectedRating?.toInt()
                    // The previous item is paused when release is true, when nothing was selected,
                    // or when a different position is picked, and then the new position is stored.
                    // For example, with 2 selected, picking 4 pauses item 2 and stores 4; with
                    // nothing stored, the pause finds no item.
                    if (release || selectedPosition == null || selectedPosition != position) {
                        refreshSelectedItem()
                    }
                    reviewViewModel.selectedRating = position
                },
                {
                    // File add and remove callbacks pass straight through to the view model.
                    reviewViewModel.addFile(it)
                },
                {
                    reviewViewModel.removeFile(it)
                }
            )
        )
    }

    /**
     * Метод обновляет информацию об оценке пользователей
     * */
    private fun updateStarCounts(
        listCountStars: List<Pair<ImageView, TextView>>,
        result: Result<Array<Pair<Int, Int>>, String>
    ) {
        // Rows are filled from the current ratingBreakdown value, cast to Success. Each pair holds
        // the stars to draw and a count for the plurals_reviews label; for example, (4, 12) draws
        // four stars and formats 12.
        val ratingBreakdownResult = reviewViewModel.ratingBreakdown.value as Result.Success<Array<Pair<Int, Int>>>
        listCountStars.forEachIndexed { index, pair ->
            val data = ratingBreakdownResult.data[index]
            pair.apply {
                ImageLoader.setRatingStars(
                    this.first, data.first.toFloat()
                )
                this.second.text = this.second
                    .context
                    .resources
                    .getQuantityString(
                        R.plurals.plurals_reviews,
                        data.second,
                        data.second
                    )
            }
        }
        val averageRatingTextView = findViewById<TextView>(R.id.averageRatingTextView)
        // The average from the view model sets both this text and the ivRating stars, which
        // replaces any doctor rating drawn by setupHeader.
        averageRatingTextView.text = reviewViewModel.averageRating.format(1).toString()
        val averageRatingImageView = findViewById<ImageView>(R.id.ivRating)
        ImageLoader.setRatingStars(averageRatingImageView, reviewViewModel.averageRating)
        findViewById<CardView>(R.id.recommendedCardView).isGone = reviewViewModel.isRecommended
    }

    private fun showRateDialog(map: Map<String,Any?>) {
        // Delete passes the provider's type to deleteRating, and its result reaches
        // deleteRatingResult, whose observer reloads the list.
        showChangeReviewDialog(
            provider = provider,
            rating = map,
            onDeleteClicked = {
                reviewViewModel.deleteRating(provider?.typeStaff,it)
            },
            onNeedToRefresh = {
                loadReviews()
            },
        )
    }

    /**
     * map defaults to null, and onAddReviewClicked passes none, so the add dialog opens with no
     * prefilled review.
     */
    private fun showReviewDialog(map: Map<String, Any?>? = null) {
        showAddReviewDialog(
            this,
            provider = provider,
            review = map,
            onNeedToRefresh = {
                loadReviews()
            },
        )
    }

    private fun onReloadRequested(result: Result<Unit, String>) {
        // The result content is ignored, so any posted delete result reloads the reviews.
        loadReviews()
    }

    private fun onChatResult(result: Result<ChatInfo, String>) {
        // Success opens the chat screen for the conversation uuid and user, Error shows its
        // message, and any other state, such as loading, is ignored.
        when (result) {
            is Result.Success -> {
                val chat = result.data
                val chatUuid = chat.conversation.uuid
                ActiveChatActivity.start(this, chatUuid, chat.user)
            }
            is Result.Error -> showToast(result.error)
            else -> return
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.reviewRecyclerView).let {
            // The layout manager is built with the application context, not the activity.
            it.layoutManager = LinearLayoutManager(applicationContext)
            it.adapter = adapter
        }
    }

    private fun setupTitles() {
        val fromCoach = intent.hasExtra("coach")
        if(fromCoach) {
            findViewById<TextView>(R.id.titlesTextView).text = getString(R.string.rate_your_training)
        }
        // The title follows provider's typeStaff and falls back to the doctor text for any other
        // type or when there is no provider.
        findViewById<TextView>(R.id.titlesTextView).text = getString(
            when(provider?.typeStaff) {
                SearchResultTypes.COACH -> R.string.rate_your_training
                SearchResultTypes.CLINIC -> R.string.rate_your_visit_to_clinic
                SearchResultTypes.LABORATORY -> R.string.rate_your_laboratory
                else -> R.string.rate_your_visit_to_doctor
            }
        )
        // Shows the count, or 0 when amountReviews is null, followed by the plurals_review word
        // for that number; with no provider the layout text stays.
        provider?.let {
            findViewById<TextView>(R.id.reviewNumberTextView).text =
            "${it.amountReviews ?: 0} ${
                applicationContext.resources.getQuantityString(
                    R.plurals.plurals_review,
                    it.amountReviews ?: 0
                )
            }"
        }
        // With no provider or a null amountReviews, this assigns null text, which clears the view.
        findViewById<TextView>(R.id.reviews).text = provider?.amountReviews?.let {
            findViewById<TextView>(R.id.reviews).context.resources.getQuantityString(
                R.plurals.plurals_reviews,
                it,
                it
            )
        }
    }

    companion object
}
