package com.jalvelix.mobile.features.main

import com.jalvelix.mobile.waitFor
import com.jalvelix.mobile.StandInsRule
import androidx.lifecycle.ViewModelProvider
import app.base.Result
import app.state.FirstTimeRunStep
import app.state.FirstTimeRunStorage
import app.state.TokenStorage
import app.state.UserPreferences
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import company.DoctorInfoCompanyViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The main screen, opened after the PIN, syncs the profile, the chat user and (for a doctor) the
 * company from the backend stand-in (J12).
 */
@RunWith(RobolectricTestRunner::class)
class StartSyncTest {

    @get:Rule
    val standIns = StandInsRule()

    @Test
    fun startSyncsProfileChatUserAndCompanyFromTheBackend() {
        val phone = "79005550011"
        val doctor = standIns.post("/_stub/doctors", """{"phone": $phone, "first_name": "Олег", "last_name": "Орлов"}""")
        val id = doctor.get("id").asInt
        standIns.post("/_stub/doctor_info_companies", """{"user": $id, "name": "ООО Орлов", "checking_account": "4070", "inn": "7701"}""")
        val app = RuntimeEnvironment.getApplication()
        TokenStorage(app).registerToken = signIn(phone)
        FirstTimeRunStorage(app).markStepDone(FirstTimeRunStep.FIRST_TIME_RUN)
        // What PIN creation left: the PIN, and the id and role of the user it fetched then.
        val prefs = UserPreferences(app)
        prefs.pincode = "1234"
        prefs.id = id
        prefs.role = UserRoles.DOCTOR

        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().intent.putExtra("FROM_PIN_CODE_SCREEN", true)
        val main = controller.setup().get()
        val company = ViewModelProvider(main).get(DoctorInfoCompanyViewModel::class.java)

        waitFor { prefs.firstName == "Олег" && prefs.chatUserName.isNotEmpty() && company.companyResult.value != null }
        assertEquals("user$id", prefs.chatUserName)
        assertEquals("ООО Орлов", (company.companyResult.value as Result.Success).data.name)
    }

    /** Signs the phone in on the stand-in as the sign-in screen does, giving the token. */
    private fun signIn(phone: String): String {
        return standIns.signIn(phone).get("token").asString
    }
}
