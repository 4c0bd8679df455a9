/*
 * Drives PersonalDataViewModel, taken from Koin's GlobalContext, through its doctor education and
 * work place calls, and checks each outcome in up to three places: the view model's profile
 * result, UserPreferences or DoctorNoteRepository, and the backend read back over HTTP.
 * signInDoctor must run first in every test, because it creates the doctor, stores the session
 * where the app keeps it and fills the doctorId and token fields that get needs. Each call is
 * followed by waitFor on getProfileResult. The result is set back to null before a later call, so
 * that the wait sees the new answer and not the one before it.
 */
package com.jalvelix.mobile.features.main.profile

import app.base.Result
import app.doctor.notes.DoctorNoteRepository
import app.personaldata.PersonalDataViewModel
import app.state.TokenStorage
import app.state.UserPreferences
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

/**
 * J88, the doctor's part: qualification, education and work places through PersonalDataViewModel
 * (no screen calls these yet), as Koin builds it, signed in as a doctor against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DoctorQualificationTest {

    /**
     * JUnit applies the rule around each test; its baseUrl, post and signIn serve the helpers
     * below.
     */
    @get:Rule
    val standIns = StandInsRule()

    /**
     * Both fields are filled by signInDoctor. get sends token, so calling get before signInDoctor
     * throws on the uninitialised lateinit.
     */
    private var doctorId = 0
    private lateinit var token: String

    @Test
    fun qualificationAndEducationAreSavedOnTheDoctorAndThenChanged() {
        val model = signInDoctor()
        // The qualification and category are checked on the returned user, and the university,
        // faculty, specialty and year are checked in an education record.
        model.createDoctorEducation("МГМУ им. Сеченова", "Лечебный", "Неврология", 2010, "Врач-невролог", "Первая категория")
        // waitFor keeps polling until the call has posted some result.
        waitFor { model.getProfileResult().value != null }
        val user = (model.getProfileResult().value as Result.Success).data
        // The one category string passed in comes back as a one-element list on the user.
        assertEquals("Врач-невролог" to listOf("Первая категория"), user.qualification to user.category)
        // single() fails unless the doctor has exactly one education, so the create wrote one
        // record.
        val education = get("/api/v1/doctors/$doctorId/educations/").asJsonArray.single().asJsonObject
        assertEquals(listOf("МГМУ им. Сеченова", "Лечебный", "Неврология", "2010"),
            listOf("university", "faculty", "specialty", "year_of_end").map { education.get(it).asString })

        // Without this reset, the create's Success would satisfy the next waitFor before the
        // update answers.
        model.getProfileResult().value = null
        // The update targets the record id the backend gave. It moves the year from 2010 to 2012
        // and the category to the higher one.
        model.updateDoctorEducation(education.get("id").asInt, "МГМУ им. Сеченова", "Лечебный", "Неврология", 2012, "Врач-невролог", "Высшая категория")
        waitFor { model.getProfileResult().value != null }
        assertEquals(listOf("Высшая категория"), (model.getProfileResult().value as Result.Success).data.category)
        // A fresh UserPreferences shows that the update also stored the new category on the
        // device.
        assertEquals(listOf("Высшая категория"), UserPreferences(RuntimeEnvironment.getApplication()).user.category)
        // single() again shows the update changed the record in place instead of adding a second
        // one.
        assertEquals(2012, get("/api/v1/doctors/$doctorId/educations/").asJsonArray.single().asJsonObject.get("year_of_end").asInt)
    }

    @Test
    fun workPlaceIsCreatedAtItsClinicAndThenMoved() {
        val model = signInDoctor()
        // The work place takes clinic 1's name as read from the backend.
        val clinic = get("/api/v1/clinics/1/").asJsonObject.get("name").asString
        model.createDoctorWorkPlace(clinic, "Москва, ул. Арбат, 10")
        waitFor { model.getProfileResult().value != null }
        assertTrue(model.getProfileResult().value is Result.Success)
        val place = get("/api/v1/doctors/$doctorId/work_places/").asJsonArray.single().asJsonObject
        // Besides the name and address, the record carries a post value and a nested place whose
        // id is 1, the clinic that was named. All four values are compared as strings.
        assertEquals(listOf(clinic, "Москва, ул. Арбат, 10", "344000", "1"),
            listOf(place.get("name"), place.get("address"), place.get("post"), place.getAsJsonObject("place").get("id")).map { it.asString })
        // The repository is taken once and checked again after the update, so the same instance
        // must reflect both the create and the move.
        val notes = GlobalContext.get().get<DoctorNoteRepository>()
        assertEquals(listOf(clinic), notes.workPlaces.map { it.name })

        model.getProfileResult().value = null
        model.updateDoctorWorkPlace(place.get("id").asInt, clinic, "Москва, ул. Арбат, 12")
        waitFor { model.getProfileResult().value != null }
        // The update answers with the doctor's own user, whose id equals the stored doctorId.
        assertEquals(doctorId, (model.getProfileResult().value as Result.Success).data.id)
        assertEquals("Москва, ул. Арбат, 12", get("/api/v1/doctors/$doctorId/work_places/").asJsonArray.single().asJsonObject.get("address").asString)
        assertEquals(listOf("Москва, ул. Арбат, 12"), notes.workPlaces.map { it.address })
    }

    @Test
    fun aRefusedQualificationLeavesTheEducationUnsavedAndAnUnknownWorkPlaceIsNotChanged() {
        val model = signInDoctor()
        // Another doctor's profile cannot be changed: the qualification fails and no education is written.
        UserPreferences(RuntimeEnvironment.getApplication()).id = 1
        // The stored id now points at user 1, so the qualification request concerns another
        // profile.
        model.createDoctorEducation("МГМУ им. Сеченова", "Лечебный", "Неврология", 2010, "Врач-невролог", "Первая категория")
        waitFor { model.getProfileResult().value != null }
        assertEquals(Result.Error("Ошибка обновления данных квалификации"), model.getProfileResult().value)
        // Adding both users' counts shows that no education was written under either id.
        assertEquals(0, get("/api/v1/doctors/$doctorId/educations/").asJsonArray.size() + get("/api/v1/doctors/1/educations/").asJsonArray.size())

        // No work place exists in this test, so 9999 matches none.
        model.updateDoctorWorkPlace(9999, "Клиника", "Москва")
        // The result is not reset here, so the test waits for a value that differs from the
        // previous error to see the new answer.
        waitFor { model.getProfileResult().value != Result.Error("Ошибка обновления данных квалификации") }
        assertEquals(Result.Error("Ошибка обновления места работы"), model.getProfileResult().value)
    }

    /** A doctor signed in by SMS code, the token and id stored as the app keeps them; the view model Koin builds. */
    private fun signInDoctor(): PersonalDataViewModel {
        val phone = "79005550301"
        // The phone goes into the JSON unquoted, as a number. The doctor starts with one category,
        // which the first test replaces.
        doctorId = standIns.post("/_stub/doctors", """{"phone": $phone, "first_name": "Олег", "last_name": "Орлов", "category": ["Вторая категория"]}""").get("id").asInt
        token = standIns.signIn(phone).get("token").asString
        val app = RuntimeEnvironment.getApplication()
        // The token, id and role are stored before Koin builds the view model, the same order the
        // app's sign-in follows.
        TokenStorage(app).registerToken = token
        val prefs = UserPreferences(app)
        prefs.id = doctorId
        prefs.role = UserRoles.DOCTOR
        // The type comes from the return type, so Koin is asked for PersonalDataViewModel.
        return GlobalContext.get().get()
    }

    /**
     * Sends an authorised GET and parses the whole body. It returns a JsonElement because the
     * education and work place paths answer with arrays. HttpURLConnection throws from inputStream
     * on an error status, which fails the test.
     */
    private fun get(path: String): JsonElement {
        val connection = URL(standIns.baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Token $token")
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText())
    }
}
