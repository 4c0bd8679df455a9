/*
 * Abstract base for activities that use shared app objects without building them: the constructor
 * only registers lazy initializers, and each getter creates or looks up its object on the first
 * call and returns that same instance afterwards. Fifteen initializers are provider lambdas that
 * resolve one type each from Koin through this activity, one builds a progress dialog, and one
 * obtains MelbevexLoginViewModel scoped to this activity. logout uses several of them to dismiss
 * the dialog, blank the push token and pincode and clear call state before opening onboarding, and
 * onResume starts the view model's login for three subclasses.
 */
package app.base;

import androidx.appcompat.app.AlertDialog;
import app.calls2.CallDependencies;
import app.navigation.DialogUtilsKt;
import app.navigation.NavigationKt;
import app.state.AnalysisTypeStore;
import app.state.BindStateHolder;
import app.state.CalendarHolder;
import app.state.CalendarState;
import app.state.CourseState;
import app.state.FilterRepository;
import app.state.FirstTimeRunStorage;
import app.state.PushTokenStorage;
import app.state.RecordTypesState;
import app.state.ScreenFlags;
import app.state.TextState;
import app.state.TokenStorage;
import app.state.UserPreferences;
import app.melbevex.login.MelbevexLoginViewModel;
import com.jalvelix.mobile.features.doctor.patients.detail.PatientDetailActivity;
import com.jalvelix.mobile.features.main.MainActivity;
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import java.util.LinkedHashMap;
import push.PushRepository;

public abstract class InjectedActivity extends BaseActivity {

    /**
     * Builds the progress dialog that getHostActivity returns; plain lazy, so creation uses the
     * default synchronized mode.
     */
    private final Lazy gson$delegate;
    /**
     * Each delegate from here through voxiClient$delegate resolves one Koin-managed object the
     * first time its getter reads it.
     */
    private final Lazy loginManager$delegate;
    private final Lazy pushManager$delegate;
    private final Lazy callManager$delegate;
    private final Lazy contactManager$delegate;
    private final Lazy preferenceStore$delegate;
    private final Lazy analyticsTracker$delegate;
    private final Lazy chatSettings$delegate;
    private final Lazy messageStore$delegate;
    private final Lazy accountRepository$delegate;
    private final Lazy sessionRepository$delegate;
    private final Lazy chatService$delegate;
    private final Lazy chatRepository$delegate;
    private final Lazy imageLoader$delegate;
    private final Lazy messageRepository$delegate;
    private final Lazy voxiClient$delegate;
    /**
     * Created with LazyThreadSafetyMode.NONE, unlike the others, so its first read has to happen
     * on a single thread.
     */
    private final Lazy voxiViewModel$delegate;

    static {
        new Companion(null);
    }

    public InjectedActivity() {
        super();
        new LinkedHashMap();
        // Local class so invoke can reach InjectedActivity.this; the dialog is built only when
        // first requested, because in the constructor the activity has no context attached yet.
        final class LoadingDialogProvider extends Lambda<AlertDialog> implements Function0<AlertDialog> {
            LoadingDialogProvider() {
                super(0);
            }

            @Override
            public final AlertDialog invoke() {
                return DialogUtilsKt.createProgressDialog(InjectedActivity.this);
            }
        }
        this.gson$delegate = LazyKt.lazy(new LoadingDialogProvider());
        // SYNCHRONIZED lets a getter be read first from any thread and still yield one instance.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        // Every provider below receives this activity as its ComponentCallbacks and null for
        // qualifier and parameters.
        this.loginManager$delegate = LazyKt.lazy(lazyThreadSafetyMode, new LoginManagerProvider(this, null, null));
        this.pushManager$delegate = LazyKt.lazy(lazyThreadSafetyMode, new PushManagerProvider(this, null, null));
        this.callManager$delegate = LazyKt.lazy(lazyThreadSafetyMode, new CallManagerProvider(this, null, null));
        this.contactManager$delegate = LazyKt.lazy(lazyThreadSafetyMode, new ContactManagerProvider(this, null, null));
        this.preferenceStore$delegate = LazyKt.lazy(lazyThreadSafetyMode, new PreferenceStoreProvider(this, null, null));
        this.analyticsTracker$delegate = LazyKt.lazy(lazyThreadSafetyMode, new AnalyticsTrackerProvider(this, null, null));
        this.chatSettings$delegate = LazyKt.lazy(lazyThreadSafetyMode, new ChatSettingsProvider(this, null, null));
        this.messageStore$delegate = LazyKt.lazy(lazyThreadSafetyMode, new MessageStoreProvider(this, null, null));
        this.accountRepository$delegate = LazyKt.lazy(lazyThreadSafetyMode, new AccountRepositoryProvider(this, null, null));
        this.sessionRepository$delegate = LazyKt.lazy(lazyThreadSafetyMode, new SessionRepositoryProvider(this, null, null));
        this.chatService$delegate = LazyKt.lazy(lazyThreadSafetyMode, new ChatServiceProvider(this, null, null));
        this.chatRepository$delegate = LazyKt.lazy(lazyThreadSafetyMode, new ChatRepositoryProvider(this, null, null));
        this.imageLoader$delegate = LazyKt.lazy(lazyThreadSafetyMode, new ImageLoaderProvider(this, null, null));
        this.messageRepository$delegate = LazyKt.lazy(lazyThreadSafetyMode, new MessageRepositoryProvider(this, null, null));
        this.voxiClient$delegate = LazyKt.lazy(lazyThreadSafetyMode, new VoxiClientProvider(this, null, null));
        LazyThreadSafetyMode lazyThreadSafetyMode2 = LazyThreadSafetyMode.NONE;
        // ViewModelScopeProvider(this) makes this activity the view model's owner; NONE skips
        // locking, which is sound only while the first read stays on the main thread, as onResume
        // does.
        this.voxiViewModel$delegate = LazyKt.lazy(lazyThreadSafetyMode2, new VoxiViewModelProvider(this, null, new ViewModelScopeProvider(this), null));
    }

    /**
     * Each getter follows the same pattern: the first call runs the provider and the Lazy keeps
     * the result, later calls return that object, and the cast throws ClassCastException if the
     * container supplies another type.
     */
    public final AnalysisTypeStore getAccountRepository() {
        return (AnalysisTypeStore) this.accountRepository$delegate.getValue();
    }

    public final BindStateHolder getChatRepository() {
        return (BindStateHolder) this.chatRepository$delegate.getValue();
    }

    public final ScreenFlags getSessionRepository() {
        return (ScreenFlags) this.sessionRepository$delegate.getValue();
    }

    public final CalendarHolder getContactManager() {
        return (CalendarHolder) this.contactManager$delegate.getValue();
    }

    public final FilterRepository getVoxiClient() {
        return (FilterRepository) this.voxiClient$delegate.getValue();
    }

    public final FirstTimeRunStorage getCallManager() {
        return (FirstTimeRunStorage) this.callManager$delegate.getValue();
    }

    public final CourseState getChatService() {
        return (CourseState) this.chatService$delegate.getValue();
    }

    /**
     * Returns the progress dialog, creating it on the first call.
     */
    public final AlertDialog getHostActivity() {
        return (AlertDialog) this.gson$delegate.getValue();
    }

    public final PushRepository getImageLoader() {
        return (PushRepository) this.imageLoader$delegate.getValue();
    }

    public final PushTokenStorage getMessageRepository() {
        return (PushTokenStorage) this.messageRepository$delegate.getValue();
    }

    public final RecordTypesState getMessageStore() {
        return (RecordTypesState) this.messageStore$delegate.getValue();
    }

    public final TextState getLoginManager() {
        return (TextState) this.loginManager$delegate.getValue();
    }

    public final TokenStorage getPushManager() {
        return (TokenStorage) this.pushManager$delegate.getValue();
    }

    public final CalendarState getPreferenceStore() {
        return (CalendarState) this.preferenceStore$delegate.getValue();
    }

    public final UserPreferences getChatSettings() {
        return (UserPreferences) this.chatSettings$delegate.getValue();
    }

    public final MelbevexLoginViewModel getVoxiViewModel() {
        return (MelbevexLoginViewModel) this.voxiViewModel$delegate.getValue();
    }

    public final void logout() {
        // If the dialog was never requested, this call creates it just to dismiss it.
        getHostActivity().dismiss();
        getPushManager().setRegisterToken("");
        CallDependencies callDependencies = CallDependencies.INSTANCE;
        // LogoutHandler only logs the flag it is given; no later step here reads or waits on that
        // result.
        callDependencies.getClientManager().onLogout(LogoutHandler.INSTANCE);
        callDependencies.getRepository().clear();
        getChatSettings().setPincode("");
        // Navigation comes last, after the push token, call state and pincode have been reset.
        NavigationKt.openOnboarding(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only these three concrete subclasses log in on resume, and they do it again on every
        // resume; any other subclass never creates the view model here.
        if ((this instanceof MainActivity) || (this instanceof ActiveChatActivity) || (this instanceof PatientDetailActivity)) {
            getVoxiViewModel().login();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
