/*
 * Shows one clinic in a full-height bottom sheet, built from the Parcelable argument and from
 * doctors and reviews loaded through view models. setupHeader adds nine adapter items in a fixed
 * order, and later code reaches some of them by position: 1 for the rating, 2 for the tab
 * selector, 3 for doctors and 5 for reviews. Doctor and review results replace the items at 3 and
 * 5 and remove entries from selectedTabs, which is shared with the selector item and the tab
 * helpers. Favourite state goes through the activity-scoped FavouriteViewModel and is also
 * signalled to the parent fragment's FavouriteViewModel. The chat state opens a chat screen, and
 * booking goes through the chat and consultation view models.
 */
package app.clinic.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes
import com.jalvelix.mobile.core.data.remote.models.review.Review
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity
import com.jalvelix.mobile.features.main.filter.FacilityType
import app.activity.HostActivity
import app.base.BaseActivity
import app.base.Result
import app.chat2.ChatViewModel
import app.chat4.ChatInfo
import app.clinic.BrimeMex
import app.clinic.doctors.DoctorsListItem
import app.obnomex.FavouriteViewModel
import app.consultation.ConsultationViewModel
import logging.Logger2 as AppLog
import app.navigation.createProgressDialog
import app.navigation.openClinicCertificates as openAddresses
import app.navigation.openClinicChat
import app.navigation.openClinicReviews
import app.navigation.showDoctorPage
import app.navigation.openClinicDoctors
import app.navigation.openReviewForm
import app.navigation.openReviewOptions
import app.navigation.showListDialog
import app.widget.PositionSmoothScroller as SpacingDecoration
import app.widget.TabSelectionListener as TabSelectedHandler
import app.review.ReviewViewModel
import app.reviews.ClinicReviewsItem
import app.util2.setTabSpacing as applyTabStyle
import app.util2.callPhone
import app.util2.hide
import app.util2.applyTabVisibility as markEmptyTabs
import app.util2.openUrl
import app.util2.scrollToPositionSmooth as scrollToSection
import app.util2.selectTab
import app.util2.sendEmail
import app.util2.show
import app.util2.showToast
import app.util2.syncTabSelection as syncTabsWithScroll
import doctor.Doctor
import androidx.core.content.ContextCompat
import certificates.CertificatesItem as AboutCompanyItem
import clinicdetails.AboutCompanyItem as ClinicAboutItem
import clinicdetails.ClinicImagesItem as ClinicContactsItem
import clinicdetails.ClinicContactsItem as ClinicImagesItem
import clinicdetails.FooterItem
import obnomex.ClinicItem
import app.listitems.FilterTabsItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import kotlinx.android.synthetic.main.fragment_clinic_page.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * ## ClinicPageFragment
 *
 * Bottom sheet dialog page for a clinic.
 *
 * All sections of the clinic page are items of a single RecyclerView adapter.
 * The tab layout scrolls the RecyclerView to the section of the selected tab,
 * and scrolling by the user updates the selected tab.
 *
 * [clinicPageInfo]: passed as a Parcelable fragment argument.
 *
 * [selectedTabs]: indices of tabs that are currently empty (no data).
 */
class ClinicPageFragment : BottomSheetDialogFragment()  {

    private val clinicPageInfo by lazy {
        requireArguments().getParcelable<BrimeMex>("clinic_page_info")
    }

    /**
     * TAB_POSITIONS follows the order of the adds in setupHeader: tab 0 goes to 3 (doctors), tab 1
     * to 4 (certificates), tab 2 to 5 (reviews) and tab 3 to 7. Adapter position 6 has no tab.
     */
    companion object {
        // Tab index to adapter position of its section.
        val TAB_POSITIONS = mapOf(0 to 3, (1) to 4, (2) to 5,(3) to 7)

        /**
         * When visible is true the progress bar replaces the favourite icon, and when it is false
         * the icon comes back. onFavouriteLoading keeps the two views in sync this way.
         */
        fun setProgressVisible(
            loadFavourite: ProgressBar,
            imageFavourite: ImageView,
            visible: Boolean,
        ) {
            if (visible) {
                loadFavourite.show()
                imageFavourite.hide()
            } else {
                loadFavourite.hide()
                imageFavourite.show()
            }
        }

        fun bindFavouriteButton(
            favouriteButton: CardView,
            imageFavourite: ImageView,
            inFavorite: Boolean?,
        ) {
            val color: Int
            val tintRes: Int
            // Only an explicit false draws the plain favourite look. Both true and null fall to
            // the filled icon and the appointment-style background.
            if (inFavorite == false) {
                favouriteButton.background = ContextCompat.getDrawable(
                    favouriteButton.context,
                    R.drawable.bg_card_view_favourite,
                )
                color = R.drawable.ic_favourite
                tintRes = color
            } else {
                favouriteButton.background = ContextCompat.getDrawable(
                    favouriteButton.context,
                    R.drawable.bg_button_to_make_an_appointment_catalog,
                )
                color = R.drawable.ic_fill_favourite
                tintRes = color
            }
            imageFavourite.setImageResource(tintRes)
        }
    }

    private val clinicInfoAdapter = GroupAdapter<GroupieViewHolder>()

    private val clinicViewModel: ClinicViewModel by viewModel()
    private val reviewsViewModel: ReviewViewModel by viewModel()
    private val chatViewModel: ChatViewModel by viewModel()
    private val bookingViewModel: ConsultationViewModel by viewModel()
    private val appCompatDialog by lazy {
        requireActivity().createProgressDialog()
    }

    /**
     * Booking callback used by onBookClick. It first stores the consultant on chatViewModel, then
     * asks for a consultation with the consultant's id (passed twice) and the id returned by
     * chatViewModel.
     */
    private val onUserSelected: (User) -> Unit = { doctorInfo: User ->
        chatViewModel.setUser(doctorInfo)

        bookingViewModel.createConsultation(
            doctorInfo.id,
            doctorInfo.id,
            chatViewModel.getJalvelixId(),
        )
    }
    /**
     * Lazy because it needs a Context. It is built on the first tab scroll and then reused by both
     * the TabLayout listener and the selector item's callback.
     */
    private val spacingDecoration by lazy {
        val itemsHorizontalOffset = requireContext().resources.getDimensionPixelSize(
            R.dimen.spacing_large_90,
        )
        SpacingDecoration(
            context = requireContext(),
            sideSpacing = itemsHorizontalOffset,
        )
    }
    /**
     * Scrolls to the section mapped to the tapped tab. A position missing from TAB_POSITIONS
     * passes null to scrollToSection.
     */
    private val tabSelectedListener by lazy {
        TabSelectedHandler({ tab ->
            rvClinicInfo.scrollToSection(TAB_POSITIONS[tab.position], spacingDecoration)
        })
    }
    private val favouriteViewModel: FavouriteViewModel by sharedViewModel()
    /**
     * This is the parent fragment's own FavouriteViewModel, which is different from
     * favouriteViewModel. requireParentFragment throws when there is no parent, so
     * onFavouriteChanged checks parentFragment before reading this.
     */
    private val parentViewModel by lazy {
        val fragment = requireParentFragment()
        fragment.getViewModel<FavouriteViewModel>()
    }
    private val infoLayoutManager by lazy { rvClinicInfo.layoutManager as LinearLayoutManager }
    /**
     * Takes the TabLayout inside the selector item at adapter position 2, resolved once. If that
     * row is not laid out on first access, null stays cached for the fragment's lifetime.
     */
    private val infoTabLayout: TabLayout? by lazy { infoLayoutManager.findViewByPosition(2)?.findViewById<TabLayout>(R.id.tlInfo) }

    // Indices of tabs whose sections have no data yet.
    private val selectedTabs = mutableListOf<Int>()

    /**
     * Assigned in onCreateView. onViewCreated needs its parent to get the BottomSheetBehavior.
     */
    private lateinit var dialogContentView: View

    private var isFavouriteLoading = false
    /**
     * Set to true when the user starts a drag and kept true through any settling until the scroll
     * goes idle. This lets a fling still sync tabs, while smooth scrolls started from code do not.
     */
    private var isUserDragging = false
    /**
     * Written by getUserOfClinic each time the clinic has working times.
     */
    private var consultant: User? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflated root is kept before it is returned, so onViewCreated can reach the sheet
        // container.
        return inflater.inflate(R.layout.fragment_clinic_page, container, false).apply {
            dialogContentView = this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the lazily created listener from the synthetic tlInfo before the view is gone.
        tlInfo.removeOnTabSelectedListener(tabSelectedListener)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The parent of the content view is the sheet container. State 3 is
        // BottomSheetBehavior.STATE_EXPANDED, and skipping the collapsed state makes a downward
        // drag hide the sheet instead of stopping halfway.
        val sheetBehavior = BottomSheetBehavior.from(dialogContentView.parent as View)
        sheetBehavior.setState(3)
        sheetBehavior.setSkipCollapsed(true)

        // setupRecyclerView attaches the adapter before setupHeader fills it. The view-lifecycle
        // observers only deliver once the view is started, which is after onViewCreated, so
        // positions 3 and 5 already exist when doctors and reviews arrive.
        setupClinicInfo()
        setupRecyclerView()
        observeViewModels()
        setupFavouriteButton()
        setupHeader()
        // With no argument, no items, tabs or loads are created, and only the title and buttons
        // are bound.
        val clinic = clinicPageInfo
        if (clinic != null) {
            val clinicId = clinic.id
            clinicViewModel.loadDoctors(clinicId)
            reviewsViewModel.getListClinicReview(clinicId)
        }
    }

    private fun setupTabs() {
        tlInfo.run {
            // Tab tags and positions 0–3 match the keys of TAB_POSITIONS.
            addTab(newTab().setText(getString(R.string.doctors)).setTag(0))
            addTab(newTab().setText(getString(R.string.licenses)).setTag(1))
            addTab(newTab().setText(getString(R.string.reviews)).setTag(2))
            addTab(newTab().setText(getString(R.string.about_clinic)).setTag(3))

            // Empty tabs are marked and styled before the listener is attached. TabLayout selects
            // the first added tab automatically, and that selection must not cause a scroll.
            markEmptyTabs(selectedTabs)
            applyTabStyle()
            addOnTabSelectedListener(tabSelectedListener)
        }
    }

    private fun getUserOfClinic(clinic: BrimeMex?): User? {
        var user: User? = null
        // A consultant is returned only when the clinic reports working times. The first
        // consultant in the list wins, and an empty or null list gives null.
        if (clinic?.hasWorkingTimes() == true) {
            user = clinic.consultants?.firstOrNull()
            consultant = user
        }
        return user
    }

    private fun setupFavouriteButton() {
        // The click only asks the shared view model to toggle. The icon changes later through
        // onFavouriteChanged and onFavouriteLoading.
        incButtons.findViewById<CardView>(R.id.cvFavourite).setOnClickListener { onFavouriteClick(it) }
        bindFavouriteButton(
            incButtons.findViewById(R.id.cvFavourite),
            incButtons.findViewById(R.id.ivFavouriteInMakeAppointment),
            clinicPageInfo?.isFavourite,
        )
    }

    private fun onFavouriteClick(it: View) {
        val clinic = clinicPageInfo
        if (clinic != null) {
            val clinicId = clinic.id
            // Uses the clinic id from the argument. Nothing happens when there is no argument.
            favouriteViewModel.switchClinicFavourite(clinicId)
        }
    }

    private fun setupHeader() {
        ivClose.setOnClickListener { onCloseClick(it) }

        val clinic = clinicPageInfo
        if (clinic != null) {
            AppLog.debug("initClinic: $clinic")

            // Tabs 0 and 2 start as empty until doctors or reviews arrive. Tab 1 is empty only
            // when the clinic has no addresses, and tab 3 is never marked.
            selectedTabs.add(0)
            val addresses = clinic.addresses
            if (addresses.isEmpty()) {
                selectedTabs.add(1)
            }
            selectedTabs.add(2)

            // The order of these adds sets the adapter positions used by TAB_POSITIONS,
            // showDoctors, loadReviews, refreshDirectoryItem, refreshSelectorItem and the scroll
            // listener. Inserting or removing an item here moves all of them.
            clinicInfoAdapter.add(ClinicContactsItem(clinic) { dismiss() })
            clinicInfoAdapter.add(
                ClinicItem(
                    clinic,
                    false, false, false,
                    clinic.rating,
                    false,
                    {
                    },
                    {
                        // Of the five ClinicItem callbacks, only the second (open reviews) and the
                        // fourth (open chat) do anything.
                        requireActivity().openClinicReviews(clinic)
                    },
                    {
                    },
                    {
                        requireActivity().openClinicChat(it)
                    },
                    {
                    },
                ),
            )
            clinicInfoAdapter.add(
                FilterTabsItem(
                    clinic.id,
                    requireContext(),
                    FacilityType.Clinic,
                    selectedTabs,
                    {
                        // A tab tapped in the selector row is mirrored into tlInfo with the
                        // listener passed along, and the list then scrolls to that tab's section.
                        rvClinicInfo.selectTab(
                            tlInfo,
                            it,
                            tabSelectedListener,
                        )
                        rvClinicInfo.scrollToSection(TAB_POSITIONS[it.position], spacingDecoration)
                    },
                ),
            )
            // Placeholder with no doctors and no-op callbacks. showDoctors replaces it at position
            // 3.
            clinicInfoAdapter.add(
                DoctorsListItem(
                    listOf(), {}, {},
                ),
            )

            // The certificates item opens the clinic addresses screen when clicked.
            clinicInfoAdapter.add(AboutCompanyItem(requireContext(), clinic.certificates, true) { requireActivity().openAddresses(clinic) })
            // Placeholder reviews item with an empty list and amountReviews, or 0 when that is
            // null. loadReviews replaces it at position 5 and passes false for the flag this
            // passes as true.
            clinicInfoAdapter.add(
                ClinicReviewsItem(
                    clinic,
                    listOf(),
                    chatViewModel.getJalvelixId(),
                    true, reviewsViewModel.isRecommended,
                    reviewsViewModel.rating,
                    clinic.amountReviews ?: 0, {}, {}, {},
                ),
            )
            // The phone list is sorted by id before the dialog is shown, while the email and site
            // lists keep their given order. Single-value callbacks call, mail or open the link
            // directly.
            clinicInfoAdapter.add(
                ClinicImagesItem(
                    clinic,
                    { listPhoneMore ->
                        requireActivity().showListDialog(
                            getString(R.string.all_phone),
                            listPhoneMore
                                .sortedBy { it.id },
                            onClick = { str -> requireContext().callPhone(str) },
                        )
                    },
                    { listMailMore ->
                        requireActivity().showListDialog(
                            getString(R.string.all_email),
                            listMailMore,
                            onClick = { str -> requireContext().sendEmail(str, "") },
                        )
                    },
                    { listSiteMore ->
                        requireActivity().showListDialog(
                            getString(R.string.all_site),
                            listSiteMore,
                            onClick = { str -> requireContext().openUrl(str) },
                        )
                    },
                    { phoneNumber -> requireContext().callPhone(phoneNumber) },
                    { email -> requireContext().sendEmail(email, "") },
                    { site -> requireContext().openUrl(site) },
                ),
            )
            clinicInfoAdapter.add(ClinicAboutItem(clinic))
            clinicInfoAdapter.add(FooterItem())

            setupTabs()
        }
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    private fun observeViewModels() {
        // Only the error callback does anything here: it shows a connection toast for review
        // requests.
        reviewsViewModel.observe(this, { }, {
            requireActivity().showToast(getString(R.string.error_check_inet_connection))
        }, { })

        reviewsViewModel.reviews.observe(viewLifecycleOwner, ::onReviewsLoaded)
        clinicViewModel.doctors.observe(viewLifecycleOwner, ::onDoctorsLoaded)
        val clinic = clinicPageInfo
        if (clinic != null) {
            // The activity-scoped favourite state is seeded with this clinic before observing.
            // This replaces any value left by another clinic, and the seeded pair is itself
            // delivered to onFavouriteChanged.
            favouriteViewModel.favouriteState.setValue(clinic.id to clinic.isFavourite)
        }

        favouriteViewModel.favouriteState.observe(viewLifecycleOwner, ::onFavouriteChanged)
        favouriteViewModel.favouriteProgress.observe(viewLifecycleOwner, ::onFavouriteLoading)
        // The chat view model's loading flag shows or dismisses the shared progress dialog, and
        // its errors show the connection toast.
        chatViewModel.observe(this, { if (it) appCompatDialog.show() else appCompatDialog.dismiss() }, {
            requireActivity().showToast(getString(R.string.error_check_inet_connection))
        }, { })
        chatViewModel.dialogLiveData.observe(viewLifecycleOwner, ::onChatState)
        reviewsViewModel.reviewActionResult.observe(viewLifecycleOwner, ::onReviewsActionState)
    }

    private fun onFavouriteChanged(favourite: Pair<Int, Boolean>) {
        val clinic = clinicPageInfo
        // Only the second element of the pair is used, and it is written back into the argument
        // object so later reads see the new state. The id in the pair is not compared with this
        // clinic's id.
        clinic?.isFavourite = favourite.second

        bindFavouriteButton(
            favouriteButton = incButtons.findViewById<CardView>(R.id.cvFavourite),
            imageFavourite = incButtons.findViewById<ImageView>(R.id.ivFavouriteInMakeAppointment),
            inFavorite = clinicPageInfo?.isFavourite,
        )
        // Runs for every delivery, including the seeded value, so a parent fragment is told that
        // favourites changed as soon as this page observes.
        if (parentFragment != null) {
            parentViewModel.favouritesChanged.setValue(true)
        }
    }

    private fun onFavouriteLoading(loading: Pair<Int, Boolean>) {
        // The flag from the pair drives setProgressVisible. The first element is ignored here as
        // well.
        isFavouriteLoading = loading.second

        setProgressVisible(
            incButtons.findViewById<ProgressBar>(R.id.progressBarInMakeAppointment),
            incButtons.findViewById<ImageView>(R.id.ivFavouriteInMakeAppointment),
            isFavouriteLoading,
        )
    }

    /**
     * On success it opens the chat screen with the conversation uuid and user. On error it
     * requires the host activity to be a BaseActivity so the message can be shown as a toast.
     */
    private fun onChatState(chat: Result<ChatInfo, String>) {
        if (chat is Result.Success) {
            ActiveChatActivity.start(
                requireActivity(),
                chat.data.conversation.uuid,
                chat.data.user,
            )
        } else if (chat is Result.Error) {
            (requireActivity() as BaseActivity).showToast(chat.error)
        }
    }

    private fun onReviewsActionState(result: Result<Unit, String>) {
        if (result is Result.Success) {
            val clinic = clinicPageInfo
            if (clinic != null) {
                // Any successful review action reloads the list, which comes back through
                // onReviewsLoaded.
                reviewsViewModel.getListClinicReview(clinic.id)
            }
        }
    }

    private fun onReviewsLoaded(result: Result<List<Review>, String>) {
        when (result) {
            is Result.Success -> {
                // Rebuilds the reviews item and refreshes the rating on item 1. The reviews tab is
                // unmarked only when at least one review came back.
                loadReviews(result.data)
                refreshDirectoryItem()
                if (result.data.isNotEmpty() && selectedTabs.contains(2)) {
                    selectedTabs.remove(2)
                    refreshSelectorItem()
                }
            }
            is Result.Error -> {
                // On error the placeholder is swapped for an empty reviews item. Loading or any
                // other state is ignored.
                loadReviews(listOf())
            }
            else -> {}
        }
    }

    private fun onDoctorsLoaded(result: Result<List<Doctor>, String>) {
        when (result) {
            is Result.Success -> {
                // The doctors tab stays marked empty unless the list has entries.
                showDoctors(result.data)
                if (result.data.isNotEmpty() && selectedTabs.contains(0)) {
                    selectedTabs.remove(0)
                    refreshSelectorItem()
                }
            }
            is Result.Error -> {
                // showDoctors returns early on an empty list, so after an error the placeholder
                // stays in place.
                showDoctors(listOf())
            }
            else -> {}
        }
    }

    private fun setupRecyclerView() {
        rvClinicInfo.run {
            adapter = clinicInfoAdapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int,
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // A DRAGGING state latches the flag, and only IDLE clears it.
                        if (!isUserDragging) {
                            isUserDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING
                        }
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            isUserDragging = false
                        }
                    }

                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        // The two blocks are meant to be read together, because the second
                        // overrides the title and the inner selector. At firstItem 0 all three
                        // views are hidden. At 1 or 2 only llClinicInfoSelector is shown. At 3 or
                        // more all three are shown.
                        val firstItem = infoLayoutManager.findFirstVisibleItemPosition()
                        if (firstItem > 0) {
                            llClinicInfoSelector.show()
                            tvClinicTitle.hide()
                            incClinicInfoSelector.hide()
                        } else {
                            llClinicInfoSelector.hide()
                            tvClinicTitle.show()
                            incClinicInfoSelector.show()
                        }

                        if (firstItem > 2) {
                            incClinicInfoSelector.show()
                            tvClinicTitle.show()
                        } else {
                            incClinicInfoSelector.hide()
                            tvClinicTitle.hide()
                        }

                        // Only a scroll started by the user moves the selected tab.
                        if (isUserDragging) {
                            // Passes the shared selectedTabs and the tab config of the selector
                            // item. This assumes position 2 still holds a FilterTabsItem.
                            recyclerView.syncTabsWithScroll(
                                tabLayout = tlInfo,
                                tabItemLayout = infoTabLayout,
                                tabMap = TAB_POSITIONS,
                                tabSelectedListener = tabSelectedListener,
                                tabItemSelectedListener = (clinicInfoAdapter.getItem(2) as FilterTabsItem).tabConfig,
                                isMovingDown = selectedTabs,
                            )
                        }
                    }
                },
            )
        }
    }

    private fun setupClinicInfo() {
        tvClinicTitle.text = clinicPageInfo?.getDisplayName()
        cvMakeAppointment.setOnClickListener { onBookClick(it) }
    }

    private fun onBookClick(it: View) {
        // When there is no bookable consultant, a toast says registration is unavailable.
        getUserOfClinic(clinicPageInfo)?.let { onUserSelected(it) }
            ?: requireActivity().showToast(getString(R.string.clinic_registration_is_temporarily_unavailable))
    }

    private fun showDoctors(doctors: List<Doctor>) {
        if (doctors.isEmpty()) {
            return
        }

        // Removing and re-adding at index 3 keeps the item count and every later position
        // unchanged.
        clinicInfoAdapter.removeGroupAtAdapterPosition(3)
        clinicInfoAdapter.add(
            3,
            DoctorsListItem(
                doctors,
                { requireActivity().openClinicDoctors(clinicPageInfo) },
                { requireActivity().showDoctorPage(it) },
            ),
        )
    }

    private fun loadReviews(reviews: List<Review>) {
        val clinic = clinicPageInfo
        if (clinic != null) {
            val userId = chatViewModel.getJalvelixId()
            val userReviews = mutableListOf<Review>()
            val otherReviews = mutableListOf<Review>()

            // Own reviews keep the order they arrived in and come first. The rest are sorted
            // newest first by date. For example, mine dated 1 and others dated 5 and 9 end up in
            // the order mine, 9, 5.
            for (review in reviews) {
                if (review.userId == userId) {
                    userReviews.add(review)
                }
            }
            for (review in reviews) {
                if (review.userId != userId) {
                    otherReviews.add(review)
                }
            }

            val sortedOtherReviews = otherReviews.sortedByDescending { it.date }

            // Replaces the item at position 5 in place, so TAB_POSITIONS for tab 2 stays valid.
            clinicInfoAdapter.removeGroupAtAdapterPosition(5)
            clinicInfoAdapter.add(
                5,
                ClinicReviewsItem(
                    clinic,
                    userReviews + sortedOtherReviews,
                    chatViewModel.getJalvelixId(),
                    false,
                    reviewsViewModel.canWriteReview,
                    reviewsViewModel.rating,
                    reviewsViewModel.reviewsCount,
                    { openAppointment(it) },
                    { requireActivity().openClinicReviews(clinic) },
                    { openRegistration(null) },
                ),
            )
        }
    }

    /**
     * Deleting uses the clinic's typeStaff, or SearchResultTypes.CLINIC when it is null. A
     * successful edit reloads the reviews.
     */
    private fun openAppointment(reviewMap: Map<String, Any?>) {
        requireActivity().openReviewOptions(
            clinicPageInfo,
            reviewMap,
            onDelete =
                { reviewId: Int ->
                    reviewsViewModel.deleteReview(
                        clinicPageInfo?.typeStaff ?: SearchResultTypes.CLINIC,
                        reviewId,
                    )
                },
            onSuccess = {
                val clinic = clinicPageInfo
                if (clinic != null) {
                    reviewsViewModel.getListClinicReview(clinic.id)
                }
            },
        )
    }

    private fun openRegistration(reviewMap: Map<String, Any?>?) {
        // Called with a null map, which opens the form for a new review. Success reloads the list.
        requireActivity().openReviewForm(clinicPageInfo, reviewMap, onSuccess = {
            val clinic = clinicPageInfo
            if (clinic != null) {
                reviewsViewModel.getListClinicReview(clinic.id)
            }
        })
    }

    /**
     * The item is changed in place and then rebound, which assumes position 1 holds the
     * ClinicItem.
     */
    private fun refreshDirectoryItem() {
        (clinicInfoAdapter.getItem(1) as ClinicItem).apply {
            setRating(reviewsViewModel.rating)
        }
        clinicInfoAdapter.notifyItemChanged(1)
    }

    private fun refreshSelectorItem() {
        val filterTabsItem = (clinicInfoAdapter.getItem(2)) as FilterTabsItem
        // The selector item and tlInfo both get the current selectedTabs, so the row in the list
        // and the tlInfo tabs show the same empty tabs.
        filterTabsItem.setHideItemList(selectedTabs)

        clinicInfoAdapter.notifyItemChanged(2)

        tlInfo.markEmptyTabs(selectedTabs)
    }
}
