package com.jalvelix.mobile.features.main

import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.StandInsRule
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.activity.HostActivity
import app.navigation.openHost
import app.state.TokenStorage
import app.calls2.CallDependencies
import app.melbevex.login.MelbevexLoginViewModel
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.UserPreferences
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import consultant.chats.ConsultantChatFragment
import consultant.chats.ConsultantChatsFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import melbevex.MelbevexApi
import org.koin.core.context.GlobalContext
import com.jalvelix.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Screens that host other screens: HostActivity opened by openHost (J96) with the type the
 * consultant's coaches tab uses, and a consultant's chat list page (J65).
 */
@RunWith(RobolectricTestRunner::class)
class HostAndChatsScreensTest {

    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun hostActivityShowsTheCoachesOfTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        TokenStorage(app).registerToken = signIn("79005550021")
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        caller.openHost("coaches_fragment")
        val intent = shadowOf(caller).nextStartedActivity

        val host = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        val list = host.findViewById<RecyclerView>(R.id.rvCoaches)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val name = list.getChildAt(0).findViewById<TextView>(R.id.tvDoctorName).text.toString()
        assertTrue(name, name.startsWith("Кузнецова Мария"))
        assertEquals("CoachesFragment", host.supportFragmentManager.findFragmentByTag("HostFragment")!!
            .childFragmentManager.fragments.single().tag)
    }

    @Test
    @OptIn(ExperimentalCoroutinesApi::class)
    fun consultantChatPageListsTheChatOnTheGateway() {
        val phone = "79005550022"
        val consultant = standIns.post("/_stub/users",
            """{"phone": $phone, "role": "consultant", "first_name": "Анна", "last_name": "Смирнова", "melbevex_username": "cons1"}""")
        standIns.post("/_stub/doctors", """{"phone": 79005550023, "first_name": "Олег", "last_name": "Орлов", "melbevex_username": "doc1"}""")
        val app = RuntimeEnvironment.getApplication()
        TokenStorage(app).registerToken = signIn(phone)
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        val koin = GlobalContext.get()
        val prefs = koin.get<UserPreferences>()
        prefs.pincode = "1234"
        prefs.id = consultant.get("id").asInt
        prefs.role = UserRoles.CONSULTANT

        // The chat that exists on the gateway: the consultant's app client logged in and wrote to
        // the doctor's chat user.
        runBlocking {
            koin.get<MelbevexApi>().createUser("doc1", "Олег", "pw-doc", 0, 0, "YOUR_MELBEVEX_API_KEY")
        }
        prefs.chatUserName = "cons1"
        prefs.chatPassword = "pw-cons"
        prefs.firstName = "Анна"
        MelbevexLoginViewModel(koin.get(), prefs).login()
        waitFor { CallDependencies.clientManager.isLoggedIn() }
        val repository = CallDependencies.repository
        val doctor = repository.async { repository.requestUser("doc1") }
        waitFor { doctor.isCompleted }
        val conversation = repository.async { repository.getOrCreateConversation(doctor.getCompleted()!!.imId, false, true) }
        waitFor { conversation.isCompleted }
        assertTrue(conversation.getCompleted() != null)

        val intent = android.content.Intent(app, MainActivity::class.java).putExtra("FROM_PIN_CODE_SCREEN", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main = controller.get()
        // The start sync stores the profile's chat name; the next return to the foreground
        // reloads the chats with it.
        waitFor { prefs.melbevexUserName == "cons1" }
        controller.pause().resume()
        val chats = main.supportFragmentManager.primaryNavigationFragment as ConsultantChatsFragment
        waitFor { chats.childFragmentManager.fragments.any { it is ConsultantChatFragment && it.view != null } }
        val page = chats.childFragmentManager.fragments.first { it is ConsultantChatFragment }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvChats)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("Орлов Олег", list.getChildAt(0).findViewById<TextView>(R.id.tvChatName).text.toString())
    }

    /** Signs the phone in on the stand-in as the sign-in screen does, giving the token. */
    private fun signIn(phone: String): String {
        standIns.post("/api/v1/auth/users/", """{"phone": "$phone"}""")
        val code = standIns.smsCode(phone)
        return standIns.post("/api/v1/auth/users/verify_code/", """{"phone": "$phone", "code": "$code"}""").get("token").asString
    }
}
