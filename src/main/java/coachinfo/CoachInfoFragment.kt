/*
 * Builds the coach card as one Groupie adapter with a fixed order: header, tabs, then one block
 * per tab. Tabs scroll to their block by position, and later updates find the header at 0 and the
 * reviews at 3 by position. The review and favourite view models push changes back into those two
 * items. A booking from the header goes through the work-place and service sheets to the chat view
 * model, whose result opens the chat.
 */
package coachinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.Result
import app.chat2.ChatViewModel
import app.clinic.BrimeMex
import app.consultation.ConsultationViewModel
import app.doctors.CoachItem
import app.doctors.DoctorInfoItem
import app.doctors.DoctorJobsItem
import app.listitems.FilterTabsItem
import app.navigation.createProgressDialog
import app.navigation.openBrimeMexDetail
import app.navigation.openCoachCertificates
import app.navigation.openCoachReviews
import app.navigation.shareText
import app.navigation.showChangeReviewDialog
import app.navigation.showGymsList
import app.navigation.showReviewDialog
import app.navigation.showServiceSelection
import app.obnomex.FavouriteViewModel
import app.review.ReviewViewModel
import app.reviews.CoachReviewsItem
import app.util2.scrollToPositionSmooth
import app.util2.showToast
import app.widget.PositionSmoothScroller
import certificates.CertificatesItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach
import com.jalvelix.mobile.core.data.remote.models.review.Review
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity
import com.jalvelix.mobile.features.main.filter.FacilityType
import com.jalvelix.mobile.features.main.v2.home.coaches.directory.CoachDirectoryActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import doctor.files.DoctorFilesAdapter
import downloads.createFileItems
import downloads.enqueueDownload
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The coach card, opened by showCoachPage with the Coach under "clinic_page_info", built as the
 * doctor's card is: the coach's directory row (prices, favourite, booking), the tabs, then one
 * block per tab in the tabs' order: where he trains, reviews, certificates, about, documents.
 */
class CoachInfoFragment : BottomSheetDialogFragment() {

    /**
     * Read once, on first use; when the argument is missing, onViewCreated dismisses the sheet.
     */
    private val coach: Coach? by lazy { requireArguments().getParcelable<Coach>("clinic_page_info") }

    /** Fixed order: 0 header, 1 tabs, then the block of tab tag n at n + 2. */
    private val coachInfoAdapter = GroupAdapter<GroupieViewHolder>()
    private val reviewViewModel by viewModel<ReviewViewModel>()
    private val chatViewModel by viewModel<ChatViewModel>()
    private val consultationViewModel by viewModel<ConsultationViewModel>()
    /**
     * Unlike the three above, this view model is shared with the activity, so favourite changes
     * made there reach this card too.
     */
    private val favouriteViewModel: FavouriteViewModel by sharedViewModel()
    /**
     * Created on first use, when the chat view model reports loading.
     */
    private val progressDialog by lazy { requireActivity().createProgressDialog() }
    private lateinit var rvCoachInfo: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_coach_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a coach nothing is built and the sheet closes.
        val coach = coach ?: return dismiss()
        // Opens fully expanded, and dragging down skips the collapsed state.
        BottomSheetBehavior.from(view.parent as View).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        rvCoachInfo = view.findViewById(R.id.rvCoachInfo)
        rvCoachInfo.adapter = coachInfoAdapter

        // Position 0; header() and the favourite observers depend on it staying first.
        coachInfoAdapter.add(CoachItem(coach, false, true, false, false, {}, { requireActivity().openCoachReviews(it) }, {},
            { book(it) }, { favouriteViewModel.switchCoachFavourite(it.id) }))
        // The tab tag is turned into an adapter position by adding 2. For example, tag 1 (reviews)
        // scrolls to position 3, and tag 4 (documents) scrolls to position 6.
        coachInfoAdapter.add(FilterTabsItem(coach.id, requireContext(), FacilityType.Coach, emptyTabs(coach)) { tab ->
            rvCoachInfo.scrollToPositionSmooth(tab.tag as Int + 2, PositionSmoothScroller(requireContext(), 0))
        })
        coachInfoAdapter.add(DoctorJobsItem(coach.coachWorkPlaces) { requireActivity().openBrimeMexDetail(it, false) })
        // Position 3, which showReviews expects; it starts with no reviews until loadReviews
        // answers.
        coachInfoAdapter.add(CoachReviewsItem(coach, emptyList(), chatViewModel.getJalvelixId(), false, reviewViewModel.isRecommended,
            reviewViewModel.rating, coach.amountReviews, ::showReviewOptions, { requireActivity().openCoachReviews(coach) },
            { requireActivity().showReviewDialog(coach, null, ::loadReviews) }))
        // Each picture tap and the show-all link open the full certificates screen.
        coachInfoAdapter.add(CertificatesItem(requireContext(), coach.certificates.map { it.toCertificate() }) {
            requireActivity().openCoachCertificates(coach)
        })
        coachInfoAdapter.add(DoctorInfoItem(coach))
        // Documents without a fileUrl are neither downloaded nor shared.
        coachInfoAdapter.add(DoctorFilesAdapter(createFileItems(coach.documents),
            { document -> document.fileUrl?.let { requireContext().enqueueDownload(it) } },
            { document -> document.fileUrl?.let { requireActivity().shareText(getString(R.string.share), it) } }))

        // Observers are attached before the first review request.
        observeViewModels()
        loadReviews()
    }

    /** The tags of the tabs whose blocks have nothing to show. */
    private fun emptyTabs(coach: Coach) = listOfNotNull(
        0.takeIf { coach.coachWorkPlaces.isEmpty() },
        1.takeIf { coach.amountReviews == 0 },
        2.takeIf { coach.certificates.isEmpty() },
        4.takeIf { coach.documents.isEmpty() },
    )

    /**
     * Also the callback after a review is written, changed or deleted, so the reviews block
     * refreshes.
     */
    private fun loadReviews() {
        coach?.let { reviewViewModel.getListCoachReview(it.id) }
    }

    private fun showReviewOptions(review: Map<String, *>) {
        // Deletion goes through the coach's typeStaff; the change dialog also gets loadReviews to
        // refresh afterwards.
        requireActivity().showChangeReviewDialog(coach, review, { reviewViewModel.deleteRating(coach?.typeStaff, it) }, ::loadReviews)
    }

    /** As a row of the coaches' directory books: the place (picked when several), its service, its consultant's chat. */
    private fun book(coach: Coach) {
        val places = coach.coachWorkPlaces
        // With no places a toast is shown, one place goes straight to services, and two or more
        // show a sheet to pick one first.
        when (places.size) {
            0 -> requireContext().showToast(getString(R.string.no_fixed_jobs))
            1 -> chooseService(coach, places.first())
            else -> showGymsList(requireActivity(), places) { chooseService(coach, it) }
        }
    }

    private fun chooseService(coach: Coach, place: BrimeMex) {
        // The services sheet shows all of the coach's services, not just the online ones, under
        // the chosen place's service agreement.
        requireActivity().showServiceSelection(coach.services, false, place.serviceAgreement) {
            // The place's first consultant takes the booking while the place keeps working times
            val consultant = place.consultants?.firstOrNull()?.takeIf { place.hasWorkingTimes() }
            // A consultant is used only when the place has one and still has working times;
            // otherwise booking is reported as unavailable.
            if (consultant != null) {
                CoachDirectoryActivity.accessOnConsultantSelected().invoke(consultant, chatViewModel, consultationViewModel)
            } else {
                requireContext().showToast(getString(R.string.coach_registration_is_temporarily_unavailable))
            }
        }
    }

    private fun observeViewModels() {
        // Only successful loads update the block; errors leave the current reviews shown.
        reviewViewModel.reviews.observe(viewLifecycleOwner) { if (it is Result.Success) showReviews(it.data) }
        // Any delete result, success or error, reloads the reviews.
        reviewViewModel.deleteRatingResult.observe(viewLifecycleOwner) { loadReviews() }
        // The loading flag shows or hides the progress dialog, and a failure shows the connection
        // toast.
        chatViewModel.observe(viewLifecycleOwner, { if (it) progressDialog.show() else progressDialog.dismiss() },
            { requireContext().showToast(getString(R.string.error_check_inet_connection)) }, {})
        // A successful dialog opens the chat with its conversation and user.
        chatViewModel.dialogLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> ActiveChatActivity.start(requireActivity(), it.data.conversation.uuid, it.data.user)
                is Result.Error -> requireContext().showToast(it.error)
            }
        }
        // Only the header whose coach id matches is updated, then position 0 is redrawn.
        favouriteViewModel.getFavouriteLoading().observe(viewLifecycleOwner) { (id, loading) ->
            header(id)?.let { it.setChecked(loading); coachInfoAdapter.notifyItemChanged(0) }
        }
        favouriteViewModel.getFavouriteChanged().observe(viewLifecycleOwner) { (id, favourite) ->
            header(id)?.let { it.setFavourite(favourite); coachInfoAdapter.notifyItemChanged(0) }
        }
    }

    /**
     * The coach id is an Int and the item's id a Long, so it is widened before comparing; null
     * means the event concerns another coach.
     */
    private fun header(coachId: Int) = (coachInfoAdapter.getItem(0) as CoachItem).takeIf { it.id == coachId.toLong() }

    private fun showReviews(reviews: List<Review>) {
        (coachInfoAdapter.getItem(3) as CoachReviewsItem).apply {
            // The count, rating and recommendation are read from the view model after the list has
            // loaded.
            setReviews(reviews)
            setReviewCount(reviewViewModel.reviewCount)
            setRating(reviewViewModel.rating)
            setHideEstimate(reviewViewModel.isRecommended)
        }
        // Only position 3 is redrawn; the other blocks stay as they are.
        coachInfoAdapter.notifyItemChanged(3)
    }
}
