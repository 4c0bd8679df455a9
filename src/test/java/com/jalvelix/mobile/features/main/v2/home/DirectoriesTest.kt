package com.jalvelix.mobile.features.main.v2.home

import com.jalvelix.mobile.build
import com.jalvelix.mobile.oneRowAbove
import com.jalvelix.mobile.placeOf
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.clinic.BrimeMex
import com.jalvelix.mobile.features.main.useful.clinics.BrimeMexDetailActivity
import com.jalvelix.mobile.features.main.CertificatesActivity
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import app.obnomex.DirectoryRemoteSource
import app.state.FilterRepository
import app.state.TokenStorage
import app.state.UserPreferences
import com.jalvelix.mobile.R
import com.jalvelix.mobile.StandInsRule
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles
import com.jalvelix.mobile.features.main.filter.FacilityType
import com.jalvelix.mobile.features.main.filter.FilterActivity
import com.jalvelix.mobile.features.main.v2.home.clinics.directory.ClinicsDirectoryActivity
import com.jalvelix.mobile.features.main.v2.home.coaches.directory.CoachDirectoryActivity
import com.jalvelix.mobile.features.main.v2.home.laboratories.LaboratoriesDirectoryActivity
import com.jalvelix.mobile.features.main.v2.home.location.ChoosingLocationActivity
import com.jalvelix.mobile.features.main.v2.home.location.subway.SubwaySearchingActivity
import com.jalvelix.mobile.features.main.v2.home.specialization.SpecializationActivity
import com.jalvelix.mobile.features.main.v2.home.specialization.doctors_directory.DoctorsDirectoryActivity
import com.jalvelix.mobile.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import signin.SignInRepository
import java.time.Duration
import com.google.gson.JsonParser
import java.net.URL
import specialization.Specialization
import ui.home.HomeFragment

/**
 * The home tab and the directories it leads to (#12, J16–J24): each screen is reached the way the
 * app reaches it (a tap on the caller, or the Intent the caller started) and shows what the backend
 * stand-in answered for the records the test posted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class DirectoriesTest {

    @get:Rule
    val standIns = StandInsRule()

    /** J16: the tiles, the city, favourites and a popular specialization open their screens; a query shows results. */
    @Test
    fun homeTabOpensItsScreensAndSearches() {
        signIn()
        val home = home()
        waitFor { texts(home).contains("Невролог") }

        assertEquals(home.getString(R.string.home_choose_city), home.findViewById<TextView>(R.id.tvCity).text.toString())
        assertEquals(ChoosingLocationActivity::class.java.name, tap(home, R.id.tvCity).component!!.className)
        assertEquals("FavouriteActivity", tap(home, R.id.ivFavourites).component!!.shortClassName.substringAfterLast('.'))
        val doctors = tap(home, R.id.clDoctors)
        assertEquals(SpecializationActivity::class.java.name, doctors.component!!.className)
        assertEquals(FacilityType.Doctor, doctors.getSerializableExtra("filter_mode"))
        assertEquals(FacilityType.Clinic, tap(home, R.id.clClinics).getSerializableExtra("filter_mode"))
        assertEquals(LaboratoriesDirectoryActivity::class.java.name, tap(home, R.id.clLaboratories).component!!.className)
        assertEquals(CoachDirectoryActivity::class.java.name, tap(home, R.id.clCoaches).component!!.className)
        clickText(home, "Невролог")
        val directory = shadowOf(home).nextStartedActivity
        assertEquals(DoctorsDirectoryActivity::class.java.name, directory.component!!.className)

        home.findViewById<SearchView>(R.id.svSearch).setQuery("Иванова", false)
        pastDebounce()
        waitFor { texts(home).any { it.contains("Иванова") } }
    }

    /** J17, J16: a country picked on the location screen, then a city found by its name there, becomes the directories' and the home tab's city. */
    @Test
    fun chosenCountryAndCityNarrowTheDoctorsDirectory() {
        signIn()
        val country = standIns.post("/_stub/countries", """{"name": "Беларусь"}""").get("id").asInt
        val city = standIns.post("/_stub/cities", """{"name": "Минск", "region": "Минская область", "country": "Беларусь", "country_id": $country}""").get("id").asInt
        standIns.post("/_stub/doctors", doctor("Минская", "Невролог", """"city": $city"""))
        val home = home()
        val screen = build(tap(home, R.id.tvCity))
        waitFor { texts(screen).contains("Москва") }

        screen.findViewById<View>(R.id.countryText).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val countries = listIn(sheet.window!!.decorView)!!
        waitFor { rows(countries).contains("Беларусь") }
        tapRow(countries, "Беларусь", R.id.clCountry)
        waitFor { !sheet.isShowing }
        assertEquals("Беларусь", screen.findViewById<TextView>(R.id.countryText).text.toString())
        screen.findViewById<SearchView>(R.id.searchView).setQuery("Мин", false)
        pastDebounce()
        waitFor { texts(screen).contains("Минск") }
        row(screen, "Минск").findViewById<View>(R.id.cardItem).performClick()

        assertTrue(screen.isFinishing)
        assertEquals("Минск", koin<FilterRepository>().selectedCity!!.name)
        assertEquals("Беларусь", koin<FilterRepository>().selectedCountry!!.name)
        assertEquals("Минск", home.findViewById<TextView>(R.id.tvCity).text.toString())
        val directory = open(home) { clickText(this, "Невролог") }
        waitFor { rows(directory, R.id.rvDoctors).any { it.contains("Минская") } }
        assertFalse(rows(directory, R.id.rvDoctors).any { it.contains("Иванова") })
    }

    /** J19: a specialization tapped on the doctors tile's list opens its directory. */
    @Test
    fun specializationOfTheDoctorsTileOpensItsDirectory() {
        signIn()
        standIns.post("/_stub/doctor_specializations", """{"title": "Эндокринолог", "name": "endocrinologist"}""")
        val home = home()
        val screen = build(tap(home, R.id.clDoctors))
        waitFor { texts(screen).contains("Эндокринолог") }

        clickText(screen, "Эндокринолог")

        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(DoctorsDirectoryActivity::class.java.name, intent.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val chosen = intent.getSerializableExtra("specialization") as List<Specialization>
        assertEquals(listOf("Эндокринолог"), chosen.map { it.title })
    }

    /**
     * J20: the doctors directory lists the doctors of its specialization only, with their clinics'
     * addresses (the first opens the others), and a doctor opens the card; its sort card and sheet first read
     * the current sort, and cheaper, dearer and popular first reorder the list; a specialization added on
     * its filter names the title and is ticked when the filter reopens; J33: a row's booking
     * offers the addresses of the doctor's two work places and books with the consultant of the one picked.
     */
    @Test
    fun doctorsDirectoryListsTheDoctorsOfItsSpecialization() {
        signIn()
        val orlova = standIns.post("/_stub/doctors", doctor("Орлова", "Невролог", """"city": 2, "amount_review": 5""")).get("id").asInt
        standIns.post("/_stub/doctors", doctor("Соколов", "Эндокринолог", """"city": 1"""))
        val days = (0..7).joinToString(",") { """{"day": $it, "work_time_from": "00:00", "work_time_to": "23:59"}""" }
        val clinic = standIns.post("/_stub/clinics", """{"name": "Клиника «Круглосуточная»", "city": 1, "place_type": "clinic",
            "working_times": [$days], "consultants": [{"id": 1, "first_name": "Анна", "last_name": "Иванова", "melbevex_username": "doctor1"}],
            "address": "Москва, Тверская, 1", "addresses": [{"id": 9, "country": "Россия", "region": "Москва", "city": "Москва",
            "street": "Тверская ул.", "building": "1"}], "images": [], "certificates": [], "place_phones": [], "place_emails": [],
            "place_sites": [], "tags": []}""")
        standIns.post("/_stub/doctors_work_places", """{"doctor": $orlova, "name": "Клиника «Круглосуточная»", "place": ${clinic.get("id")}}""")
        standIns.post("/_stub/doctors_work_places", """{"doctor": $orlova, "name": "Клиника «Здоровье»", "place": 1}""")
        val screen = open(home()) { clickText(this, "Невролог") } as DoctorsDirectoryActivity

        assertEquals("Невролог", screen.findViewById<TextView>(R.id.tvDoctorsDirectoryTitle).text.toString())
        waitFor { rows(screen, R.id.rvDoctors).let { all -> all.any { it.contains("Иванова") } && all.any { it.contains("Орлова") } } }
        assertFalse(rows(screen, R.id.rvDoctors).any { it.contains("Соколов") || it.contains("Смирнов") })
        assertEquals(screen.getString(R.string.first_next_to_me), screen.findViewById<TextView>(R.id.tvSortingOption).text.toString())
        screen.findViewById<View>(R.id.cvSortingOption).performClick()
        val sorts = listIn(ShadowDialog.getLatestDialog().window!!.decorView)!!
        assertEquals(View.VISIBLE, rowAt(sorts, 0)!!.findViewById<View>(R.id.ivAccept).visibility) // nearest first, the starting sort the card reads
        // Орлова's first visit costs 3000 and she has 5 reviews, Иванова's 3500 and none
        for ((sort, first) in listOf(R.string.cheaper_first to "Орлова", R.string.more_expensive_first to "Иванова", R.string.popular_first to "Орлова")) {
            screen.findViewById<View>(R.id.cvSortingOption).performClick()
            tapRow(sorts, screen.getString(sort), R.id.clRoot)
            assertEquals(screen.getString(sort), screen.findViewById<TextView>(R.id.tvSortingOption).text.toString())
            waitFor { rows(screen, R.id.rvDoctors).first { it.contains("Орлова") || it.contains("Иванова") }.contains(first) }
        }
        val filter = open(screen) { findViewById<View>(R.id.ivDoctorsDirectoryFilter).performClick() }
        filter.findViewById<View>(R.id.tvSpecializationValue).performClick()
        val request = shadowOf(filter).nextStartedActivityForResult
        val choice = build(request.intent)
        waitFor { texts(choice).contains("Кардиолог") }
        clickText(choice, "Кардиолог")
        choice.findViewById<View>(R.id.btnSpecializationDone).performClick()
        shadowOf(filter).receiveResult(request.intent, shadowOf(choice).resultCode, shadowOf(choice).resultIntent)
        waitFor { screen.findViewById<TextView>(R.id.tvDoctorsDirectoryTitle).text.toString() == "Невролог, Кардиолог" }
        val again = open(screen) { findViewById<View>(R.id.ivDoctorsDirectoryFilter).performClick() }
        assertEquals("Невролог, Кардиолог", again.findViewById<TextView>(R.id.tvSpecializationValue).text.toString())
        val doctors = screen.findViewById<RecyclerView>(R.id.rvDoctors)
        val addresses = (0 until doctors.adapter!!.itemCount).firstNotNullOf { p -> rowAt(doctors, p)?.takeIf { r -> texts(r).any { it.contains("Орлова") } } }
            .findViewById<RecyclerView>(R.id.rvAddresses)
        assertFalse(rows(addresses).any { it.contains("ул. Арбат") })
        rowAt(addresses, 0)!!.apply { assertTrue(texts(this).contains(screen.getString(R.string.more2) + " 2")) }.performClick() // the first address, two others behind it
        waitFor { rows(addresses).any { it.contains("ул. Арбат") } && rows(addresses).any { it.contains("Тверская ул., 12") } }
        tapRow(screen, R.id.rvDoctors, "Орлова", R.id.cvDoctorCard)
        waitFor { screen.supportFragmentManager.findFragmentByTag("DoctorsPageFragment") != null }

        tapRow(screen, R.id.rvDoctors, "Орлова", R.id.cvMainButton)
        val places = listIn(rowAt(listIn(ShadowDialog.getLatestDialog().window!!.decorView)!!, 0)!!)!!
        waitFor { rows(places).containsAll(listOf("Клиника «Круглосуточная»", "Клиника «Здоровье»")) }
        tapRow(places, "Клиника «Круглосуточная»", R.id.clRoot)
        waitFor { get("/api/v1/consultations/").getAsJsonArray("results").size() == 1 }
        assertEquals(1, get("/api/v1/consultations/").getAsJsonArray("results")[0].asJsonObject.get("consultant").asInt)
    }

    /**
     * J21: the clinics of a specialization page in as the list scrolls, sort popular first (the first
     * of its addresses opens the other), and the heart marks a favourite.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun clinicsDirectoryPagesSortsAndSwitchesAFavourite() {
        signIn()
        standIns.post("/_stub/doctor_specializations", """{"title": "Пульмонолог", "name": "pulmonologist"}""")
        val addresses = (1..2).joinToString { """{"id": $it, "country": "Россия", "region": "Москва", "city": "Москва", "street": "Улица $it", "building": "$it"}""" }
        for (i in 1..25) {
            standIns.post("/_stub/clinics", """{"name": "Клиника дыхания $i", "address": "Москва", "city": 1,
                "place_type": "clinic", "clinic_rating": 0, "amount_reviews": ${if (i == 25) 7 else 0}, "tags": [{"id": 9, "name": "Пульмонолог"}],
                "addresses": [${if (i == 25) addresses else ""}], "working_times": [], "images": [], "place_phones": [], "place_emails": [],
                "place_sites": [], "certificates": [], "consultants": []}""")
        }
        val home = home()
        val specializations = build(tap(home, R.id.clClinics))
        waitFor { texts(specializations).contains("Пульмонолог") }
        val screen = open(specializations) { clickText(this, "Пульмонолог") }
        assertTrue(screen is ClinicsDirectoryActivity)
        // Before a sort is picked the card reads the starting order
        assertEquals(screen.getString(R.string.first_next_to_me), screen.findViewById<TextView>(R.id.tvSortingOption).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.rvClinics)
        // Back, the specialization and the filter in a row at the top, then the sort card, then the list
        val card = screen.findViewById<View>(R.id.cvSortingOption)
        assertTrue(oneRowAbove(card, screen.findViewById(R.id.ivBack), screen.findViewById<TextView>(R.id.tvSpecializations).apply { assertEquals("Пульмонолог", text.toString()) }, screen.findViewById(R.id.ivFilter)) && oneRowAbove(list, card))
        waitFor { texts(screen).contains("Клиника дыхания 1") }

        // A page holds 20: the last five come only as the list scrolls to its end
        waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount == 25 }

        screen.findViewById<View>(R.id.cvSortingOption).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        tapRow(listIn(sheet.window!!.decorView)!!, screen.getString(R.string.popular_first), R.id.clRoot)
        assertEquals(screen.getString(R.string.popular_first), screen.findViewById<TextView>(R.id.tvSortingOption).text.toString())
        waitFor { rowAt(list, 0)?.let { texts(it) }.orEmpty().contains("Клиника дыхания 25") }
        val first = rowAt(list, 0)!!.findViewById<RecyclerView>(R.id.rvClinicAddresses)
        assertEquals(1, first.adapter!!.itemCount)
        rowAt(first, 0)!!.performClick()
        waitFor { rows(first).any { it.startsWith("Улица 2, 2") } }

        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        list.layoutManager!!.findViewByPosition(0)!!.findViewById<View>(R.id.cvFavourite).performClick()
        val favourites = koin<DirectoryRemoteSource>()
        waitFor { runBlocking { favourites.getPlaces().body()!!.isNotEmpty() } }
        assertEquals("Клиника дыхания 25", runBlocking { favourites.getPlaces().body()!!.single().name })
    }

    /** J22: the laboratories tile lists the backend's laboratories. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun laboratoriesDirectoryListsTheLaboratories() {
        signIn()
        standIns.post("/_stub/laboratories", """{"name": "Лаборатория «Гемотест»", "address": "Москва", "city": 1,
            "place_type": "laboratory", "laboratory_rating": 0, "amount_reviews": 0, "tags": [], "addresses": [],
            "working_times": [], "images": [], "place_phones": [], "place_emails": [], "place_sites": [],
            "certificates": [], "consultants": []}""")
        val screen = open(home()) { findViewById<View>(R.id.clLaboratories).performClick() }

        waitFor { rows(screen, R.id.rvLaboratoriesDirectory).contains("Лаборатория «Гемотест»") }
        assertTrue(rows(screen, R.id.rvLaboratoriesDirectory).contains("Лаборатория «Анализ»"))
        assertTrue(oneRowAbove(screen.findViewById(R.id.cvSorting), screen.findViewById(R.id.ivBack), screen.findViewById(R.id.ivFilter)))
    }

    /** J23: the coaches tile lists the backend's coaches. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun coachDirectoryListsTheCoaches() {
        signIn()
        standIns.post("/_stub/coaches", """{"first_name": "Олег", "last_name": "Волков", "email": "volkov@fit.test",
            "phone": 79000000033, "city": 1, "coach_specialization": [{"id": 2, "title": "Йога", "name": "yoga"}],
            "description": "Тренер по йоге.", "short_description": "Йога", "job_start_year": "2010",
            "price_online_traning": 1000, "price_offline_traning": 1800, "price_visit_home": 2500,
            "trained_age": [{"id": 1, "name": "Взрослые"}], "is_online": true, "is_lfk": false, "rating": 0,
            "amount_review": 0}""")
        val screen = open(home()) { findViewById<View>(R.id.clCoaches).performClick() }

        waitFor { rows(screen, R.id.rvDirectory).any { it.contains("Волков") } }
        assertTrue(rows(screen, R.id.rvDirectory).any { it.contains("Кузнецова") })
        assertTrue(oneRowAbove(screen.findViewById(R.id.cvBook), screen.findViewById(R.id.ivBack), screen.findViewById(R.id.ivFilter)))
    }

    /**
     * J28: a coach of the directory opens his card: his row with its prices, the five tabs, where
     * he trains by city, his reviews, certificates, about (educations latest first) and document;
     * a tab scrolls to its block, a place opens its card and booking goes on as from his row.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun coachCardShowsItsBlocksAndBooks() {
        signIn()
        val coach = standIns.post("/_stub/coaches", """{"first_name": "Олег", "last_name": "Волков", "city": 1,
            "description": "Тренер по плаванию.", "short_description": "Плавание", "price_online_traning": 1000, "price_offline_traning": 1800,
            "price_visit_home": 2500, "rating": 4.5, "amount_review": 2, "coach_certificates": [{"id": 6, "file": "cert.png", "place": 0}],
            "coach_documents": [{"id": 5, "file_url": "${standIns.baseUrl}/media/diploma.pdf", "filename": "diploma.pdf", "size": 2048, "modified_at": "2026-11-20T10:00:00"}]}""").get("id").asInt
        for ((place, city) in listOf("Бассейн «Волна»" to "Москва", "Бассейн «Нева»" to "Санкт-Петербург")) {
            val centre = standIns.post("/_stub/fitness_centres", """{"name": "$place", "place_type": "fitness_centre", "city": 1,
                "addresses": [{"id": 1, "city": "$city", "street": "Морская", "building": "1"}], "working_times": [], "images": [],
                "place_phones": [], "place_emails": [], "place_sites": [], "certificates": [], "consultants": [], "tags": []}""").get("id")
            standIns.post("/_stub/coaches_work_places", """{"coach": $coach, "name": "$place", "post": "Тренер", "fitness_centre": $centre}""")
        }
        for ((year, university) in listOf(2008 to "РГУФК", 2012 to "МГУ"))
            standIns.post("/_stub/coaches_educations", """{"coach": $coach, "university": "$university", "faculty": "Спорт", "specialty": "Плавание", "year_of_end": $year}""")
        standIns.post("/_stub/coaches_work_experience", """{"coach": $coach, "name_company": "Бассейн «Чайка»", "date_start": "2012", "date_end": "2020", "position": "Тренер"}""")
        standIns.post("/_stub/coaches_internships", """{"coach": $coach, "name_company": "Академия плавания", "date_start": "2019", "date_end": "2019"}""")
        for ((user, comment) in listOf(1 to "Научил плавать", 2 to "Хорошие тренировки"))
            standIns.post("/_stub/ratings", """{"target": "coaches", "target_id": $coach, "coach": $coach, "user": $user, "rating": 5, "comment": "$comment", "created_at": "2026-12-0${user}T10:00:00"}""")
        val directory = open(home()) { findViewById<View>(R.id.clCoaches).performClick() } as AppCompatActivity
        waitFor { rows(directory, R.id.rvDirectory).any { it.contains("Волков") } }
        tapRow(directory, R.id.rvDirectory, "Волков", R.id.cvCoachCard)

        val card = directory.supportFragmentManager.findFragmentByTag("CoachesPageFragment") as DialogFragment
        val list = card.requireView().findViewById<RecyclerView>(R.id.rvCoachInfo)
        // The coach and his reviews come in two answers: the blocks are read once both have.
        val blocks = listOf("Волков Олег", "от 1800 ₽", "от 1000 ₽", "от 2500 ₽",
            "Тренировки", "Отзывы", "Сертификаты", "О тренере", "Документы", "Тренирует в:", "Тренирует в городе Москва",
            "Бассейн «Волна»", "Тренирует в городе Санкт-Петербург", "Бассейн «Нева»", "2 отзыва", "Научил плавать",
            "Хорошие тренировки", "Показать все", "Тренер по плаванию.", "2012г, МГУ, Спорт, Плавание\n\n2008г, РГУФК, Спорт, Плавание",
            "2012г - 2020г, Бассейн «Чайка», Тренер", "2019г - 2019г, Академия плавания", "diploma.pdf")
        waitFor { (0 until list.adapter!!.itemCount).flatMap { p -> rowAt(list, p)?.let { onScreen(it) }.orEmpty() }.map { it.trim() }.containsAll(blocks) }

        rowAt(list, 0)
        rowAt(list, 1)!!.findViewById<TabLayout>(R.id.tlInfo).getTabAt(1)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(3, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        clickText(rowAt(list, 2)!!, "Бассейн «Нева»")
        val place = shadowOf(directory).nextStartedActivity
        assertEquals(BrimeMexDetailActivity::class.java.name, place.component!!.className)
        assertEquals("Бассейн «Нева»", place.getParcelableExtra<BrimeMex>("clinic_data")!!.name)
        clickText(rowAt(list, 4)!!, "Показать все")
        assertEquals(CertificatesActivity::class.java.name, shadowOf(directory).nextStartedActivity.component!!.className)

        // Booking from the card's row goes on as from the directory's: the coach's places, then the services of the one picked
        rowAt(list, 0)!!.findViewById<View>(R.id.cvToMakeAnAppointment).performClick()
        val places = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(rows(listIn(places)!!).containsAll(listOf("Бассейн «Волна»", "Бассейн «Нева»")))
        clickText(places, "Бассейн «Нева»")
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Тренировка в зале — от 1800 ₽")
        assertEquals(directory.getString(R.string.coach_registration_is_temporarily_unavailable), ShadowToast.getTextOfLatestToast())
    }

    /** J24: rating, experience and a home visit chosen on the filter reach the doctors request and narrow the directory. */
    @Test
    fun filterNarrowsTheDoctorsDirectory() {
        signIn()
        standIns.post("/_stub/doctors", doctor("Лебедева", "Невролог", """"city": 1, "rating": 4.8, "job_start_year": "2000", "visit_home": true"""))
        standIns.post("/_stub/doctors", doctor("Зайцева", "Невролог", """"city": 1, "rating": 4.9, "job_start_year": "2001""""))
        standIns.post("/_stub/doctors", doctor("Козлов", "Невролог", """"city": 1, "rating": 4.6, "job_start_year": "2022""""))
        val directory = open(home()) { clickText(this, "Невролог") }
        waitFor { rows(directory, R.id.rvDoctors).any { it.contains("Козлов") } }
        val filter = open(directory) { findViewById<View>(R.id.ivDoctorsDirectoryFilter).performClick() }
        assertTrue(filter is FilterActivity)

        filter.findViewById<View>(R.id.clRating4).performClick()
        filter.findViewById<View>(R.id.clExperienceTenPlus).performClick()
        filter.findViewById<View>(R.id.clCanBeCalledAtHome).performClick()
        pastDebounce()
        waitFor { rows(directory, R.id.rvDoctors).let { all -> all.any { it.contains("Лебедева") } && all.none { it.contains("Козлов") || it.contains("Зайцева") } } }
        assertFalse(rows(directory, R.id.rvDoctors).any { it.contains("Иванова") })
        assertEquals(filter.getString(R.string.show) + " 1 " + filter.resources.getQuantityString(R.plurals.plurals_doctors, 1, 1),
            filter.findViewById<TextView>(R.id.btnShowParametrs).text.toString())
    }

    /**
     * J24: a price range typed on the filter lists only the rows within it, the button's count agreeing: the
     * clinics' through their doctors' offline visits, the doctors' first offline visit, the coaches' training.
     * J20: the doctors' directory opened after the clinics' rating filter starts without it, the sort carried.
     */
    @Test
    fun priceRangesNarrowEachDirectory() {
        signIn()
        for ((name, rating, price) in listOf(Triple("Север", 4.5, 3200), Triple("Юг", 4.2, 6000), Triple("Запад", 0.0, 3500))) {
            val clinic = standIns.post("/_stub/clinics", """{"name": "Клиника «$name»", "address": "Москва", "city": 1, "place_type": "clinic",
                "clinic_rating": $rating, "amount_reviews": 0, "tags": [{"id": 9, "name": "Невролог"}], "addresses": [], "working_times": [],
                "images": [], "place_phones": [], "place_emails": [], "place_sites": [], "certificates": [], "consultants": []}""").get("id")
            standIns.post("/_stub/doctors", """{"last_name": "Врач $name", "clinics": [$clinic], "price_first_offline_consultation": $price}""")
        }
        val specializations = build(tap(home(), R.id.clClinics))
        waitFor { texts(specializations).contains("Невролог") }
        val clinics = open(specializations) { clickText(this, "Невролог") }
        clinics.findViewById<View>(R.id.cvSortingOption).performClick()
        tapRow(listIn(ShadowDialog.getLatestDialog().window!!.decorView)!!, clinics.getString(R.string.popular_first), R.id.clRoot)
        val clinicFilter = open(clinics) { findViewById<View>(R.id.ivFilter).performClick() }
        clinicFilter.findViewById<View>(R.id.clRating4).performClick()
        typePrices(clinicFilter, R.id.etPriceOfflineFrom to "3000", R.id.etPriceOfflineTo to "4500")
        waitFor { rows(clinics, R.id.rvClinics).filter { it.startsWith("Клиника") } == listOf("Клиника «Север»") }
        assertEquals(clinicFilter.getString(R.string.show) + " 1 " + clinicFilter.resources.getQuantityString(R.plurals.plurals_clinics, 1, 1),
            clinicFilter.findViewById<TextView>(R.id.btnShowParametrs).text.toString())

        for ((name, price) in listOf("Орлова" to 2300, "Лебедева" to 4100, "Козлов" to 5600)) {
            standIns.post("/_stub/doctors", doctor(name, "Невролог", """"city": 1, "price_first_offline_consultation": $price"""))
        }
        val doctors = open(home()) { clickText(this, "Невролог") }
        assertEquals(doctors.getString(R.string.popular_first), doctors.findViewById<TextView>(R.id.tvSortingOption).text.toString())
        val neurologists = listOf("Иванова", "Орлова", "Лебедева", "Козлов")
        waitFor { rows(doctors, R.id.rvDoctors).let { all -> neurologists.all { name -> all.any { it.contains(name) } } } }
        val doctorFilter = open(doctors) { findViewById<View>(R.id.ivDoctorsDirectoryFilter).performClick() }
        typePrices(doctorFilter, R.id.etPriceOfflineFrom to "3000", R.id.etPriceOfflineTo to "4500")
        waitFor { rows(doctors, R.id.rvDoctors).let { all -> neurologists.filter { name -> all.any { it.contains(name) } } == listOf("Иванова", "Лебедева") } }
        assertEquals(doctorFilter.getString(R.string.show) + " 2 " + doctorFilter.resources.getQuantityString(R.plurals.plurals_doctors, 2, 2),
            doctorFilter.findViewById<TextView>(R.id.btnShowParametrs).text.toString())
        // The bar's upper thumb dragged from 4500 to 6000 (30 % to 40 % of 15000), no field touched, lets Козлов in.
        drag(doctorFilter.findViewById(R.id.rsCostOffline), 0.3f, 0.4f)
        waitFor { rows(doctors, R.id.rvDoctors).let { all -> neurologists.filter { name -> all.any { it.contains(name) } } == listOf("Иванова", "Лебедева", "Козлов") } }

        standIns.post("/_stub/coaches", """{"first_name": "Олег", "last_name": "Волков", "city": 1, "price_online_traning": 4000, "price_offline_traning": 5000}""")
        val coaches = open(home()) { findViewById<View>(R.id.clCoaches).performClick() }
        waitFor { rows(coaches, R.id.rvDirectory).let { all -> all.any { it.contains("Волков") } && all.any { it.contains("Кузнецова") } } }
        val coachFilter = open(coaches) { findViewById<View>(R.id.ivFilter).performClick() }
        typePrices(coachFilter, R.id.etPriceTrainingFrom to "3500", R.id.etPriceTrainingTo to "4500")
        waitFor { rows(coaches, R.id.rvDirectory).let { all -> all.any { it.contains("Волков") } && all.none { it.contains("Кузнецова") } } }
        assertEquals(coachFilter.getString(R.string.show) + " 1 " + coachFilter.resources.getQuantityString(R.plurals.plurals_coaches, 1, 1),
            coachFilter.findViewById<TextView>(R.id.btnShowParametrs).text.toString())
    }

    /** J24: the district picker asks for the filter's city first; a district of that city narrows the doctors. */
    @Test
    fun districtNeedsACityThenNarrowsTheDoctors() {
        signIn()
        val district = standIns.post("/_stub/districts", """{"name": "Пресненский", "city": 1}""").get("id").asInt
        standIns.post("/_stub/doctors", doctor("Морозов", "Невролог", """"city": 1, "district": $district"""))
        val directory = open(home()) { clickText(this, "Невролог") }
        val filter = open(directory) { findViewById<View>(R.id.ivDoctorsDirectoryFilter).performClick() }

        filter.findViewById<View>(R.id.tvDistrict).performClick()
        assertEquals(filter.getString(R.string.error_city_not_selected), ShadowToast.getTextOfLatestToast())

        val location = open(filter) { findViewById<View>(R.id.tvAddress).performClick() }
        waitFor { texts(location).contains("Москва") }
        row(location, "Москва").findViewById<View>(R.id.cardItem).performClick()
        cityLoaded(filter)
        // The city's district load and the tap's own search both fill the sheet: a pick made before the
        // later one lands is reset by it, so the district is picked again until the filter shows it.
        waitFor {
            filter.findViewById<View>(R.id.tvDistrict).performClick()
            val districts = listIn(ShadowDialog.getLatestDialog().window!!.decorView)!!
            waitFor { rows(districts).contains("Пресненский") }
            tapRow(districts, "Пресненский", R.id.clRoot)
            filter.findViewById<TextView>(R.id.tvDistrict).text.toString() == "Пресненский"
        }

        waitFor { rows(directory, R.id.rvDoctors).let { all -> all.any { it.contains("Морозов") } && all.none { it.contains("Иванова") } } }
        assertEquals("Пресненский", filter.findViewById<TextView>(R.id.tvDistrict).text.toString())
        assertEquals("Москва, Россия", filter.findViewById<TextView>(R.id.tvAddress).text.toString()) // the city with its country's name
    }

    /** J18: metro stations picked for the filter's city come back to the filter and narrow the doctors; a typed name reads whole. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun metroStationsPickedOnTheFilterNarrowTheDoctors() {
        signIn()
        val station = standIns.post("/_stub/subway_stations", """{"name": "Пушкинская", "station_name": "Пушкинская",
            "city": 1, "subway_line": "Таганско-Краснопресненская", "subway_line_color": "#943E90"}""").get("id").asInt
        standIns.post("/_stub/doctors", doctor("Павлова", "Невролог", """"city": 1, "subway_stations": [$station]"""))
        val directory = open(home()) { clickText(this, "Невролог") }
        val filter = open(directory) { findViewById<View>(R.id.ivDoctorsDirectoryFilter).performClick() }
        val location = open(filter) { findViewById<View>(R.id.tvAddress).performClick() }
        waitFor { texts(location).contains("Москва") }
        row(location, "Москва").findViewById<View>(R.id.cardItem).performClick()
        cityLoaded(filter)
        waitFor { filter.findViewById<View>(R.id.tvSubway).visibility == View.VISIBLE }

        filter.findViewById<View>(R.id.tvSubway).performClick()
        val request = shadowOf(filter).nextStartedActivityForResult
        val subways = Robolectric.buildActivity(SubwaySearchingActivity::class.java, request.intent).setup().get()
        waitFor { rows(subways, R.id.rvSubways).contains("Пушкинская") }
        // Typed, the name is shown from its first letter (the plate pulled over the magnifier is not cut off), clear of the magnifier.
        val search = subways.findViewById<SearchView>(R.id.svSearchMetro)
        val typed = search.findViewById<TextView>(R.id.search_src_text)
        search.setQuery("Смоленская", false)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = android.graphics.Rect().also { typed.getGlobalVisibleRect(it) }
        val textStart = placeOf(typed).left + typed.paddingLeft
        assertTrue(shown.left <= textStart && shown.right >= textStart + typed.paint.measureText("Смоленская"))
        assertTrue(placeOf(search.findViewById(R.id.search_mag_icon)).right <= textStart)
        search.setQuery("", false)
        pastDebounce()
        waitFor { rows(subways, R.id.rvSubways).contains("Пушкинская") }
        tapRow(subways, R.id.rvSubways, "Пушкинская", R.id.clSubway)
        subways.findViewById<View>(R.id.btnApply).performClick()
        val result = shadowOf(subways)
        assertTrue(subways.isFinishing)
        shadowOf(filter).receiveResult(request.intent, result.resultCode, result.resultIntent)

        waitFor { rows(directory, R.id.rvDoctors).let { all -> all.any { it.contains("Павлова") } && all.none { it.contains("Иванова") } } }
    }

    // ---- helpers ----

    /** Signs a patient in on the stand-in and stores the token, id and role as sign-in and PIN do. */
    private fun signIn() = runBlocking {
        val phone = "79005550312"
        val signIn = koin<SignInRepository>()
        signIn.signIn(phone)
        koin<TokenStorage>().registerToken = signIn.verify(phone, standIns.smsCode(phone)).body()!!.token
        UserPreferences(RuntimeEnvironment.getApplication()).role = UserRoles.PATIENT
        UserPreferences(RuntimeEnvironment.getApplication()).id = get("/api/v1/auth/users/me/").get("id").asInt
    }

    /** The backend stand-in's answer to [path] for the signed-in user. */
    private fun get(path: String) = JsonParser.parseString(URL(standIns.baseUrl + path).openConnection()
        .apply { setRequestProperty("Authorization", "Token " + koin<TokenStorage>().registerToken) }
        .getInputStream().bufferedReader().readText()).asJsonObject

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** A doctor record of one specialization with the given extra fields. */
    private fun doctor(lastName: String, specialization: String, fields: String) = """{"first_name": "Вера",
        "middle_name": "Андреевна", "last_name": "$lastName", "email": "$lastName@clinic.test", "phone": 79000000044,
        ${if (fields.contains("district")) "" else """"district": 1,"""} "clinics": [1], "description": "$specialization.", "short_description": "$specialization",
        "category": ["Первая категория"], "qualification": "Первая категория",
        ${if (fields.contains("job_start_year")) "" else """"job_start_year": "2012","""}
        ${if (fields.contains("rating")) "" else """"rating": 0,"""}
        "doctor_specialization": [{"id": 90, "title": "$specialization", "name": "spec"}],
        "price_first_online_consultation": 2000, "price_repeated_online_consultation": 1500,
        ${if (fields.contains("price_first_offline")) "" else """"price_first_offline_consultation": 3000,"""} "price_repeated_offline_consultation": 2500,
        "price_visit_home": 4000, "price_emergency_consultation": 5000,
        ${if (fields.contains("visit_home")) "" else """"visit_home": false,"""}
        "emergency_consultation": false, "amount_review": 0, $fields}"""

    /** The home tab in a started host, as the main screen adds it. */
    private fun home(): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow()
        waitFor { texts(host).contains("Невролог") }
        return host
    }

    /** Types each price into its field of the filter and closes the keyboard with Done, as a user does, each count loaded. */
    private fun typePrices(filter: Activity, vararg prices: Pair<Int, String>) {
        for ((id, price) in prices) {
            val field = filter.findViewById<TextView>(id)
            field.requestFocus()
            field.text = price
            field.onEditorAction(EditorInfo.IME_ACTION_DONE)
            cityLoaded(filter) // a bound committed while the last count loads is not sent
        }
    }

    /** Presses the bar at [from] of its width, moves to [to] and lets go, as a finger drags a thumb. */
    private fun drag(bar: View, from: Float, to: Float) {
        for ((action, share) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width * share, bar.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper past the 300 ms debounce of searches and filter reloads. */
    private fun pastDebounce() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Taps a view of the activity and returns the Intent it started. */
    private fun tap(activity: Activity, id: Int): Intent {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /** Runs action on a started caller and builds the screen from the Intent it started. */
    /** The filter's count of the picked city's doctors has loaded (the filter drops a load asked for while one runs). */
    private fun cityLoaded(filter: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { filter.findViewById<View>(R.id.progressBarInButton).visibility != View.VISIBLE }
    }

    private fun open(caller: Activity, action: Activity.() -> Unit): Activity {
        caller.action()
        return build(shadowOf(caller).nextStartedActivity)
    }

    /** Clicks the shown text's nearest clickable ancestor (or itself). */
    private fun clickText(activity: Activity, text: String) = clickText(activity.window.decorView, text)

    private fun clickText(root: View, text: String) {
        var view: View? = find(root, text) ?: error("no \"$text\" in ${texts(root)}")
        while (view != null && !view.hasOnClickListeners()) {
            view = view.parent as? View
        }
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of every row of a list, each row scrolled into view (a row may fill the screen). */
    private fun rows(activity: Activity, listId: Int): List<String> = rows(activity.findViewById<RecyclerView>(listId))

    private fun rows(list: RecyclerView): List<String> {
        return (0 until list.adapter!!.itemCount).flatMap { position -> rowAt(list, position)?.let { texts(it) } ?: emptyList() }
    }

    private fun rowAt(list: RecyclerView, position: Int): View? {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return list.layoutManager!!.findViewByPosition(position)
    }

    /** Scrolls to the row that shows the text and taps the row's view viewId. */
    private fun tapRow(activity: Activity, listId: Int, text: String, viewId: Int) =
        tapRow(activity.findViewById<RecyclerView>(listId), text, viewId)

    private fun tapRow(list: RecyclerView, text: String, viewId: Int) {
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { p -> rowAt(list, p)?.takeIf { r -> texts(r).any { it.contains(text) } } }
        row.findViewById<View>(viewId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The first list under the view (a sheet's list). */
    private fun listIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    /** The list row (a RecyclerView child) that shows the text. */
    private fun row(activity: Activity, text: String): View {
        var view: View = find(activity.window.decorView, text) ?: error("no \"$text\" in ${texts(activity)}")
        while (view.parent !is RecyclerView) {
            view = view.parent as View
        }
        return view
    }

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView -> if (view.text.toString() == text) view else null
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The texts of the shown TextViews under the view that the screen gave room (laid out, of some size). */
    private fun onScreen(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> if (view.width > 0 && view.height > 0) listOf(view.text.toString()) else emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { onScreen(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of every shown TextView of the activity's window. */
    private fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
