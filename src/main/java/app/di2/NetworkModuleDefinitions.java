/*
 * Registers the app's network layer into a Koin module: two OkHttpClient singletons and two
 * CoreApiService singletons told apart by name, one unnamed singleton for each repository or data
 * source type, and six view models built anew on each lookup. invoke is the module's body, and
 * each entry goes through single or viewModel to save. save wraps the definition object in a
 * BeanDefinition for the root scope and stores an instance factory under a key made of type,
 * qualifier and scope. Nothing is built here: a definition object runs only when Koin resolves its
 * type.
 */
package app.di2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.core.instance.SingleInstanceFactory;

import app.network.CoreApiService;

/**
 * The body of NetworkModule.getModule(): the two HTTP clients, the two CoreApiService builds, and the
 * repositories, data sources and view models defined in this package.
 */
final class NetworkModuleDefinitions extends Lambda<Unit> implements Function1<Module, Unit> {
    /**
     * The shared instance handed to the module builder; the class holds no state, so one instance
     * serves every call.
     */
    public static final NetworkModuleDefinitions INSTANCE = new NetworkModuleDefinitions();

    NetworkModuleDefinitions() {
        // Arity 1 tells Kotlin's Lambda base that invoke takes one argument, the Module.
        super(1);
    }

    @Override
    public final Unit invoke(Module $this$module) {
        // Throws a NullPointerException naming the parameter when the module is null, before any
        // definition is saved.
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        // "default" = logging only, for the calls made before sign-in; "token" adds the stored token.
        single($this$module, OkHttpClient.class, "default_http_client", OkHttpClientDefinition.INSTANCE);
        // The names are the only way to tell these two OkHttpClient entries apart; no unnamed
        // OkHttpClient is saved in this module, so a lookup without a name matches neither.
        single($this$module, OkHttpClient.class, "token_http_client", OkHttpCallFactoryProvider.INSTANCE);
        // The two API services follow the same pattern, each built by its own definition object,
        // so a lookup must name default_retrofit_client or token_retrofit_client.
        single($this$module, CoreApiService.class, "default_retrofit_client", CoreApiServiceDefinition.INSTANCE);
        single($this$module, CoreApiService.class, "token_retrofit_client", TokenApiProvider.INSTANCE);

        // From here on every entry passes a null name, so each of these types has one unqualified
        // binding in this module and is looked up by type alone.
        single($this$module, analysis2.AnalysisRepository.class, null, AnalysisRepositoryDefinition.INSTANCE);
        single($this$module, app.analyses.AnalysisTypesRepository.class, null, AnalysisTypesRepositoryDefinition.INSTANCE);
        single($this$module, app.attachment.upload.AttachmentUploader.class, null, AttachmentUploaderProvider.INSTANCE);
        single($this$module, app.balance.BalanceRepository.class, null, BalanceRepositoryDefinition.INSTANCE);
        single($this$module, app.billing.BillingManager.class, null, BillingManagerProvider.INSTANCE);
        single($this$module, changepassword.ChangePasswordRepository.class, null, ChangePasswordRepositoryDefinition.INSTANCE);
        single($this$module, consultant.chats.ChatRemoteDataSource.class, null, ChatRemoteDataSourceDefinition.INSTANCE);
        single($this$module, location.ChoosingLocationRepository.class, null, ChoosingLocationRepositoryDefinition.INSTANCE);
        single($this$module, coaches.CoachRepository.class, null, CoachRepositoryDefinition.INSTANCE);
        single($this$module, company.CompanyRepository.class, null, CompanyRepositoryProvider.INSTANCE);
        single($this$module, app.consultation.ConsultationRepository.class, null, ConsultationRepositoryProvider.INSTANCE);
        single($this$module, app.course.CourseRepository.class, null, CourseRepositoryDefinition.INSTANCE);
        single($this$module, app.diagnosis.DiagnosisRepository.class, null, DiagnosisRepositoryProvider.INSTANCE);
        single($this$module, app.obnomex.DirectoryRemoteSource.class, null, DirectoryRemoteSourceProvider.INSTANCE);
        single($this$module, app.doctordetail.DoctorFilterRepository.class, null, DoctorFilterRepositoryProvider.INSTANCE);
        single($this$module, doctorinfo.DoctorInfoRepository.class, null, DoctorInfoRepositoryProvider.INSTANCE);
        single($this$module, app.doctor.notes.DoctorNoteRepository.class, null, DoctorNoteRepositoryDefinition.INSTANCE);
        single($this$module, doctor.DoctorSearchRepository.class, null, DoctorSearchRepositoryProvider.INSTANCE);
        single($this$module, app.clinic.viewmodel.DoctorsRepository.class, null, DoctorsRepositoryProvider.INSTANCE);
        single($this$module, app.medicine.DoneAtMedicineRemote.class, null, DoneAtMedicineRemoteDefinition.INSTANCE);
        single($this$module, exercise2.ExerciseRepository.class, null, ExerciseRepositoryDefinition.INSTANCE);
        // exercise.ExerciseRepository and exercise2.ExerciseRepository share a simple name but not
        // a class, and the key is built from the class, so both entries coexist. The same holds
        // for the two NotificationRepository entries and the two TreatmentRepository entries.
        single($this$module, exercise.ExerciseRepository.class, null, ExerciseRepositoryProvider.INSTANCE);
        single($this$module, app.state.FilterRepository.class, null, FilterRepositoryDefinition.INSTANCE);
        single($this$module, globalsearch.GlobalSearchRepository.class, null, GlobalSearchRepositoryProvider.INSTANCE);
        single($this$module, app.network2.HistoryRemoteSource.class, null, HistoryRemoteSourceProvider.INSTANCE);
        single($this$module, app.individuals.IndividualsRepository.class, null, IndividualsRepositoryProvider.INSTANCE);
        single($this$module, app.laboratories.LaboratoriesRepository.class, null, LaboratoriesRepositoryDefinition.INSTANCE);
        single($this$module, melbevex.MelbevexApi.class, null, MelbevexApiProvider.INSTANCE);
        single($this$module, app.mycourse.MyCourseRemoteSource.class, null, MyCourseRemoteSourceProvider.INSTANCE);
        single($this$module, doctor.notifications.NotificationRepository.class, null, NotificationRepositoryDefinition.INSTANCE);
        single($this$module, app.notifications.NotificationRepository.class, null, NotificationRepositoryProvider.INSTANCE);
        single($this$module, app.payments.PaymentCardsSource.class, null, PaymentCardsSourceDefinition.INSTANCE);
        single($this$module, app.balance.PayoutRepository.class, null, PayoutRepositoryDefinition.INSTANCE);
        single($this$module, app.clinic.PlacesRepository.class, null, PlacesRepositoryProvider.INSTANCE);
        single($this$module, app.procedures.ProceduresTypeRepository.class, null, ProceduresTypeRepositoryDefinition.INSTANCE);
        single($this$module, push.PushRepository.class, null, PushRepositoryProvider.INSTANCE);
        single($this$module, app.diary.addedit.RecordRepository.class, null, RecordRepositoryDefinition.INSTANCE);
        single($this$module, app.records.RecordsRepository.class, null, RecordsRepositoryDefinition.INSTANCE);
        single($this$module, app.recovery.ResetPasswordRepository.class, null, ResetPasswordRepositoryProvider.INSTANCE);
        single($this$module, app.review.ReviewRepository.class, null, ReviewRepositoryDefinition.INSTANCE);
        single($this$module, app.notes.ScheduleNoteRepository.class, null, ScheduleNoteRepositoryDefinition.INSTANCE);
        single($this$module, signin.SignInRepository.class, null, SignInRepositoryProvider.INSTANCE);
        single($this$module, signup.SignUpRepository.class, null, SignUpRepositoryProvider.INSTANCE);
        single($this$module, app.recovery.SmsVerificationRepository.class, null, SmsVerificationRepositoryDefinition.INSTANCE);
        single($this$module, specialization.SpecializationRepository.class, null, SpecializationRepositoryDefinition.INSTANCE);
        single($this$module, app.doctor.treatment.TreatmentRepository.class, null, DoctorTreatmentRepositoryDefinition.INSTANCE);
        single($this$module, app.treatment.TreatmentRepository.class, null, TreatmentRepositoryDefinition.INSTANCE);
        single($this$module, app.articles.UsefulArticleRepository.class, null, UsefulArticleRepositoryDefinition.INSTANCE);
        single($this$module, app.personaldata.UserRepository.class, null, UserRepositoryDefinition.INSTANCE);

        // Each view model type is paired with the definition object beside it, whatever that
        // object's name; all six are unnamed factory entries.
        viewModel($this$module, app.payments.PaymentCardsViewModel.class, AuthServiceDefinition.INSTANCE);
        viewModel($this$module, app.notes.ScheduleDoctorNoteTimeViewModel.class, ClientServiceDefinition.INSTANCE);
        viewModel($this$module, app.mycourse.medicines.ConfigureMyCourseMedicineViewModel.class, ContextServiceDefinition.INSTANCE);
        viewModel($this$module, app.course2.ListMyCourseExercisesViewModel.class, StorageServiceDefinition.INSTANCE);
        viewModel($this$module, app.doctor.notes.DoctorNotesViewModel.class, PairServiceDefinition.INSTANCE);
        viewModel($this$module, app.laboratories.filter.LaboratoriesFilterViewModel.class, ProfileServiceDefinition.INSTANCE);
        // Function1<Module, Unit> requires a return value, and Unit.INSTANCE is Kotlin's unit
        // value.
        return Unit.INSTANCE;
    }

    /**
     * What Koin's inline single does: one instance per qualifier, made on first lookup.
     */
    private static <T> void single(Module module, Class<T> type, String name, Function2<? super Scope, ? super ParametersHolder, ? extends T> definition) {
        save(module, type, name, definition, Kind.Singleton);
    }

    /**
     * What Koin's inline viewModel does: a new instance for every lookup, kept by the owner's ViewModelStore.
     */
    private static <T> void viewModel(Module module, Class<T> type, Function2<? super Scope, ? super ParametersHolder, ? extends T> definition) {
        // The name is always null, so each view model type can be registered only once in this
        // module without an override error.
        save(module, type, null, definition, Kind.Factory);
    }

    private static <T> void save(Module module, Class<T> type, String name, Function2<? super Scope, ? super ParametersHolder, ? extends T> definition, Kind kind) {
        // A null name gives a null qualifier, the default binding. Any other string, such as
        // default_http_client, becomes a string qualifier.
        Qualifier qualifier = name == null ? null : QualifierKt.named(name);
        // Every definition belongs to the root scope, so it is resolved from Koin's root scope
        // rather than from a custom scope.
        Qualifier rootScope = ScopeRegistry.Companion.getRootScopeQualifier();
        // The empty list means no secondary types: a definition is found only by its registered
        // class, not by a supertype or an interface.
        BeanDefinition<T> beanDefinition = new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(type), qualifier, definition, kind, CollectionsKt.emptyList());
        // SingleInstanceFactory keeps the first instance it creates and returns it on later
        // lookups; FactoryInstanceFactory calls the definition on every lookup.
        InstanceFactory<T> factory = kind == Kind.Singleton ? new SingleInstanceFactory<>(beanDefinition) : new FactoryInstanceFactory<>(beanDefinition);
        // The key joins class, qualifier and root scope, so the two OkHttpClient entries differ
        // only by their names. With override set to false, saving a second factory under a key
        // that is already present raises Koin's definition override error instead of replacing the
        // first.
        module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), qualifier, rootScope), factory, false);
    }
}
