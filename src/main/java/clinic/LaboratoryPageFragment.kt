/*
 * Shows one laboratory in a fully expanded bottom sheet, built as a single RecyclerView of Groupie
 * items at fixed adapter positions: images 0, summary 1, tab selector 2, certificates 3, reviews
 * 4, contacts 5, about 6, footer 7. The laboratory comes from the fragment arguments;
 * onViewCreated fills the adapter, wires observers and buttons, then requests reviews. Two tab
 * layouts, the sticky tlInfo and the one inside item 2, scroll the list through tabIndexMap, and
 * user drags move their selection back. The hiddenTabs list is shared by both tab layouts and item
 * 2, and favourite state flows through a view model shared with the activity.
 */
package clinic

import certificates.CertificatesItem as CertificatesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes
import com.jalvelix.mobile.core.data.remote.models.laboratories.Laboratory
import com.jalvelix.mobile.core.data.remote.models.review.Review
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity
import com.jalvelix.mobile.features.main.filter.FacilityType
import com.jalvelix.mobile.features.main.v2.home.laboratories.LaboratoriesDirectoryActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import app.reviews.LaboratoryReviewsItem as ReviewsItem
import app.obnomex.ObnoMexItem
import app.obnomex.FavouriteViewModel
import app.widget.PositionSmoothScroller as OffsetSmoothScroller
import app.widget.TabSelectionListener
import app.review.ReviewViewModel
import kotlinx.android.synthetic.main.fragment_laboratory_page.*
import app.base.InjectedActivity
import app.base.Result as RequestResult
import app.consultation.ConsultationViewModel
import app.chat2.ChatViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import app.clinic.viewmodel.FavouriteButtonBinder
import clinicdetails.FooterItem
import app.util2.setTabSpacing as applyTabSpacing
import app.util2.callPhone
import app.util2.hide
import app.util2.applyTabVisibility as hideTabs
import app.util2.openUrl
import app.util2.scrollToPositionSmooth as scrollToPositionSmoothly
import app.util2.sendEmail
import app.util2.show
import app.util2.showToast
import app.util2.selectTab as syncSelectedTab
import app.util2.syncTabSelection as syncTabsOnScroll
import app.navigation.openLaboratoryCertificates
import app.navigation.openLaboratoryReviews
import app.navigation.openWriteReview
import app.navigation.showListDialog
import app.navigation.showLaboratoryDialog
import app.navigation.showReviewOptionsDialog
import app.listitems.FilterTabsItem

class LaboratoryPageFragment : BottomSheetDialogFragment() {

    companion object {
        // tab id -> adapter position of the section it scrolls to
        val tabIndexMap = mapOf(
            0 to 3,
            1 to 4,
            2 to 5,
        )
    }

    private lateinit var dialogContentView: View
    private var isUserScrolling = false
    private var isFavouriteLoading = false
    /**
     * Read once from the arguments on first use; requireArguments throws when the fragment has no
     * arguments, while a missing key yields null, which is why every later use goes through ?. or
     * a null check.
     */
    private val laboratory: Laboratory? by lazy { requireArguments().getParcelable("clinic_page_info") }
    private val favouriteViewModel: FavouriteViewModel by sharedViewModel()
    private val reviewViewModel: ReviewViewModel by viewModel()
    private val chatViewModel: ChatViewModel by viewModel()
    private val consultationViewModel: ConsultationViewModel by viewModel()
    /**
     * A FavouriteViewModel scoped to the parent fragment rather than the activity;
     * requireParentFragment throws without a parent, so it is only touched after the
     * parentFragment null check in the favourite observer.
     */
    private val clinicViewModel by lazy { requireParentFragment().getViewModel<FavouriteViewModel>() }
    private val laboratoryInfoAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Smooth scroller given a pixel offset read from spacing_large_90, shared by every tab-driven
     * scroll.
     */
    private val smoothScroller by lazy {
        OffsetSmoothScroller(
            requireContext(),
            requireContext().resources.getDimensionPixelSize(R.dimen.spacing_large_90)
        )
    }
    /**
     * Selecting a tab scrolls to tabIndexMap[tab.id]; with the map above, tab 1 scrolls to adapter
     * position 4.
     */
    private val tabSelectionListener by lazy {
        TabSelectionListener({ tab ->
            rvLaboratoryInfo.scrollToPositionSmoothly(tabIndexMap[tab.id], smoothScroller)
        })
    }

    // ids of the tabs that are currently hidden
    private val hiddenTabs = ArrayList<Int>()
    /**
     * The layout manager is not set here, so it must come from the layout; the cast fails unless
     * it is a LinearLayoutManager.
     */
    private val laboratoryLayoutManager by lazy { rvLaboratoryInfo.layoutManager as LinearLayoutManager }

    // tab layout inside the tab selector item at adapter position 2
    private val innerTabLayout by lazy {
        // Being lazy, the first result is kept for the fragment's life, including null if item 2
        // is not laid out at that moment.
        laboratoryLayoutManager.findViewByPosition(2)?.findViewById<TabLayout>(R.id.tlInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Kept so onViewCreated can reach the sheet container through its parent.
        dialogContentView = inflater.inflate(R.layout.fragment_laboratory_page, container, false)
        return dialogContentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The parent of the inflated root is the bottom sheet container; expanding it and setting
        // skipCollapsed makes dragging down dismiss instead of stopping at a peek height.
        val behavior = BottomSheetBehavior.from(dialogContentView.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        initTitle()
        // Order matters: the adapter must be attached and filled before reviews are requested,
        // because updateReviews casts the item at position 4 and the scroll listener casts the
        // item at position 2.
        initRecyclerView()
        initObservers()
        initButtons()
        initLaboratory()
        laboratory?.let { reviewViewModel.getListLaboratoryReview(it.id) }
    }

    /**
     * Tab ids 0, 1 and 2 are the keys of tabIndexMap; tabs already listed in hiddenTabs are hidden
     * right away, so this runs after initLaboratory has added its initial entries.
     */
    private fun setupTabs(onTabClick: (Int) -> Unit) {
        tlInfo.addTab(tlInfo.newTab().setText(getString(R.string.licenses)).setId(0))
        tlInfo.addTab(tlInfo.newTab().setText(getString(R.string.reviews)).setId(1))
        tlInfo.addTab(tlInfo.newTab().setText(getString(R.string.about_laboratory)).setId(2))
        tlInfo.hideTabs(hiddenTabs)
        tlInfo.applyTabSpacing()
        tlInfo.addOnTabSelectedListener(tabSelectionListener)
    }

    private fun initButtons() {
        // The click only asks the view model to toggle; the icon changes when favouriteState
        // emits.
        incButtons.findViewById<CardView>(R.id.cvFavourite).setOnClickListener {
            laboratory?.let { favouriteViewModel.switchLaboratoryFavourite(it.id) }
        }
        // Initial state taken from the argument object, before any observer emission.
        FavouriteButtonBinder.bindFavourite(
            incButtons.findViewById<CardView>(R.id.cvFavourite),
            incButtons.findViewById<ImageView>(R.id.ivFavouriteInMakeAppointment),
            laboratory?.isFavourite
        )
        incButtons.findViewById<TextView>(R.id.tvMakeAppointment).text =
            getString(R.string.to_make_an_appointment)
        incButtons.findViewById<CardView>(R.id.cvMakeAppointment).setOnClickListener {
            // When no consultant is found for the laboratory, a toast is shown instead of starting
            // a consultation.
            val user = LaboratoriesDirectoryActivity.companion.findConsultantFor(laboratory)
            if (user != null) {
                LaboratoriesDirectoryActivity.companion.getConsultantAction()
                    .invoke(user, chatViewModel, consultationViewModel)
            } else {
                requireActivity().showToast(getString(R.string.clinic_registration_is_temporarily_unavailable))
            }
        }
    }

    private fun initLaboratory() {
        ivClose.setOnClickListener { dismiss() }
        // Local copy so the lazy property smart-casts to non-null for the rest of the block.
        val laboratory = laboratory
        if (laboratory != null) {
            Timber.d("initClinic: $laboratory")
            val certificates = laboratory.certificates.map { it.toCertificate() }
            // A laboratory without certificates starts with the licenses tab (id 0) hidden.
            if (certificates.isEmpty()) {
                hiddenTabs.add(0)
            }
            // the reviews tab stays hidden until reviews are loaded
            hiddenTabs.add(1)
            // Items are added in a fixed order, and other methods reach items 2 and 4 by index, so
            // inserting or reordering items breaks them.
            laboratoryInfoAdapter.add(ClinicImagesItem(laboratory) { dismiss() })
            laboratoryInfoAdapter.add(
                ObnoMexItem(
                    laboratory,
                    false,
                    false,
                    true,
                    {},
                    { requireActivity().openLaboratoryReviews(laboratory) },
                    { requireActivity().showLaboratoryDialog(it) },
                    {},
                    {}
                )
            )
            // Receives the same hiddenTabs list object, not a copy; a tab click first mirrors the
            // selection onto the sticky tlInfo, then scrolls.
            laboratoryInfoAdapter.add(
                FilterTabsItem(laboratory.id, requireContext(), FacilityType.Laboratory, hiddenTabs) { tab ->
                    rvLaboratoryInfo.syncSelectedTab(tlInfo, tab, tabSelectionListener)
                    rvLaboratoryInfo.scrollToPositionSmoothly(tabIndexMap[tab.id], smoothScroller)
                }
            )
            laboratoryInfoAdapter.add(
                CertificatesAdapter(requireContext(), certificates, true) {
                    requireActivity().openLaboratoryCertificates(laboratory)
                }
            )
            // Starts with an empty review list; updateReviews fills it once the request returns.
            laboratoryInfoAdapter.add(
                ReviewsItem(
                    laboratory,
                    emptyList(),
                    chatViewModel.getJalvelixId(),
                    false,
                    reviewViewModel.isReviewAvailable,
                    reviewViewModel.rating,
                    reviewViewModel.reviewsCount,
                    { dataReview -> showReviewOptions(dataReview) },
                    { requireActivity().openLaboratoryReviews(laboratory) },
                    { showWriteReview() }
                )
            )
            // Each contact kind has a "more" callback that opens a list dialog and a direct
            // callback; phones in the dialog are sorted by id, mails and sites keep their order.
            laboratoryInfoAdapter.add(
                ClinicContactsItem(
                    laboratory,
                    { listPhoneMore ->
                        requireActivity().showListDialog(
                            getString(R.string.all_phone),
                            listPhoneMore.sortedBy { it.id }
                        ) { phoneNumber -> requireContext().callPhone(phoneNumber) }
                    },
                    { listMailMore ->
                        requireActivity().showListDialog(
                            getString(R.string.all_email),
                            listMailMore
                        ) { email -> requireContext().sendEmail(email, "") }
                    },
                    { listSiteMore ->
                        requireActivity().showListDialog(
                            getString(R.string.all_site),
                            listSiteMore
                        ) { site -> requireContext().openUrl(site) }
                    },
                    { phoneNumber -> requireContext().callPhone(phoneNumber) },
                    { email -> requireContext().sendEmail(email, "") },
                    { site -> requireContext().openUrl(site) }
                )
            )
            laboratoryInfoAdapter.add(AboutLaboratoryItem(laboratory))
            laboratoryInfoAdapter.add(FooterItem())
            // Runs last so the tabs see the hiddenTabs built above.
            setupTabs { rvLaboratoryInfo.smoothScrollToPosition(it) }
        }
    }

    private fun initObservers() {
        // Only the error callback of the generic observer acts, with a connectivity toast.
        reviewViewModel.observe(
            viewLifecycleOwner,
            {},
            { requireActivity().showToast(getString(R.string.error_check_inet_connection)) },
            {}
        )
        reviewViewModel.reviews.observe(viewLifecycleOwner) { result ->
            if (result is RequestResult.Success) {
                updateReviews(result.data)
                // The contains check reveals the reviews tab at most once; with no certificates,
                // hiddenTabs goes from [0, 1] to [0]. An empty success leaves the tab hidden.
                if (result.data.isNotEmpty() && hiddenTabs.contains(1)) {
                    hiddenTabs.remove(1)
                    updateHiddenTabs()
                }
            } else if (result is RequestResult.Error) {
                // On error the reviews item is reset to an empty list.
                updateReviews(emptyList())
            }
        }
        reviewViewModel.reviewSent.observe(viewLifecycleOwner) { result ->
            if (result is RequestResult.Success) {
                // A sent review triggers a fresh fetch, which passes again through the reviews
                // observer.
                laboratory?.let { reviewViewModel.getListLaboratoryReview(it.id) }
            }
        }
        laboratory?.let {
            // Seeds the shared state with this laboratory's id and flag, so the observer below
            // binds immediately and any earlier value in the activity-scoped view model is
            // overwritten.
            favouriteViewModel.favouriteState.value = it.id to it.isFavourite
        }
        favouriteViewModel.favouriteState.observe(viewLifecycleOwner) { state ->
            laboratory?.isFavourite = state.second
            FavouriteButtonBinder.bindFavourite(
                incButtons.findViewById<CardView>(R.id.cvFavourite),
                incButtons.findViewById<ImageView>(R.id.ivFavouriteInMakeAppointment),
                laboratory?.isFavourite
            )
            // Tells the parent fragment's view model that favourites changed, only when this sheet
            // has a parent fragment.
            if (parentFragment != null) {
                clinicViewModel.favouritesChanged.value = true
            }
        }
        favouriteViewModel.favouriteProgress.observe(viewLifecycleOwner) { state ->
            isFavouriteLoading = state.second
            // Shows the progress bar over the favourite icon while the toggle request runs.
            FavouriteButtonBinder.bindFavouriteLoading(
                incButtons.findViewById<ProgressBar>(R.id.progressBarInMakeAppointment),
                incButtons.findViewById<ImageView>(R.id.ivFavouriteInMakeAppointment),
                isFavouriteLoading
            )
        }
        chatViewModel.observe(
            viewLifecycleOwner,
            { isLoading ->
                if (isLoading) {
                    (requireActivity() as InjectedActivity).hostActivity.show()
                } else {
                    (requireActivity() as InjectedActivity).hostActivity.dismiss()
                }
            },
            { requireActivity().showToast(getString(R.string.error_check_inet_connection)) },
            {}
        )
        chatViewModel.dialogLiveData.observe(viewLifecycleOwner) {
            if (it is RequestResult.Success) {
                // A created dialog opens the chat screen with its conversation uuid and user.
                ActiveChatActivity.start(requireActivity(), it.data.conversation.uuid, it.data.user)
            } else if (it is RequestResult.Error) {
                requireActivity().showToast(it.error)
            }
        }
    }

    private fun initRecyclerView() {
        rvLaboratoryInfo.adapter = laboratoryInfoAdapter
        rvLaboratoryInfo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Drag detection: DRAGGING sets the flag, SETTLING leaves it as it is because the
                // check skips reassignment, IDLE clears it. A fling after a drag stays "user"
                // until it stops, while a scroll started by a tab click goes straight to SETTLING
                // and stays false, so it never re-selects tabs.
                if (!isUserScrolling) {
                    isUserScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isUserScrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The two blocks combine as follows: at position 0 all three headers are hidden,
                // at 1 or 2 only llLaboratoryInfoSelector shows, and from 3 on all three show,
                // because the second block overrides the title and selector states set by the
                // first.
                val firstVisiblePosition = laboratoryLayoutManager.findFirstVisibleItemPosition()
                if (firstVisiblePosition > 0) {
                    llLaboratoryInfoSelector.show()
                    tvLaboratoryTitle.hide()
                    incLaboratoryInfoSelector.hide()
                } else {
                    llLaboratoryInfoSelector.hide()
                    tvLaboratoryTitle.show()
                    incLaboratoryInfoSelector.show()
                }
                if (firstVisiblePosition > 2) {
                    incLaboratoryInfoSelector.show()
                    tvLaboratoryTitle.show()
                } else {
                    incLaboratoryInfoSelector.hide()
                    tvLaboratoryTitle.hide()
                }
                // Only drags move the tab selection, so programmatic scrolls do not fight the tab
                // that started them; the tab config comes from the item at position 2.
                if (isUserScrolling) {
                    recyclerView.syncTabsOnScroll(
                        tlInfo,
                        innerTabLayout,
                        tabIndexMap,
                        tabSelectionListener,
                        (laboratoryInfoAdapter.getItem(2) as FilterTabsItem).tabConfig,
                        hiddenTabs,
                        true
                    )
                }
            }
        })
    }

    private fun initTitle() {
        tvLaboratoryTitle.text = laboratory?.name
    }

    // the current user's reviews first, then the others, newest first
    private fun updateReviews(list: List<Review>) {
        // The current user's reviews keep the order received, and everyone else's follow by date,
        // newest first. For example, [other 1 Jan, mine, other 3 Jan] becomes [mine, other 3 Jan,
        // other 1 Jan].
        val userId = chatViewModel.getJalvelixId()
        val userReviews = list.filter { it.userId == userId }
        val otherReviews = list.filter { it.userId != userId }.sortedByDescending { it.date }
        // Relies on the reviews item sitting at adapter position 4; the count, availability and
        // rating are read from the view model at this moment.
        val reviewsItem = laboratoryInfoAdapter.getItem(4) as ReviewsItem
        reviewsItem.updateReviews(userReviews + otherReviews)
        reviewsItem.updateReviewsCount(reviewViewModel.reviewsCount)
        reviewsItem.updateReviewAvailable(reviewViewModel.isReviewAvailable)
        reviewsItem.updateRating(reviewViewModel.rating)
        laboratoryInfoAdapter.notifyItemChanged(4)
    }

    private fun showReviewOptions(map: Map<String, *>) {
        requireActivity().showReviewOptionsDialog(
            laboratory,
            map,
            { reviewId ->
                reviewViewModel.deleteReview(laboratory?.typeStaff ?: SearchResultTypes.CLINIC, reviewId)
            },
            {
                // Refreshes reviews after the dialog reports a change.
                laboratory?.let { reviewViewModel.getListLaboratoryReview(it.id) }
            }
        )
    }

    private fun showWriteReview(map: Map<String, *>? = null) {
        // A null map opens the form for a new review; the callback reloads reviews afterwards.
        requireActivity().openWriteReview(laboratory, map) {
            laboratory?.let { reviewViewModel.getListLaboratoryReview(it.id) }
        }
    }

    private fun updateHiddenTabs() {
        (laboratoryInfoAdapter.getItem(2) as FilterTabsItem).setHideItemList(hiddenTabs)
        // Pushes the current hiddenTabs to the selector item and redraws it, then applies the same
        // list to the sticky tab layout so both stay consistent.
        laboratoryInfoAdapter.notifyItemChanged(2)
        tlInfo.hideTabs(hiddenTabs)
    }
}
