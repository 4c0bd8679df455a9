package app.navigation

import analysis2.AnalysisItem
import analysis2.AttachedFile
import analysis2.AttachedFileItem
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.certificates.CertificateAdapter
import app.diary.WeekCalendarDayKt
import app.doctors.CoachItem as CoachDirectoryItem
import app.medical.MedicalDataItem
import app.medicalhistory.MedicalHistoryRecordItem
import app.records.RecordItem
import app.tasks.ExerciseItem
import app.tasks.MedicineItem
import app.tasks.TaskItem
import app.allergy.Allergy
import app.allergy.AllergySelectionItem
import app.articles.UsefulArticleItem
import app.cities.City
import app.cities.CityItem
import app.clinic.BrimeMexItem
import app.country.Country
import app.country.CountryItem
import app.diary.WeekCalendarDay
import app.diary.WeekCalendarDayItem
import app.districts.District
import app.districts.DistrictItem
import app.filter.DoctorCategoryItem
import app.listitems.DoctorCategoryItem as FilterCategoryItem
import app.consultation.ui.DoctorNoteItem
import app.review.ReviewItem
import app.ui.patient.PatientBindItem
import app.subway.Subway
import app.subway.SubwayItem
import app.syrinia.DoctorDocumentItem
import certificate.Certificate
import coaches.CoachItem
import doctor.Doctor
import doctor.DoctorItem
import com.jalvelix.mobile.core.data.remote.models.articles.ArticleResponse
import com.jalvelix.mobile.core.data.remote.models.articles.ArticleResponseKt
import com.jalvelix.mobile.core.data.remote.models.bind.BindResponse
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceResponse
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse
import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.toAnalysis
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachResponse
import com.jalvelix.mobile.core.data.remote.models.records.RecordResponse
import com.jalvelix.mobile.core.data.remote.models.records.RecordResponseKt
import com.jalvelix.mobile.core.data.remote.models.records.RecordType
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.AnalysisTask
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.ExerciseTask
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.MedicineTask
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponse
import com.jalvelix.mobile.core.data.remote.models.treatment.tasks.TaskResponseKt
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.FilterCategory
import com.jalvelix.mobile.core.data.remote.models.review.Review
import com.jalvelix.mobile.features.main.filter.FacilityType
import com.jalvelix.mobile.features.main.med_card.medical_data.MedicalData
import com.jalvelix.mobile.features.main.med_card.medical_data.MedicalDataCategory
import com.xwray.groupie.kotlinandroidextensions.Item
import directory.DoctorDirectoryItem
import directory.FilterOption
import directory.MiniFilterItem
import mycourse.MyCourseTime
import mycourse.MyCourseTimeItem
import search.BasicSearchItem
import search.BasicSearchModel
import specialization.Specialization

// region Allergies

/** First letter of a name, shown as the header of its group in alphabetical lists. */
private fun letterOf(name: String): String = name.take(1).uppercase()

/** All allergies, unselected, with a letter header at the first allergy of each letter. */
fun allergyItems(allergies: List<Allergy>, click: (Allergy, Boolean) -> Unit): List<AllergySelectionItem> {
    return allergies.mapIndexed { index, allergy ->
        val letter = letterOf(allergy.name)
        val letterVisible = index == 0 || letterOf(allergies[index - 1].name) != letter
        AllergySelectionItem(allergy, false, letter, letterVisible, click)
    }
}

/** The chosen allergies, selected and without letter headers. */
fun selectedAllergyItems(allergies: List<Allergy>, click: (Allergy, Boolean) -> Unit): List<AllergySelectionItem> {
    return allergies.map { allergy ->
        AllergySelectionItem(allergy, true, letterOf(allergy.name), false, click)
    }
}

// endregion

// region Filters

/**
 * District rows; the selected district is marked, or the "any district" entry (id -1) when none
 * is. Every row but the last has a separator.
 */
fun List<District>.districtItems(selectedDistrict: District?, click: (District) -> Unit): List<DistrictItem> {
    val selectedId = selectedDistrict?.id ?: -1
    return mapIndexed { index, district ->
        DistrictItem(district, district.id == selectedId, index < lastIndex, click)
    }
}

/** Category rows, checked when the category is in selected; onClick runs on every change. */
fun List<FilterCategory>.filterCategoryItems(
    selected: List<FilterCategory>?,
    onClick: () -> Unit
): List<FilterCategoryItem> {
    return map { category ->
        FilterCategoryItem(category, selected.orEmpty().any { it.id == category.id }, onClick)
    }
}

/**
 * Specialization rows for the filter sheet, checked when in selection, with a letter header at
 * the first specialization of each letter.
 */
fun specializationChipItems(
    context: Context,
    specializations: List<Specialization>,
    selection: List<Specialization>,
    filterType: FacilityType
): List<DoctorCategoryItem<Specialization>> {
    return specializations.mapIndexed { index, specialization ->
        val letter = letterOf(specialization.title)
        val showLetter = index == 0 || letterOf(specializations[index - 1].title) != letter
        DoctorCategoryItem(
            specialization,
            specialization.id,
            specialization.title,
            selection.any { it.id == specialization.id },
            letter,
            showLetter,
            true,
            null
        )
    }
}

/** Sorting or specialization variants of a mini filter; the one with the current one's id is marked. */
fun variantItems(
    activity: Activity,
    variants: List<FilterOption>,
    selected: FilterOption?,
    click: (FilterOption) -> Unit
): List<MiniFilterItem> {
    return variants.map { MiniFilterItem(it, it.id == selected?.id, click) }
}

// endregion

// region Location

/** City rows; the selected city is marked. */
fun cityItems(cities: List<City>, selectedCity: City?, click: (City) -> Unit): List<CityItem> {
    return cities.map { CityItem(it, it.id == selectedCity?.id, click) }
}

/** Country rows; the selected country is marked. */
fun countryItems(countries: List<Country>, selectedCountry: Country?, click: (Country) -> Unit): List<CountryItem> {
    return countries.map { CountryItem(it, it.id == selectedCountry?.id, click) }
}

/** Metro station rows, checked when chosen, with a letter header at the first station of each letter. */
fun subwayItems(
    subways: List<Subway>,
    selected: List<Subway>,
    click: (Subway, Boolean) -> Unit
): List<SubwayItem> {
    return subways.mapIndexed { index, subway ->
        val letter = letterOf(subway.displayName)
        val showLetter = index == 0 || letterOf(subways[index - 1].displayName) != letter
        SubwayItem(subway, selected.any { it.subwayId == subway.subwayId }, letter, showLetter, click)
    }
}

/** The chosen metro stations, checked and without letter headers. */
fun selectedSubwayItems(selected: List<Subway>, click: (Subway, Boolean) -> Unit): List<SubwayItem> {
    return selected.map { SubwayItem(it, true, letterOf(it.displayName), false, click) }
}

// endregion

// region Content

/** Article rows; a tap opens the article. */
fun articleItems(activity: Activity, articles: List<ArticleResponse>): List<UsefulArticleItem> {
    return articles.map { response ->
        UsefulArticleItem(ArticleResponseKt.toUsefulArticle(response)) { activity.openUsefulArticleDetail(it) }
    }
}

/**
 * Review rows: the menu shows on the current user's reviews, and every row but the last has a
 * separator.
 */
fun listMapperReviewItems(
    activity: Activity,
    reviews: List<Review>,
    userId: Int,
    click: (Map<String, Any?>) -> Unit,
    setPlayingPosition: (Int, Boolean) -> Unit,
    startTask: (String) -> Unit,
    endTask: (String) -> Unit
): List<ReviewItem> {
    return reviews.mapIndexed { index, review ->
        ReviewItem(
            review,
            review.userId == userId,
            index < reviews.lastIndex,
            click,
            setPlayingPosition,
            startTask,
            endTask
        )
    }
}

/** Days of the week strip; a tap passes the day and its position. */
fun weekDayItems(
    context: Context,
    days: List<WeekCalendarDay>,
    click: (WeekCalendarDay, Int) -> Unit
): List<WeekCalendarDayItem> {
    return days.mapIndexed { index, day -> WeekCalendarDayItem(day) { click(it, index) } }
}

/** Document (certificate, licence) rows; a tap hands the document to onShow. */
fun documentItems(documents: List<Certificate>, onShow: (Certificate) -> Unit): List<DoctorDocumentItem> {
    return documents.map { DoctorDocumentItem(it, onShow) }
}

/** Clinic or fitness centre cards; a tap opens the place's detail screen. */
fun clinicCardItems(activity: Activity, places: List<PlaceResponse>, isClinic: Boolean): List<BrimeMexItem> {
    return places.map { place ->
        BrimeMexItem(place.toBrimeMex()) { activity.openBrimeMexDetail(it, isClinic) }
    }
}

/**
 * A row of a medicine's or exercise's take times; a tap asks whether to change the time
 * (onTimeTapped) or remove the row (onRemove).
 */
@JvmName("createTimeItem")
fun myCourseTimeItem(
    context: Context,
    item: MyCourseTime,
    onTimeTapped: (MyCourseTime) -> Unit,
    onRemove: (MyCourseTime) -> Unit
): MyCourseTimeItem {
    return MyCourseTimeItem(item) { time ->
        AlertDialog.Builder(context)
            .setItems(arrayOf("Изменить время", "Удалить")) { _, which ->
                if (which == 0) onTimeTapped(time) else onRemove(time)
            }
            .show()
    }
}

/** Certificate images; a tap passes the certificate's position in the list. */
fun enumSelect(certificates: List<Certificate>, click: (Int) -> Unit): List<CertificateAdapter> {
    return certificates.map { CertificateAdapter(it, click) }
}

/** Files attached to an analysis; a tap hands the file to click. */
fun fileItems(activity: Activity, files: List<AttachedFile>, click: (AttachedFile) -> Unit): List<AttachedFileItem> {
    return files.map { AttachedFileItem(it, click) }
}

/** Results of the basic search; a tap opens the result. */
fun basicSearchItems(activity: Activity, results: List<BasicSearchModel>): List<BasicSearchItem> {
    return results.map { result -> BasicSearchItem(result) { activity.openUnimplementedSearch(it) } }
}

// endregion

// region Diary and treatment

/** The archive's analyses with their type names and pictures; a tap opens the analysis for editing. */
fun analysisItems(activity: Activity, analyses: List<AnalysisResponse>, types: List<AnalysisTypeResponse>): List<AnalysisItem> {
    return analyses.map { response ->
        AnalysisItem(response.toAnalysis(types)) { activity.openAnalyzesArchiveEdit(it) }
    }
}

/** Diary records with their type names and pictures; a tap opens the record for editing. */
fun recordItems(activity: Activity, records: List<RecordResponse>, types: List<RecordType>): List<RecordItem> {
    return records.map { response ->
        RecordItem(RecordResponseKt.toRecord(response, types)) { activity.openEditRecord(it) }
    }
}

/** The patient's medical history records; a tap opens the record for editing. */
fun recordChartItems(activity: Activity, records: List<RecordResponse>, types: List<RecordType>): List<MedicalHistoryRecordItem> {
    return records.map { response ->
        MedicalHistoryRecordItem(RecordResponseKt.toRecord(response, types)) { activity.openEditRecord(it) }
    }
}

/** A patient's medical history records as the doctor sees them: read only. */
fun getRecordChartItems(activity: Activity, records: List<RecordResponse>, types: List<RecordType>): List<MedicalHistoryRecordItem> {
    return records.map { response -> MedicalHistoryRecordItem(RecordResponseKt.toRecord(response, types)) {} }
}

/**
 * The day's tasks. A tap on a task's details opens its overview. The action opens the task to do
 * it (analysis: the result form; medicine, exercise: the overview), or, for a done task, asks to
 * reset it; on a day other than today it runs notToday instead.
 */
fun scheduledTaskItems(
    activity: Activity,
    day: WeekCalendarDay,
    tasks: List<TaskResponse>,
    notToday: () -> Unit,
    resetAnalysis: (AnalysisTask) -> Unit,
    resetMedicine: (MedicineTask) -> Unit,
    resetExercise: (ExerciseTask) -> Unit
): List<Item> {
    val today = WeekCalendarDayKt.isToday(day)
    return tasks.mapNotNull { task ->
        when {
            task.analysis != null -> TaskItem(TaskResponseKt.toAnalysisTask(task), { activity.openAnalysisOverview(it) }) {
                if (!today) notToday() else if (it.doneAt != null) resetAnalysis(it) else activity.openAddAnalysisTask(it)
            }
            task.medicine != null -> MedicineItem(TaskResponseKt.toMedicineTask(task), { activity.openMedicineOverview(it) }) {
                if (!today) notToday() else if (it.doneAt != null) resetMedicine(it) else activity.openMedicineOverview(it)
            }
            task.exercise != null -> ExerciseItem(TaskResponseKt.toExerciseTask(task), { activity.openExerciseOverview(it) }) {
                if (!today) notToday() else if (it.doneAt != null) resetExercise(it) else activity.openExerciseOverview(it)
            }
            else -> null
        }
    }
}

/** The medical card's sections; a tap on allergies opens the allergy choice on fragmentManager. */
fun getMedicalDataItems(activity: Activity, fragmentManager: FragmentManager): List<MedicalDataItem> {
    return MedicalDataCategory.values().map { category ->
        MedicalDataItem(MedicalData(category.id, category.titleRes, category.iconRes, category.isWithDetails)) {
            if (category == MedicalDataCategory.ALLERGIES) activity.showAllergySelection(fragmentManager)
        }
    }
}

// endregion

// region People

/** Coach rows for the consultant's list; a tap opens the coach's page. */
fun coachItems(activity: FragmentActivity, coaches: List<CoachResponse>): List<CoachItem> {
    return coaches.map { response -> CoachItem(response.toCoach()) { activity.showCoachPage(it) } }
}

/** The doctor's patients; a tap opens the patient's card. */
fun patientItems(activity: Activity, patients: List<BindResponse>): List<PatientBindItem> {
    return patients.map { bind -> PatientBindItem(bind) { activity.openPatientDetail(it) } }
}

/** The patient's doctors; a tap opens the doctor's page. */
fun doctorSpecialistItems(activity: FragmentActivity, doctors: List<Doctor>): List<DoctorItem> {
    return doctors.map { doctor -> DoctorItem(doctor) { activity.showDoctorPage(it) } }
}

/** The patient's consultation notes; a tap shows the note read-only. */
fun doctorNoteItems(activity: Activity, notes: List<DoctorNoteResponse>): List<DoctorNoteItem> {
    return notes.map { note -> DoctorNoteItem(note) { activity.openEditDoctorNote(it, true) } }
}

/**
 * The favourite doctors; a tap on the card opens the doctor's page, the main button books, the
 * star switches the favourite.
 */
fun toDoctorItems(
    activity: Activity,
    doctors: List<Doctor>,
    onFavourite: (Doctor) -> Unit,
    onOpen: (Doctor) -> Unit,
    onBook: (Doctor) -> Unit
): List<DoctorDirectoryItem> {
    return doctors.map { DoctorDirectoryItem(it, false, false, onOpen, {}, onBook, onFavourite) }
}

/**
 * The favourite coaches with the appointment and favourite buttons; onChat takes the item's
 * working-time slot.
 */
fun toCoachItems(
    activity: Activity,
    coaches: List<Coach>,
    onFavourite: (Coach) -> Unit,
    onOpen: (Coach) -> Unit,
    onChat: (Coach) -> Unit,
    onBook: (Coach) -> Unit
): List<CoachDirectoryItem> {
    return coaches.map { CoachDirectoryItem(it, false, true, false, false, onOpen, {}, onChat, onBook, onFavourite) }
}

// endregion
