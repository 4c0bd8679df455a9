/*
 * Hosts the main screen: a bottom navigation bar whose menu depends on the stored role, with one
 * fragment per tab kept in the fragment manager and swapped by hiding and showing. onCreate runs
 * in a fixed order: splash or theme, the first-run or pincode redirect, the layout, the observers,
 * the push token upload, user sync and loads, navigation to the push state's tab or the role's
 * main tab, and then loads driven by the push state. The loads report back through the observers
 * registered earlier. Those observers open chat, exercise, medicine and article screens, show
 * toasts, or update the unread badges.
 */
package com.jalvelix.mobile.features.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import app.articles.UsefulArticleViewModel
import app.ui.badge.NavigationBadge
import app.base.HostFragment
import app.base.InjectedActivity
import app.base.Result
import calls.CallManagerHolder
import app.certificates.MainViewModel
import app.chat4.ChatInfo
import consultant.chats.ChatType
import consultant.chats.ConsultantChatsFragment
import consultant.chats.ConsultationChatsViewModel
import app.chat2.ChatViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.articles.ArticleResponseKt.toUsefulArticle
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.core.data.remote.models.push.PushRequest
import com.jalvelix.mobile.core.data.remote.models.treatment.UserCourseExerciseResponse
import com.jalvelix.mobile.core.data.remote.models.treatment.UserCourseMedicineResponse
import com.jalvelix.mobile.core.data.remote.models.treatment.UserCourseExerciseResponseKt.toExerciseTask
import com.jalvelix.mobile.core.data.remote.models.treatment.UserCourseMedicineResponseKt.toMedicineTask
import com.jalvelix.mobile.core.push.PushType
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity
import company.DoctorInfoCompanyViewModel
import app.diary2.DiaryFragment
import app.consultant.pager.MyDoctorFragment
import app.doctor.treatment.DoctorTreatmentFragment
import ui.home.HomeFragment
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.log
import logging.logError
import app.navigation.openFillDoctorInfo
import app.navigation.openExerciseOverview
import app.navigation.openMedicineOverview
import app.navigation.openOnboardingFinished
import app.navigation.openPincodeAuth
import app.navigation.openUsefulArticleDetail
import app.navigation.turnScreenOnAndUnlock
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.patients.PatientsFragment
import profile.ProfileFragment
import push.PushState
import search.SearchViewModel
import app.state.FirstTimeRunStep
import app.treatment.TreatmentFragment
import app.pager2.UsefulFragment
import util.showRetry
import app.util2.showToast

@Suppress("TooManyFunctions")
class MainActivity : InjectedActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener {

    private val pushViewModel: MainViewModel by viewModel()
    private val authViewModel: ChatViewModel by viewModel()
    private val userViewModel: ConsultationChatsViewModel by viewModel()
    private val presenceViewModel: DoctorInfoCompanyViewModel by viewModel()
    private val sessionViewModel: SearchViewModel by viewModel()
    private val articleViewModel: UsefulArticleViewModel by viewModel()

    /**
     * Read on first use from the intent the activity was created with. onNewIntent never calls
     * setIntent, so a later intent does not change this value.
     */
    private val shouldAcceptCall by lazy {
        intent.getBooleanExtra("should_accept_call", false)
    }

    /**
     * Hides the current primary fragment and shows the one stored under [tag],
     * adding [fragment] when no fragment with that tag exists yet.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        // Only one tab fragment stays visible. On the first call there is no primary fragment yet,
        // so nothing is hidden.
        supportFragmentManager.primaryNavigationFragment?.let { transaction.hide(it) }
        var f = fragment
        // When the tag already exists, the freshly built fragment is dropped and the existing one
        // is shown, so its state survives. For example, a second tap on iHome builds a new
        // HomeFragment but re-shows the first one.
        val existing = supportFragmentManager.findFragmentByTag(tag)
        if (existing == null) {
            transaction.add(fragmentContainer.id, fragment, tag)
        } else {
            transaction.show(existing)
            f = existing
        }
        // Marking the primary navigation fragment is what lets the next call know which fragment
        // to hide.
        transaction.setPrimaryNavigationFragment(f)
        transaction.setReorderingAllowed(true)
        // commitNow applies the change at once, so the next findFragmentByTag already sees the
        // fragment added here.
        transaction.commitNow()
    }

    private fun checkFirstRun() {
        // A launch that accepts a call skips every onboarding and pincode redirect.
        if (shouldAcceptCall) {
            return
        }

        when {
            // Only the first branch that matches runs. A first run forces the PATIENT role and
            // marks the step done before opening onboarding. An empty pincode also goes to
            // onboarding. Otherwise pincode auth opens, with push_state forwarded, unless this
            // launch came from the pincode screen. None of the branches finishes this activity, so
            // onCreate carries on.
            callManager.isFirstTimeRun -> {
                chatSettings.setRole(UserRoles.PATIENT)
                callManager.markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
                this.openOnboardingFinished(FirstTimeRunStep.FIRST_TIME_RUN)
            }
            chatSettings.pincode.isEmpty() -> {
                this.openOnboardingFinished(FirstTimeRunStep.FIRST_TIME_RUN)
            }
            !intent.getBooleanExtra("FROM_PIN_CODE_SCREEN", false) -> {
                this.openPincodeAuth(intent.getParcelableExtra<PushState>("push_state"))
            }
        }
    }

    private fun checkPushToken() {
        // The upload is attempted only while the token is not yet marked uploaded and is
        // non-empty.
        if (!messageRepository.isUploaded && messageRepository.registerToken.isNotEmpty()) {
            // The upload runs on GlobalScope, so it is not cancelled with the activity. A failed
            // response or an exception leaves isUploaded false, and the next onCreate tries again.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val token = messageRepository.registerToken
                    val response = imageLoader.sendPush(PushRequest(token, "android"))
                    if (response.isSuccessful) {
                        messageRepository.isUploaded = true
                        log("Successfully uploaded firebase token")
                    } else {
                        messageRepository.isUploaded = false
                        log("Failed uploading firebase token")
                    }
                } catch (e: Exception) {
                    messageRepository.isUploaded = false
                    logError("Error during uploading firebase token")
                }
            }
        }
    }

    private fun observeViewModels() {
        // The conversation list is only logged, as a size.
        CallManagerHolder.get().conversations.observe(
            this,
            TabCountObserver()
        )
        // A true value from authViewModel shows the host progress and false dismisses it. An error
        // shows a connection toast, and the result is ignored here because dialogLiveData handles
        // it.
        authViewModel.observe(
            this,
            { show -> if (show) hostActivity.show() else hostActivity.dismiss() },
            { showToast(getString(R.string.error_check_inet_connection)) },
            IgnoreResultHandler
        )
        authViewModel.dialogLiveData.observe(this) {
            handleChatState(it)
        }
        pushViewModel.observe(this, IgnoreBooleanHandler, IgnoreErrorHandler, IgnoreUserResultHandler)
        // Only an explicit true switches to the patients tab; null and false do nothing.
        chatSettings.loginState.observe(this) { openPatients ->
            if (openPatients == true) {
                selectTab(R.id.doctor_item_patients)
            }
        }
        // The stored chat login is logged in at once, as on every resume.
        pushViewModel.chatUserStored.observe(this) { voxiViewModel.login() }
        pushViewModel.getExerciseState.observe(this) {
            handleExerciseState(it)
        }
        pushViewModel.getMedicineState.observe(this) {
            handleMedicineState(it)
        }
        presenceViewModel.companyResult.observe(this) {
            handleError(it)
        }

        getArticleState()

        pushViewModel.loading.observe(this) { }

        // The count the chat repository takes on each incoming message and read receipt, as a full load's.
        userViewModel.voxSession.getUnreadMessagesCountLiveData().observe(this) { userViewModel.unreadCounts.value = it }
        // A null count is skipped. The badge goes on the chat tab of the current role, and other
        // roles get no badge.
        userViewModel.unreadCounts.observe(this) { timestamp ->
            timestamp ?: return@observe
            val unreadMsgTimestamp = timestamp
            when (chatSettings.role) {
                UserRoles.PATIENT -> {
                    NavigationBadge.companion.setBadge(this, bottomNavigationView, R.id.iChat, unreadMsgTimestamp)
                }
                UserRoles.CONSULTANT, UserRoles.SUPPORT -> {
                    NavigationBadge.companion.setBadge(this, bottomNavigationView, R.id.consultant_chats, unreadMsgTimestamp)
                }

                else -> Unit
            }
        }
    }

    /**
     * Success opens the chat screen for the conversation's uuid and user, and an error shows its
     * message. Any other result is ignored.
     */
    private fun handleChatState(it: Result<ChatInfo, String>) {
        if (it is Result.Success) {
            with(it.data) {
                ActiveChatActivity.start(this@MainActivity, conversation.uuid, user, null)
            }
        } else if (it is Result.Error) {
            showToast(it.error)
        }
    }

    private fun handleExerciseState(it: Result<UserCourseExerciseResponse, String>) {
        if (it is Result.Success) {
            this.openExerciseOverview(
                toExerciseTask(it.data)
            )
        } else if (it is Result.Error) {
            showToast(it.error)
        }
    }

    private fun handleMedicineState(it: Result<UserCourseMedicineResponse, String>) {
        if (it is Result.Success) {
            this.openMedicineOverview(
                toMedicineTask(it.data)
            )
        } else if (it is Result.Error) {
            showToast(it.error)
        }
    }

    /**
     * Only an error reacts. Its retry action opens the fill-doctor-info screen, and successes are
     * ignored.
     */
    private fun handleError(it: Result<*, *>) {
        if (it is Result.Error) {
            showRetry({
                this.openFillDoctorInfo()
            })
        }
    }

    private fun getArticleState() {
        // The observer is registered from observeViewModels before onCreate can request an
        // article, so the requested article reaches it.
        articleViewModel.articles.observe(this) {
            if (it is Result.Success) {
                this.openUsefulArticleDetail(toUsefulArticle(it.data))
            } else if (it is Result.Error) {
                showToast(it.error)
            }
        }
    }

    private fun navigateToTab(tabId: Int): Boolean {
        // Some branches show their fragment and return at once, while others yield a fragment and
        // tag pair that is shown at the end. Every path returns true, so the bar marks the item
        // selected. An unknown id changes no fragment. iUseful and doctor_item_useful share one
        // tag, so they re-show the same instance.
        val (fragment, tag) = when (tabId) {
            R.id.iHome -> {
                showFragment(
                    HomeFragment.newInstance(),
                    "HomeFragment"
                )
                return true
            }
            R.id.iMedicalCard -> {
                DiaryFragment() to "DiaryRecordsFragment"
            }
            R.id.iMyAssignments -> {
                TreatmentFragment.companion.newInstance() to "TreatmentFragment"
            }
            R.id.iUseful -> {
                showFragment(
                    UsefulFragment.newInstance(),
                    "UsefulArticleFragment"
                )
                return true
            }
            R.id.iChat -> {
                ConsultantChatsFragment.companion.newInstance(
                    ChatType.ADMINS_CHATS
                ) to "ConsultantChatsFragment"
            }
            R.id.consultant_item_doctors -> {
                MyDoctorFragment.Companion.newInstance() to "MyDoctorFragment"
            }
            R.id.consultant_item_coaches -> {
                HostFragment.factory.create("coaches_fragment") to "HostFragment"
            }
            R.id.consultant_chats -> {
                ConsultantChatsFragment.companion.newInstance(
                    ChatType.PATIENTS_CHATS
                ) to "ConsultantChatsFragment"
            }

            R.id.consultant_item_profile -> {
                ProfileFragment() to "DoctorProfileFragment"
            }
            R.id.doctor_home -> {
                showFragment(
                    HomeFragment.newInstance(),
                    "HomeFragment"
                )
                return true
            }
            R.id.doctor_item_treatment -> {
                DoctorTreatmentFragment.newInstance() to "DoctorTreatmentFragment"
            }
            R.id.doctor_item_patients -> {
                PatientsFragment.companion.createInstance() to "PatientsFragment"
            }
            R.id.doctor_item_useful -> {
                showFragment(
                    UsefulFragment.newInstance(),
                    "UsefulArticleFragment"
                )
                return true
            }
            else -> return true
        }

        showFragment(fragment, tag)
        return true
    }

    private fun handleLoading(show: Boolean) {
        // The bar is hidden while loading and shown again when loading ends.
        bottomNavigationView.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return navigateToTab(item.itemId)
    }

    fun selectTab(tabId: Int) {
        // With the listener attached, setting selectedItemId makes the bar call
        // onNavigationItemSelected, which swaps the fragment.
        bottomNavigationView.selectedItemId = tabId
    }

    private fun setupNavigation(tabId: Int) {
        // The menu is cleared first so that inflating again does not add duplicate items.
        bottomNavigationView.menu.clear()
        bottomNavigationView.inflateMenu(
            when (chatSettings.role) {
                UserRoles.PATIENT -> R.menu.patient_navigation_v2
                UserRoles.CONSULTANT, UserRoles.SUPPORT -> R.menu.consultant_navigation
                UserRoles.COACH -> R.menu.coach_navigation
                else -> R.menu.doctor_navigation
            }
        )
        // The listener is set before selectedItemId is assigned, so that assignment already calls
        // navigateToTab for a tab in the menu. The direct call below then finds the tag and only
        // re-shows the same fragment. For an id missing from this role's menu, only the direct
        // call shows a fragment.
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
        bottomNavigationView.selectedItemId = tabId

        navigateToTab(tabId)
    }

    override fun onBackPressed() {
        // A missing main tab item falls back to id 0.
        val mainTabItemId: Int = bottomNavigationView.menu.findItem(
            chatSettings.role.mainTab
        )?.itemId ?: 0
        // Back first returns to the role's main tab. For example, on the patients tab, back
        // selects the main tab, and a second back leaves the activity.
        if (bottomNavigationView.selectedItemId != mainTabItemId) {
            selectTab(mainTabItemId)
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // On S and above, the splash screen is installed before super.onCreate; older versions set
        // the app theme directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) installSplashScreen()
        else setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)

        // checkFirstRun may start another screen, but setup here still continues.
        checkFirstRun()

        setContentView(R.layout.activity_main)

        // Observers are registered before any load below, so their results always reach a
        // registered observer.
        observeViewModels()

        checkPushToken()

        pushViewModel.syncUserData()
        pushViewModel.loadChatUser()

        // Only non-patient roles check the company. An error result from that check shows the
        // retry offer through handleError.
        if (chatSettings.role != UserRoles.PATIENT) {
            presenceViewModel.checkCompany()
        }

        val pushType = intent.getParcelableExtra<PushState>("push_state")

        // A tab carried in the push state overrides the role's main tab.
        setupNavigation(tabId = pushType?.tab ?: chatSettings.role.mainTab)


        if (pushType != null) {
            // Each load is skipped when the push carries no id. The results arrive through
            // getExerciseState, getMedicineState or articles, which open the matching detail
            // screen or show a toast.
            when (pushType.type) {
                PushType.EXERCISE -> pushType.id?.let { pushViewModel.loadUserCourseExercise(it.toInt()) }
                PushType.MEDICINE -> pushType.id?.let { pushViewModel.loadUserCourseMedicine(it.toInt()) }
                PushType.ARTICLE  -> pushType.id?.let { articleViewModel.getArticle(it.toInt()) }
                else -> Unit
            }
            // A push that carries a user hands it to authViewModel and reloads the chats.
            pushType.user?.let {
                authViewModel.setUser(it)
                userViewModel.loadChats()
            }
        }

        turnScreenOnAndUnlock()

        // Loading state from sessionViewModel toggles the bottom bar through handleLoading.
        sessionViewModel.isLoading().observe(this) {
            handleLoading(it)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        log("New Intent has arrived")
        // A call-accept flag on a later intent is only logged here.
        if (intent?.getBooleanExtra("should_accept_call", false) == true) {
            log("Starting CallActivity from MainActivity by Background Push Event...")
        }
    }

    override fun onResume() {
        super.onResume()
        // The refresh and the session start run on every resume, not only after onCreate.
        userViewModel.refreshAll()
        userViewModel.startSession()
    }

    companion object
}
