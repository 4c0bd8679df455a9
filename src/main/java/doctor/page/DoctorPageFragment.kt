/*
 * Shows one doctor's profile as an expanded bottom sheet built from a single RecyclerView, whose
 * sections (header, in-list tabs, clinics, reviews, certificates, about, documents) sit at fixed
 * adapter positions and are mirrored by a sticky tab bar. onViewCreated builds every section from
 * the Doctor argument and then asks the view models for reviews, educations, scientific
 * activities, internships and work places. As those LiveData results arrive, the observers update
 * or rebuild the section at its fixed position. Tab clicks scroll the list through TAB_POSITIONS,
 * and user drags move the tab selection back. Document downloads go through DownloadManager and a
 * broadcast receiver, and the call button leads through work place and service sheets to a
 * consultation.
 */
package doctor.page

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Internship
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.ScientificActivity
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.WorkExperience
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.WorkPlace
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse
import com.jalvelix.mobile.core.data.remote.models.review.Review
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import app.base.Result
import certificates.CertificatesItem
import app.chat2.ChatViewModel
import app.chat4.ChatInfo
import consultant.chats.ConsultationChatsViewModel
import app.clinic.BrimeMex
import app.clinic.viewmodel.ClinicPageFragment
import clinics.ClinicListItem
import app.consultation.ConsultationViewModel
import doctor.Doctor
import app.doctordetail.DoctorDetailInfoViewModel
import app.doctor.DoctorDetailInfoItems
import app.doctor.DoctorDirectoryItem
import downloads.createFileItems
import downloads.enqueueDownload
import downloads.openFile
import app.util2.hide
import app.util2.applyTabVisibility as hideTabs
import app.util2.selectTab as scrollToTab
import app.util2.setTabSpacing as setTabPadding
import app.util2.show
import app.util2.showToast
import app.util2.scrollToPositionSmooth as smoothScrollToItem
import app.util2.syncTabSelection as syncTabSelector
import app.obnomex.FavouriteViewModel
import doctor.files.DoctorFileItem
import doctor.files.DoctorFilesAdapter as DoctorFilesItem
import app.listitems.FilterTabsItem
import com.jalvelix.mobile.features.main.filter.FacilityType
import kotlinx.android.synthetic.main.bottom_sheet_actions_on_attachmens.view.*
import kotlinx.android.synthetic.main.fragment_doctors_page.*
import kotlinx.android.synthetic.main.fragment_doctors_page.view.*
import logging.Logger2 as Logger
import app.navigation.createProgressDialog
import app.navigation.openDoctorCertificates
import app.navigation.openDoctorReviews
import app.navigation.shareText
import app.navigation.showChangeReviewDialog
import app.navigation.showClinicPage
import app.navigation.showReviewDialog
import app.navigation.showServicesSheet
import app.navigation.showWorkPlacesSheet
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.review.ReviewViewModel
import app.reviews.DoctorReviewsItem
import services.CoachService as Service
import app.widget.PositionSmoothScroller as OffsetSmoothScroller
import app.widget.TabSelectionListener as SimpleTabSelectedListener
import app.base.BaseActivity

/**
 * Bottom sheet fragment; all section lookups cast adapter items by position, so the order in which
 * onViewCreated adds groups must match the position constants below.
 */
class DoctorPageFragment : BottomSheetDialogFragment() {

    private lateinit var dialogContentView: View
    /**
     * Read once from the arguments under "doctor_page_info"; when it is absent every doctor?.let
     * block is skipped and the list stays empty.
     */
    private val doctor: Doctor? by lazy { requireArguments().getParcelable<Doctor>("doctor_page_info") }

    /**
     * Mirrors the last favourite progress flag so the spinner and icon stay in step.
     */
    private var favouriteLoading: Boolean = false
    /**
     * True from the moment the user starts dragging until the list comes to rest; only then does
     * scrolling move the tab selection.
     */
    private var userScrolling: Boolean = false

    /**
     * These four lists are null until their load result arrives, and an Error result stores an
     * empty list.
     */
    private var workExperiences: List<WorkExperience>? = null
    private var educations: List<Education>? = null
    private var scientificActivities: List<ScientificActivity>? = null
    private var internships: List<Internship>? = null

    /**
     * Shown and hidden by the loading callbacks of both userViewModel and chatViewModel.
     */
    val progressDialog by lazy { requireActivity().createProgressDialog() }
    /**
     * Last consultant picked by findConsultant or taken from loaded chat info.
     */
    private var callViewModelOf: User? = null
    private val doctorInfoAdapter = GroupAdapter<GroupieViewHolder>()
    private val doctorDetailViewModel by viewModel<ReviewViewModel>()
    private val downloadViewModel by viewModel<DoctorDetailInfoViewModel>()
    private val userViewModel by viewModel<ChatViewModel>()
    private val callViewModel by viewModel<ConsultationViewModel>()
    private val favouritesViewModel by sharedViewModel<FavouriteViewModel>()
    private val parentViewModel by lazy {
        requireParentFragment().getViewModel<FavouriteViewModel>()
    }
    /**
     * Adapter positions of the in-list tab item and of the sections that get replaced or updated;
     * they hold only while every group added in onViewCreated occupies one position.
     */
    private val positionTabLayout = 1
    private val clinicsPosition = 2
    private val reviewsPosition = 3
    private val aboutPosition = 5
    private val documentsPosition = 6

    private val chatViewModel by viewModel<ChatViewModel>()
    /**
     * Stores the consultant on userViewModel first, then asks callViewModel to create a
     * consultation with the consultant id and the current user's id.
     */
    val callToDoctorAction: (User) -> Unit = { consultant ->
        Logger.log("callToDoctor: $consultant")
        userViewModel.setUser(consultant)
        callViewModel.createConsultation(consultant.id, consultant.id, userViewModel.getJalvelixId())
    }

    /**
     * Lazy because requireContext needs an attached fragment; the scroller is built with a pixel
     * offset read from R.dimen.spacing_huge_66 and is passed to each smooth scroll.
     */
    private val spacingDecoration by lazy {
        OffsetSmoothScroller(
            requireContext(),
            requireContext().resources.getDimensionPixelSize(R.dimen.spacing_huge_66),
        )
    }
    /**
     * Translates the selected tab id into an adapter position through getTabIndexMap, so tab 3
     * scrolls to position 5 (about); an unknown id yields null.
     */
    private val tabSelectedListener by lazy {
        SimpleTabSelectedListener({ tab ->
            rvDoctorInfo.smoothScrollToItem(getTabIndexMap()[tab.id], spacingDecoration)
        })
    }

    /**
     * Requires rvDoctorInfo to use a LinearLayoutManager, otherwise the cast throws on first use.
     */
    private val doctorInfoLayoutManager by lazy {
        rvDoctorInfo.layoutManager as LinearLayoutManager
    }

    // Tab layout inside the adapter's tab item, if that item is laid out
    private val infoTabLayout: TabLayout?
        // Looked up on every read, since the item view can be off screen or recycled.
        get() = doctorInfoLayoutManager.findViewByPosition(positionTabLayout)
            ?.findViewById<TabLayout>(R.id.tlInfo)

    // Ids of the tabs that are hidden
    private val availableTabs = ArrayList<Int>()

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it only acts while the
     * view exists.
     */
    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // -1 when the extra is missing; no download id in downloadIds matches it, so such
            // broadcasts are ignored.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // Completions of downloads not started from this page find no entry here and are
            // ignored.
            val adapterPosition = downloadViewModel.downloadIds[id]
            if (adapterPosition != null) {
                markDocumentItem(adapterPosition, loading = false)
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val uri = downloadManager.getUriForDownloadedFile(id)
                // With no file uri from the manager only the loading mark is cleared and nothing
                // is opened.
                if (uri != null) {
                    requireActivity().openFile(uri)
                }
            }
        }
    }

    /**
     * Despite its name, adapterPosition is compared with child item ids, and callers pass a
     * document id; the files group must sit at documentsPosition or the cast fails.
     */
    private fun markDocumentItem(adapterPosition: Int, loading: Boolean) {
        val doctorFilesItem = doctorInfoAdapter.getItem(documentsPosition) as DoctorFilesItem
        val count = doctorFilesItem.adapter.itemCount
        // Linear search that stops at the first child whose id matches; with no match nothing
        // changes.
        for (i in 0 until count) {
            val item = doctorFilesItem.adapter.getItem(i)
            if (item.id == adapterPosition.toLong()) {
                (item as DoctorFileItem).setLoading(loading)
                // Refreshes the whole nested files list so the changed loading indicator is drawn.
                doctorFilesItem.adapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Tab ids are 0 accepts, 1 reviews, 2 certificates, 3 about and 4 documents, as created in
     * setupTabs.
     */
    companion object {

        // Tab id to the adapter position of its section
        private val TAB_POSITIONS = mapOf(
            0 to 2,
            1 to 3,
            2 to 4,
            3 to 5,
            4 to 6,
        )

        /**
         * Shared by the tab listener, the in-list tab item and scroll syncing so all of them use
         * the same id-to-position table.
         */
        fun getTabIndexMap(): Map<Int, Int> {
            return TAB_POSITIONS
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        // Kept in a field because onViewCreated needs its parent to reach the bottom sheet
        // behaviour.
        dialogContentView = inflater.inflate(R.layout.fragment_doctors_page, container, false)
        return dialogContentView
    }

    /**
     * Undoes the listener and receiver set up in onViewCreated; each onViewCreated must be matched
     * by one pass here, since unregistering a receiver that is not registered throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tlInfo.removeOnTabSelectedListener(tabSelectedListener)
        requireActivity().unregisterReceiver(downloadCompleteReceiver)
    }

    /**
     * Order matters: views and observers are wired first, then the adapter is filled in position
     * order, and loads start last so their results find the sections in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set expanded state
        val parent = dialogContentView.parent as View
        // The parent of the inflated layout is the sheet container, which is where
        // BottomSheetBehavior is attached.
        val behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Skipping the collapsed state makes a downward drag from expanded hide the sheet rather
        // than stop halfway.
        behavior.skipCollapsed = true

        // Setup UI
        setupHeader()
        // LiveData observers registered here only deliver once the view lifecycle is started,
        // which is after this method has filled the adapter.
        setupRecyclerView()
        observeViewModels()
        bindFavouriteButton()
        // Listens for every DownloadManager completion; the receiver filters to this page's
        // downloads.
        requireActivity().registerReceiver(
            downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
        )

        // Fill data
        doctor?.let {
            // Must run before setupTabs and before FilterTabsItem is built, since both read the
            // hidden tab ids.
            fillAvailableTabs(it)
            // Position 0: header; the callback opens the full reviews screen.
            doctorInfoAdapter.add(
                DoctorDirectoryItem(it, fun(doctor: Doctor) {
                    requireActivity().openDoctorReviews(doctor)
                }),
            )

            // Position 1 (positionTabLayout): in-list tab row, which receives availableTabs as its
            // hidden ids.
            doctorInfoAdapter.add(FilterTabsItem(
                it.id,
                requireContext(),
                FacilityType.Doctor, availableTabs,
                fun(tab: TabLayout.Tab) {
                    // Keeps the sticky tlInfo selection in step with the tab tapped in the list
                    // row before scrolling to its section.
                    rvDoctorInfo.scrollToTab(
                        tlInfo,
                        tab,
                        tabSelectedListener,
                    )
                    rvDoctorInfo.smoothScrollToItem(
                        getTabIndexMap()[tab.id],
                        spacingDecoration,
                    )
                },
            ))

            // Position 2 (clinicsPosition), replaced by updateWorkPlaces once work places load.
            doctorInfoAdapter.add(
                ClinicListItem(it.brimeMex) { workPlace ->
                    (requireActivity() as BaseActivity).showClinicPage(workPlace)
                },
            )

            // Position 3 (reviewsPosition); starts with no reviews and is filled in place by
            // updateReviews.
            doctorInfoAdapter.add(
                DoctorReviewsItem(
                    it,
                    emptyList(),
                    userViewModel.getJalvelixId(),
                    false,
                    doctorDetailViewModel.isRecommended,
                    doctorDetailViewModel.rating,
                    doctorDetailViewModel.reviewCount,
                    { dataReview -> showBookingForm(dataReview) },
                    { requireActivity().openDoctorReviews(it) },
                    { showBookingSheet() },
                ),
            )

            // Qualification certificates
            doctorInfoAdapter.add(
                CertificatesItem(
                    requireContext(),
                    it.certificates?.map { certificate -> certificate.toCertificate() } ?: emptyList(),
                    onShowAllClicked = {
                        requireActivity().openDoctorCertificates(it)
                    },
                ),
            )

            // Position 5 (aboutPosition); scientificActivities is still null here, and
            // updateAboutSection rebuilds this group as loads finish.
            doctorInfoAdapter.add(
                DoctorDetailInfoItems(
                    it,
                    it.educations,
                    it.workExperience,
                    scientificActivities,
                    it.internships,
                ),
            )

            // Position 6 (documentsPosition); the first callback downloads directly, the second
            // opens a sheet with download and share actions.
            doctorInfoAdapter.add(
                DoctorFilesItem(
                    createFileItems(doctor?.documents),
                    { attachment -> saveDownloadedFile(attachment) },
                    { attachment ->
                        val dialog = BottomSheetDialog(requireContext(), R.style.TransparentSheetDialog)
                        // Inflated without a parent because the dialog supplies its own container.
                        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_actions_on_attachmens, null)
                        dialog.setContentView(sheetView)
                        // Download starts the same flow as a direct tap and closes the sheet.
                        sheetView.tvDownload.setOnClickListener {
                            saveDownloadedFile(attachment)
                            dialog.dismiss()
                        }
                        sheetView.tvShare.setOnClickListener {
                            val fileUrl = attachment.fileUrl
                            // Without a file URL nothing is shared, but the sheet still closes.
                            if (fileUrl != null) {
                                requireActivity().shareText(resources.getString(R.string.share), fileUrl)
                            }
                            dialog.dismiss()
                        }
                        dialog.show()
                    },
                ),
            )

            // Adds the sticky tab bar's tabs after fillAvailableTabs has filled the hidden ids.
            setupTabs(fun(position: Int) {
                rvDoctorInfo.smoothScrollToPosition(position)
            })
        }

        // Load data
        doctor?.let {
            // Each load reports through the observers set up in observeViewModels.
            val id = it.id
            doctorDetailViewModel.getListDoctorReview(id)
            downloadViewModel.loadEducations(id)
            downloadViewModel.loadWorkExperiences(id)
            downloadViewModel.loadScientificActivities(id)
            downloadViewModel.loadInternships(id)
            downloadViewModel.loadWorkPlaces(id)
        }
    }

    /**
     * Called after each of the four detail loads, so the about group can be rebuilt up to four
     * times; it combines the loaded educations and scientific activities with the doctor's own
     * work experience and internships.
     */
    private fun updateAboutSection() {
        doctor?.let {
            // Removing and re-adding at the same index keeps later positions, such as
            // documentsPosition, unchanged.
            doctorInfoAdapter.removeGroupAtAdapterPosition(aboutPosition)
            doctorInfoAdapter.add(
                aboutPosition,
                DoctorDetailInfoItems(
                    it,
                    educations,
                    it.workExperience,
                    scientificActivities,
                    it.internships,
                ),
            )
        }
    }

    /**
     * Puts the current user's reviews first, in the order received, followed by everyone else's
     * newest first; for example with reviews by users 5, 7 and 9 and current user 5, user 5's
     * review leads and the others follow by date.
     */
    private fun updateReviews(reviews: List<Review>) {
        val userId = userViewModel.getJalvelixId()
        val sortedReviews =
            reviews.filter { it.userId == userId } +
            reviews.filter { it.userId != userId }.sortedByDescending { it.date }
        (doctorInfoAdapter.getItem(reviewsPosition) as DoctorReviewsItem).apply {
            // The reviews item is changed in place and then redrawn, rather than replaced like the
            // other sections.
            this.reviews = sortedReviews
            reviewCount = doctorDetailViewModel.reviewCount
            estimateReviewsIsHidden = doctorDetailViewModel.isRecommended
            rating = doctorDetailViewModel.rating
        }
        // Only the reviews row is rebound; other sections keep their views.
        doctorInfoAdapter.notifyItemChanged(reviewsPosition)
    }

    /**
     * Rebuilds the clinics group from doctor.brimeMex at the same position; the loaded work place
     * list itself is read later by onCallClicked.
     */
    private fun updateWorkPlaces() {
        doctor?.let { doctor ->
            doctorInfoAdapter.removeGroupAtAdapterPosition(clinicsPosition)
            doctorInfoAdapter.add(
                clinicsPosition,
                ClinicListItem(doctor.brimeMex) { workPlace ->
                    (requireActivity() as BaseActivity).showClinicPage(workPlace)
                },
            )
        }
    }

    /**
     * Opens the dialog for changing an existing review; a chosen rating is sent to createRating,
     * and the second callback reloads the reviews.
     */
    private fun showBookingForm(dataReview: Map<String, *>) {
        requireActivity().showChangeReviewDialog(
            doctor,
            dataReview,
            fun(rating: Int) {
                // Passes null as the third argument of createRating.
                doctor?.let { doctorDetailViewModel.createRating(it, rating, null) }
            },
            fun() {
                doctor?.let {
                    doctorDetailViewModel.getListDoctorReview(it.id)
                }
            },
        )
    }

    /**
     * Opens the review dialog, with no prefilled data by default, and reloads the reviews when the
     * dialog reports completion.
     */
    private fun showBookingSheet(dataReview: Map<String, *>? = null) {
        requireActivity().showReviewDialog(
            doctor,
            dataReview,
            fun() {
                doctor?.let {
                    doctorDetailViewModel.getListDoctorReview(it.id)
                }
            },
        )
    }

    /**
     * Marks the document as loading, enqueues the download and records download id to document id
     * so the receiver can find the row later.
     */
    private fun saveDownloadedFile(documentResponse: DoctorDocumentResponse) {
        val fileUrl = documentResponse.fileUrl
        // Documents without a URL are ignored and never marked as loading.
        if (fileUrl != null) {
            markDocumentItem(
                adapterPosition = documentResponse.id,
                loading = true,
            )
            // Skipped when the fragment has no context, so nothing is enqueued.
            context?.let { ctx ->
                downloadViewModel.downloadIds[ctx.enqueueDownload(fileUrl)] = documentResponse.id
            }
        }
    }

    /**
     * Adds the ids of tabs to hide; for a doctor with work places and documents but no
     * certificates the list becomes [1, 2], and tab 3 (about) is never added.
     */
    private fun fillAvailableTabs(doctor: Doctor) {
        // Tab 0 (accepts) has no content without work places.
        if (doctor.workPlaces.isEmpty()) {
            availableTabs += 0
        }

        // Reviews stay hidden until some are loaded
        availableTabs += 1

        // Qualification certificates
        val certificates = doctor.certificates?.map { it.toCertificate() } ?: emptyList()

        // Tab 2 is hidden when the mapped certificate list is empty, including when the doctor has
        // no certificate list.
        if (certificates.isEmpty()) {
            availableTabs += 2
        }

        // Tab 4 is hidden when there are no documents to show.
        if (doctor.documents.isEmpty()) {
            availableTabs += 4
        }
    }

    /**
     * Builds the sticky tab bar with fixed ids 0 to 4 that match the keys of TAB_POSITIONS.
     */
    private fun setupTabs(
        scrollToPosition: (Int) -> Unit,
    ) {
        tlInfo.addTab(tlInfo.newTab().setText(getString(R.string.accepts)).setId(0))
        tlInfo.addTab(tlInfo.newTab().setText(getString(R.string.reviews)).setId(1))
        tlInfo.addTab(tlInfo.newTab().setText(getString(R.string.certificates)).setId(2))
        tlInfo.addTab(tlInfo.newTab().setText(getString(R.string.about_doctor)).setId(3))
        tlInfo.addTab(tlInfo.newTab().setText(getString(R.string.documents)).setId(4))

        // Hides the tabs whose ids are in availableTabs; refreshTabs repeats this when the list
        // changes.
        tlInfo.hideTabs(availableTabs)
        tlInfo.setTabPadding()

        // Added after the tabs exist so that adding them does not scroll the list.
        tlInfo.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * Returns the first consultant of the clinic only when it has working times, otherwise null; a
     * found consultant is also stored in callViewModelOf.
     */
    private fun findConsultant(brimeMex: BrimeMex?): User? {
        // A null clinic counts as having no working times.
        val hasWorkingTimes = brimeMex?.hasWorkingTimes() ?: false
        var consultant: User? = null
        if (hasWorkingTimes) {
            consultant = brimeMex?.consultants?.firstOrNull()
            callViewModelOf = consultant
        }
        return consultant
    }

    /**
     * Sets the click handler and draws the initial favourite state from the doctor argument.
     */
    private fun bindFavouriteButton() {
        incButtons.cvFavourite.setOnClickListener(::onFavouriteClicked)
        ClinicPageFragment.bindFavouriteButton(
            favouriteButton = incButtons.cvFavourite,
            imageFavourite = incButtons.ivFavouriteInMakeAppointment,
            inFavorite = doctor?.isFavourite,
        )
    }

    /**
     * The result comes back through favouriteState and favouriteProgress, handled by
     * onFavouriteUpdated and onFavouriteProgress.
     */
    private fun onFavouriteClicked(view: View) {
        doctor?.let {
            favouritesViewModel.switchDoctorFavourite(it.id)
        }
    }

    /**
     * Wires every LiveData this page reacts to; loading and error callbacks show the progress
     * dialog or a connection error toast.
     */
    private fun observeViewModels() {
        doctorDetailViewModel.observe(
            this,
            {},
            {
                requireActivity().showToast(getString(R.string.error_check_inet_connection))
            },
            {},
        )
        // Reviews are reloaded both after a review dialog and after a successful rating, and each
        // load lands here.
        doctorDetailViewModel.reviews.observe(viewLifecycleOwner, ::onReviewsLoaded)
        doctorDetailViewModel.ratingResult.observe(viewLifecycleOwner, ::onDoctorLoaded)
        downloadViewModel.educations.observe(viewLifecycleOwner, ::onEducationsLoaded)
        downloadViewModel.workExperiences.observe(viewLifecycleOwner, ::onWorkExperiencesLoaded)
        downloadViewModel.scientificActivities.observe(viewLifecycleOwner, ::onScientificActivitiesLoaded)
        downloadViewModel.internships.observe(viewLifecycleOwner, ::onInternshipsLoaded)
        downloadViewModel.workPlaces.observe(viewLifecycleOwner, ::onWorkPlacesLoaded)
        // Loading state from userViewModel drives the shared progress dialog.
        userViewModel.observe(
            viewLifecycleOwner,
            { loading ->
                if (loading) {
                    progressDialog.show()
                } else {
                    progressDialog.dismiss()
                }
            },
            {
                requireActivity().showToast(getString(R.string.error_check_inet_connection))
            },
            {},
        )
        // Delivers the chat opened after a consultation request.
        userViewModel.dialogLiveData.observe(viewLifecycleOwner, ::onChatStarted)

        // Seeds the shared state with this doctor's id and flag before observing, so the first
        // delivery draws this doctor rather than a value left by another screen.
        doctor?.let {
            favouritesViewModel.favouriteState.value = it.id to it.isFavourite
        }
        // favouriteState and favouriteProgress come from a view model shared with the activity, so
        // other screens may write to them too.
        favouritesViewModel.favouriteState.observe(viewLifecycleOwner, ::onFavouriteUpdated)
        favouritesViewModel.favouriteProgress.observe(viewLifecycleOwner, ::onFavouriteProgress)
        // Same dialog and toast handling for chatViewModel.
        chatViewModel.observe(
            viewLifecycleOwner,
            { loading ->
                if (loading) {
                    progressDialog.show()
                } else {
                    progressDialog.dismiss()
                }
            },
            {
                requireActivity().showToast(getString(R.string.error_check_inet_connection))
            },
            {},
        )

        /**
         * Chats
         */
        chatViewModel.dialogLiveData.observe(viewLifecycleOwner) { onChatInfoLoaded((it as? Result.Success)?.data) }
    }

    /**
     * Non-success results arrive as null and do nothing; otherwise the conversation is saved
     * before the chat screen opens.
     */
    private fun onChatInfoLoaded(chatInfo: ChatInfo?) {
        if (chatInfo != null) {
            // Keeps the chat's user as the current consultant.
            callViewModelOf = chatInfo.user
            chatViewModel.saveCurrentConversation(chatInfo.conversation)
            ActiveChatActivity.start(
                requireActivity(),
                chatInfo.conversation.uuid,
                chatInfo.user,
            )
        }
    }

    /**
     * Updates the reviews section on either outcome, with an empty list on error.
     */
    private fun onReviewsLoaded(reviews: Result<List<Review>, String>) {
        if (reviews is Result.Success) {
            updateReviews(reviews.data)
            // The reviews tab, hidden up front by fillAvailableTabs, is shown once at least one
            // review loads; with no reviews it stays hidden.
            if (reviews.data.isNotEmpty() && availableTabs.contains(1)) {
                availableTabs.remove(1)
                refreshTabs()
            }
        } else if (reviews is Result.Error) {
            // Clears the section so it never shows stale reviews after a failed load.
            updateReviews(emptyList())
        }
    }

    /**
     * Observes ratingResult; after a successful rating the reviews are fetched again so the new
     * rating appears.
     */
    private fun onDoctorLoaded(doctor: Result<Unit, String>) {
        if (doctor is Result.Success) {
            // this.doctor is the fragment's property, not the parameter of the same name.
            this.doctor?.let { doctorDetailViewModel.getListDoctorReview(it.id) }
        }
    }

    /**
     * Each of these four handlers stores its list, empty on error, and then rebuilds the about
     * section.
     */
    private fun onEducationsLoaded(educations: Result<List<Education>, String>) {
        this.educations = when (educations) {
            is Result.Success -> educations.data
            is Result.Error -> emptyList()
        }
        updateAboutSection()
    }

    /**
     * The stored work experiences are not passed to the rebuilt section, which uses the doctor's
     * own list.
     */
    private fun onWorkExperiencesLoaded(workExperiences: Result<List<WorkExperience>, String>) {
        this.workExperiences = when (workExperiences) {
            is Result.Success -> workExperiences.data
            is Result.Error -> emptyList()
        }
        updateAboutSection()
    }

    /**
     * Scientific activities reach the about section only through this stored field.
     */
    private fun onScientificActivitiesLoaded(
        scientificActivities: Result<List<ScientificActivity>, String>,
    ) {
        this.scientificActivities = when (scientificActivities) {
            is Result.Success -> scientificActivities.data
            is Result.Error -> emptyList()
        }
        updateAboutSection()
    }

    /**
     * The stored internships are not passed either; the section uses the doctor's own list.
     */
    private fun onInternshipsLoaded(internships: Result<List<Internship>, String>) {
        this.internships = when (internships) {
            is Result.Success -> internships.data
            is Result.Error -> emptyList()
        }
        updateAboutSection()
    }

    /**
     * Rebuilds the clinics section on either outcome.
     */
    private fun onWorkPlacesLoaded(workPlaces: Result<List<WorkPlace>, String>) {
        if (workPlaces is Result.Success || workPlaces is Result.Error) {
            updateWorkPlaces()
        }
    }

    /**
     * Opens the chat on success and shows the error text as a toast on failure.
     */
    private fun onChatStarted(conversation: Result<ChatInfo, String>) {
        if (conversation is Result.Success) {
            ActiveChatActivity.start(
                requireActivity(),
                conversation.data.conversation.uuid,
                conversation.data.user,
            )
        } else if (conversation is Result.Error) {
            requireActivity().showToast(conversation.error)
        }
    }

    /**
     * Only the flag in result.second is used; the id in result.first is ignored.
     */
    private fun onFavouriteUpdated(result: Pair<Int, Boolean>) {
        // Updates the doctor object in place so later redraws read the new state.
        doctor?.isFavourite = result.second
        ClinicPageFragment.bindFavouriteButton(
            favouriteButton = incButtons.cvFavourite,
            imageFavourite = incButtons.ivFavouriteInMakeAppointment,
            inFavorite = doctor?.isFavourite,
        )
        // Guards the lazy parentViewModel, whose requireParentFragment would throw without a
        // parent; the flag is set to true on every update, whatever the new state.
        parentFragment?.let {
            parentViewModel.isFavourite.value = true
        }
    }

    /**
     * Swaps the favourite icon for a progress bar while loading.second is true.
     */
    private fun onFavouriteProgress(loading: Pair<Int, Boolean>) {
        favouriteLoading = loading.second
        ClinicPageFragment.setProgressVisible(
            loadFavourite = incButtons.progressBarInMakeAppointment,
            imageFavourite = incButtons.ivFavouriteInMakeAppointment,
            visible = favouriteLoading,
        )
    }

    /**
     * Attaches the adapter and a scroll listener that shows the sticky tab bar and keeps its
     * selection in step during user scrolls.
     */
    private fun setupRecyclerView() {
        rvDoctorInfo.adapter = doctorInfoAdapter
        // One listener covers both the drag state tracking and the per-scroll tab work.
        rvDoctorInfo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once true, the flag survives the settling state after a fling and is cleared
                // only at idle, so a fling keeps moving the tabs until the list stops.
                if (!userScrolling) {
                    userScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
                }
                // Programmatic smooth scrolls never reach the dragging state, so tab clicks do not
                // feed back into tab selection.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    userScrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The sticky bar shows once the in-list tab row has scrolled off; for example
                // first visible position 2 shows it, position 1 hides it.
                if (doctorInfoLayoutManager.findFirstVisibleItemPosition() > positionTabLayout) {
                    flTabLayoutSelector.show()
                } else {
                    flTabLayoutSelector.hide()
                }
                // Selects the tab of the section now on screen in both tlInfo and the in-list tab
                // layout, using the in-list item's tab config.
                if (userScrolling) {
                    // infoTabLayout is null while the tab row is off screen.
                    recyclerView.syncTabSelector(
                        tlInfo,
                        infoTabLayout,
                        getTabIndexMap(),
                        tabSelectedListener,
                        (doctorInfoAdapter.getItem(positionTabLayout) as FilterTabsItem).tabConfig,
                    )
                }
            }
        })
    }

    /**
     * Wires the header buttons and shows the doctor's description on the call button.
     */
    private fun setupHeader() {
        ivClose.setOnClickListener(::onCloseClicked)
        tvButtonInfo.text = doctor?.description
        cvButton.setOnClickListener(::onCallClicked)
        // bindFavouriteButton runs after this and sets its own click listener on
        // incButtons.cvFavourite.
        cvFavourite.setOnClickListener { }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Needs the work places load to have succeeded; none gives a toast, exactly one goes straight
     * to the services sheet, and several ask for a work place first.
     */
    private fun onCallClicked(view: View) {
        val doctor = doctor ?: return
        // Read from the current LiveData value, so a tap before loading finishes shows the error
        // toast.
        val consultants = downloadViewModel.workPlaces.value

        // Any non-success value, including no value yet, ends here.
        if (consultants !is Result.Success) {
            requireActivity().showToast(getString(R.string.unable_to_get_list_clinic_doctors))
            return
        }

        when {
            // A successful load with no work places means there is nothing to book.
            consultants.data.isEmpty() -> {
                requireActivity().showToast(getString(R.string.no_associated_clinics))
            }
            // With one work place its clinic name titles the services sheet, empty when the place
            // has no name.
            consultants.data.size == 1 -> {
                val brimeMex = consultants.data.first().place
                val clinicName = brimeMex?.name ?: ""
                requireActivity().showServicesSheet(
                    doctor.servicePrices,
                    clinicName = clinicName,
                ) {
                    // Looked up after the service is picked, so callViewModelOf reflects the
                    // clinic actually used.
                    val consultant = findConsultant(consultants.data.first().place)
                    // A clinic without an available consultant still allows an emergency
                    // consultation; any other service then shows the unavailable toast.
                    if (consultant == null && it == Service.EMERGENCY_CONSULTATION) {
                        chatViewModel.startEmergencyConsultation()
                    } else if (consultant != null) {
                        callToDoctorAction(consultant)
                    } else {
                        requireActivity()
                            .showToast(getString(R.string.clinic_registration_is_temporarily_unavailable))
                    }
                }
            }
            else -> {
                // Same flow as the single work place case, after the user has chosen one.
                requireActivity().showWorkPlacesSheet(consultants.data) { workPlace ->
                    val clinicName = workPlace.place?.name ?: ""
                    requireActivity().showServicesSheet(
                        doctor.servicePrices,
                        clinicName = clinicName,
                    ) {
                        // A clinic without working times gives no consultant here, for example
                        // leaving only the emergency option.
                        val consultant = findConsultant(workPlace.place)
                        if (consultant == null && it == Service.EMERGENCY_CONSULTATION) {
                            chatViewModel.startEmergencyConsultation()
                        } else if (consultant != null) {
                            callToDoctorAction(consultant)
                        } else {
                            requireActivity()
                                .showToast(getString(R.string.clinic_registration_is_temporarily_unavailable))
                        }
                    }
                }
            }
        }
    }

    /**
     * Hidden tab ids changed, so both the in-list tab row and the sticky tab bar are updated.
     */
    private fun refreshTabs() {
        val infoData = (doctorInfoAdapter.getItem(positionTabLayout) as FilterTabsItem)
        // The in-list item keeps its own copy of the hidden ids and must be rebound to show the
        // change.
        infoData.setHideItemList(availableTabs)
        doctorInfoAdapter.notifyItemChanged(positionTabLayout)
        // The sticky bar is updated directly, since it is not part of the adapter.
        tlInfo.hideTabs(availableTabs)
    }

}
