/*
 * Registers a view model factory with Koin for each screen, so screens obtain them through Koin's
 * view model lookup and get the same instance back for the same owner. Each get() is resolved by
 * the type of the constructor parameter it fills, from definitions in the modules loaded in the
 * same Koin start. androidContext() returns the Context given at that start.
 */
package di

import analysis.ConfigureMyCourseAnalysisViewModel
import analysis.ListMyCourseAnalysisViewModel
import analysis2.AddEditAnalysisViewModel
import app.analyses.UsefulAnalysisViewModel
import app.analyzes.filter.UsefulAnalysisFilterViewModel
import app.articles.UsefulArticleViewModel
import app.articles2.UsefulArticleFilterViewModel
import app.balance.BalanceViewModel
import app.balance.PayoutViewModel
import app.billing.BillingViewModel
import app.bind.BindViewModel
import app.chart.RecordsChartsViewModel
import app.certificates.MainViewModel
import app.clinic.BrimeMexViewModel
import app.clinic.viewmodel.ClinicViewModel
import app.consultation.ConsultationViewModel
import app.course.CoursesViewModel
import app.diagnosis.DiseaseViewModel
import app.diary.CalendarViewModel
import app.diary.addedit.AddEditRecordViewModel
import app.doctor.filter.DoctorFilterViewModel
import app.doctordetail.DoctorDetailInfoViewModel
import app.doctor.notes.DoctorNotesViewModel
import app.filter.FilterViewModel
import app.individuals.DoctorInfoIndividualsViewModel
import app.medicine.MedicineViewModel
import app.medicine.ui.UsefulMedicineViewModel
import app.melbevex.login.MelbevexLoginViewModel
import app.melsatra.MelsaTraViewModel
import app.mycourse.create.CreateMyCourseViewModel
import app.mycourse.edit.EditMyCourseViewModel
import app.mycourse.medicines.ListMyCourseMedicinesViewModel
import app.network2.PatientDetailViewModel
import app.notifications.NotificationViewModel
import app.obnomex.FavouriteViewModel
import app.payment.DeletePaymentCardsViewModel
import app.personaldata.PersonalDataViewModel
import app.procedures.UsefulProcedureFilterViewModel
import app.procedures.UsefulProcedureViewModel
import app.profile.analyzes.AnalyzesViewModel
import app.records.RecordsViewModel
import app.recovery.ResetPasswordViewModel
import app.recovery.SmsVerificationViewModel
import app.review.ReviewViewModel
import app.sort.SortOptionProvider
import app.state.FirstTimeRunStep
import app.subway.SubwaySearchViewModel
import app.treatment.TreatmentViewModel
import app.ui.patient.PatientsSearchViewModel
import app.viewmodel.OnboardingViewModel
import brimemex.filter.BrimeMexFilterViewModel
import changepassword.ChangePasswordViewModel
import coaches.CoachesViewModel
import company.DoctorInfoCompanyViewModel
import consist.ConsistMyCourseViewModel
import course.MyCourseExerciseViewModel
import directory.SortViewModel
import doctor.DoctorsViewModel
import doctor.notifications.DoctorNotificationViewModel
import exercise.MelsaTraFilterViewModel
import location.ChoosingLocationViewModel
import obnomex.ClinicSortOptions
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pincode.PinCodeViewModel
import pincode.PincodePresenter
import profile.ProfileViewModel
import search.SearchViewModel
import signin.SignInViewModel
import signup.SignUpViewModel
import specialization.SpecializationViewModel
import globalsearch.GlobalSearchViewModel

/**
 * Holds no state: each call to getModule builds a new Module with the same definitions.
 */
object ServiceModule {

    /**
     * The screens' view models; their repositories come from NetworkModule, their stores from
     * DataModule.
     */
    fun getModule(): Module = module {
        // Arguments follow the constructor's order: androidContext() fills the Context parameter
        // and get() fills the rest, each looked up by its parameter's type.
        viewModel { AddEditAnalysisViewModel(androidContext(), get()) }
        viewModel { AddEditRecordViewModel(get()) }
        viewModel { AnalyzesViewModel(get(), get()) }
        viewModel { BalanceViewModel(androidContext(), get()) }
        viewModel { BillingViewModel(androidContext(), get(), get(), get()) }
        // Written fully qualified because app.billing.BillingViewModel is imported under the same
        // simple name. Koin keys definitions by class, so both register without clashing.
        viewModel { purchase.ui.BillingViewModel(get()) }
        // Asks for the definition named token_retrofit_client; a plain get() for the same type
        // would pick the unnamed definition instead. The same named lookup is used for
        // PatientsSearchViewModel and UsefulArticleFilterViewModel.
        viewModel { BindViewModel(androidContext(), get(named("token_retrofit_client"))) }
        viewModel { BrimeMexFilterViewModel(get(), get()) }
        viewModel { BrimeMexViewModel(androidContext(), get(), get()) }
        viewModel { CalendarViewModel(get(), get(), get(), get()) }
        viewModel { ChangePasswordViewModel(androidContext(), get()) }
        viewModel { ChoosingLocationViewModel(androidContext(), get(), get()) }
        // ClinicSortOptions, like PincodePresenter, SortOptionProvider and SortViewModel below, is
        // registered as a view model, so it is kept per view model owner rather than created on
        // each lookup.
        viewModel { ClinicSortOptions(androidContext()) }
        viewModel { ClinicViewModel(androidContext(), get()) }
        viewModel { CoachesViewModel(androidContext(), get()) }
        viewModel { ConfigureMyCourseAnalysisViewModel(androidContext(), get()) }
        viewModel { ConsistMyCourseViewModel(androidContext(), get(), get()) }
        viewModel { ConsultationViewModel(androidContext(), get()) }
        viewModel { CoursesViewModel(androidContext(), get(), get()) }
        viewModel { CreateMyCourseViewModel(androidContext(), get()) }
        viewModel { DeletePaymentCardsViewModel(get()) }
        viewModel { DiseaseViewModel(get(), get(), get()) }
        viewModel { DoctorDetailInfoViewModel(androidContext(), get()) }
        viewModel { DoctorFilterViewModel(get()) }
        viewModel { DoctorInfoCompanyViewModel(get(), get(), get()) }
        viewModel { DoctorInfoIndividualsViewModel(get(), get(), get()) }
        viewModel { DoctorNotesViewModel(get(), get()) }
        viewModel { DoctorNotificationViewModel(androidContext(), get()) }
        viewModel { DoctorsViewModel(androidContext(), get()) }
        viewModel { EditMyCourseViewModel(androidContext(), get(), get()) }
        viewModel { FavouriteViewModel(androidContext(), get()) }
        viewModel { FilterViewModel(androidContext(), get(), get()) }
        // Five dependencies, each matched by its parameter type; if two parameters share a type,
        // both receive the same definition.
        viewModel { GlobalSearchViewModel(androidContext(), get(), get(), get(), get()) }
        viewModel { ListMyCourseAnalysisViewModel(androidContext(), get()) }
        viewModel { ListMyCourseMedicinesViewModel(androidContext(), get()) }
        viewModel { MainViewModel(get(), get(), get(), get()) }
        viewModel { MedicineViewModel(get()) }
        viewModel { MelbevexLoginViewModel(get(), get()) }
        viewModel { MelsaTraFilterViewModel(get()) }
        viewModel { MelsaTraViewModel(get()) }
        // The Context passed here is what MyCourseExerciseViewModel reads its success and error
        // strings from.
        viewModel { MyCourseExerciseViewModel(androidContext(), get()) }
        viewModel { NotificationViewModel(androidContext(), get(), get()) }
        // The only entry with a lookup parameter: the caller must pass a FirstTimeRunStep with the
        // lookup, or resolution fails.
        viewModel { (step: FirstTimeRunStep) -> OnboardingViewModel(step) }
        viewModel { PatientDetailViewModel(get(), get(), get(), get(), get()) }
        viewModel { PatientsSearchViewModel(androidContext(), get(named("token_retrofit_client"))) }
        viewModel { PayoutViewModel(get()) }
        viewModel { PersonalDataViewModel(androidContext(), get(), get(), get()) }
        viewModel { PincodePresenter(get()) }
        viewModel { ProfileViewModel(get(), get()) }
        // PinCodeViewModel and PincodePresenter are separate definitions; each owner gets its own
        // instance of whichever one it asks for.
        viewModel { PinCodeViewModel(get(), get(), get(), get()) }
        viewModel { RecordsChartsViewModel(androidContext(), get(), get()) }
        viewModel { RecordsViewModel(get(), get()) }
        viewModel { ResetPasswordViewModel(androidContext(), get()) }
        viewModel { ReviewViewModel(androidContext(), get()) }
        // No dependencies; the factory still runs only when the owner has no instance yet.
        viewModel { SearchViewModel() }
        viewModel { SignInViewModel(androidContext(), get(), get()) }
        viewModel { SignUpViewModel(get(), get(), get(), get()) }
        viewModel { SmsVerificationViewModel(get(), get()) }
        viewModel { SortOptionProvider(androidContext()) }
        viewModel { SortViewModel(androidContext()) }
        viewModel { SpecializationViewModel(androidContext(), get(), get()) }
        viewModel { SubwaySearchViewModel(androidContext(), get()) }
        // The longest constructor here: the Context plus seven typed lookups, each of which must
        // be defined in a loaded module before this screen's view model is requested.
        viewModel { TreatmentViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { UsefulAnalysisFilterViewModel(get()) }
        viewModel { UsefulAnalysisViewModel(get()) }
        // The named definition fills the first parameter and an unnamed one fills the second, so
        // the two are resolved independently.
        viewModel { UsefulArticleFilterViewModel(get(named("token_retrofit_client")), get()) }
        viewModel { UsefulArticleViewModel(get()) }
        viewModel { UsefulMedicineViewModel(get()) }
        viewModel { UsefulProcedureFilterViewModel(get()) }
        viewModel { UsefulProcedureViewModel(get()) }
    }
}
