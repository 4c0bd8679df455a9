/*
 * Fragment that shows consultant chat lists as pages of a ViewPager2 with a tab bar. Its role is
 * read lazily from the arguments written by Companion.newInstance and defaults to DOCTORS_CHATS;
 * the role decides whether the page and tab at the patients position show patient or admin chats.
 * The view model is resolved lazily through Koin with the host activity as owner, so the fragment
 * must be attached first. onViewCreated builds the pager, then registers view-lifecycle observers
 * that open chats, toggle the host's loading dialog and refresh conversations. The view cache is
 * emptied in onDestroyView.
 */
package consultant.chats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.base.SingleLiveEvent;
import app.chat4.ChatInfo;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * Fragment that shows the consultant chats in tabs
 */
public final class ConsultantChatsFragment extends Fragment {

    public static final Companion companion = new Companion(null);

    /**
     * Resolved on the first getViewModel call; the requireActivity inside its initializer throws
     * if the fragment is not attached at that point.
     */
    private final Lazy<ConsultationChatsViewModel> viewModel;

    /**
     * Internal cache for views from layout
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Both lazy values are only created here. Arguments and activity are read on first access,
     * after the fragment is attached.
     */
    public ConsultantChatsFragment() {
        super();

        final class RoleInitializer extends Lambda<ChatType> implements Function0<ChatType> {
            RoleInitializer() {
                super(0);
            }

            @Override
            public final ChatType invoke() {
                Bundle arguments = ConsultantChatsFragment.this.getArguments();
                ChatType role = null;
                Serializable serializable;
                // Arguments are null when the fragment was built without newInstance.
                if (arguments != null) {
                    serializable = arguments.getSerializable("CONSULTANT_CHAT_ROLE");
                } else {
                    serializable = null;
                }

                // The instanceof check covers a missing key as well as a value of another type;
                // both fall back to DOCTORS_CHATS.
                if (serializable instanceof ChatType) {
                    role = (ChatType) serializable;
                }

                return role == null ? ChatType.DOCTORS_CHATS : role;
            }
        }
        this.role = LazyKt.lazy(new RoleInitializer());

        final class ViewModelInitializer extends Lambda<ConsultationChatsViewModel> implements Function0<ConsultationChatsViewModel> {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final ConsultationChatsViewModel invoke() {
                FragmentActivity activity = ConsultantChatsFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // Passing the activity makes it the owner, so the view model instance is kept in
                // the activity's ViewModelStore rather than the fragment's.
                ConsultantChatsScopeProvider consultantChatsScopeProvider = new ConsultantChatsScopeProvider(activity);
                return (ConsultationChatsViewModel) ComponentCallbackExtKt.getViewModel(activity, null, Reflection.getOrCreateKotlinClass(ConsultationChatsViewModel.class), consultantChatsScopeProvider, null);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    private final ConsultationChatsViewModel getViewModel() {
        return (ConsultationChatsViewModel)this.viewModel.getValue();
    }

    /**
     * Chat role passed in the arguments, DOCTORS_CHATS when missing
     */
    private final Lazy<ChatType> role;

    private final ChatType getRole() {
        return (ChatType)this.role.getValue();
    }

    private final void setupViewPager() {
        // Adapter
        ((ViewPager2) findCachedView(ViewIds.viewPager)).setAdapter(new FragmentStateAdapter(this) {
            // With one page the pager only requests position 0, so only the branch whose ChatType
            // value is 0 is reached.
            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public Fragment createFragment(int position) {
                // Positions map to chat types by comparing with each type's value: doctors first,
                // then coaches, then the patients value, which may show patients or admins.
                if (position != ChatType.DOCTORS_CHATS.getValue()) {
                    if (position != ChatType.COACHES_CHATS.getValue()) {
                        if (position != ChatType.PATIENTS_CHATS.getValue()) {
                            throw new IllegalArgumentException("Position " + position + " is invalid");
                        }

                        ConsultantChatFragment.Companion chatFragmentFactory;
                        ChatType chatType;
                        // The second page shows admin chats unless the fragment was opened with the
                        // PATIENTS_CHATS role; configureTab titles the tab by the same rule, so
                        // change both together.
                        if (ConsultantChatsFragment.getRoleOf(ConsultantChatsFragment.this) != ChatType.PATIENTS_CHATS) {
                            chatFragmentFactory = ConsultantChatFragment.companion;
                            chatType = ChatType.ADMINS_CHATS;
                        } else {
                            chatFragmentFactory = ConsultantChatFragment.companion;
                            chatType = ChatType.PATIENTS_CHATS;
                        }

                        return chatFragmentFactory.newInstance(chatType);
                    } else {
                        return ConsultantChatFragment.companion.newInstance(ChatType.COACHES_CHATS);
                    }
                } else {
                    return ConsultantChatFragment.companion.newInstance(ChatType.DOCTORS_CHATS);
                }
            }
        });
        ((ViewPager2) findCachedView(ViewIds.viewPager)).setOffscreenPageLimit(3);
        // Tabs
        (new TabLayoutMediator((TabLayout) findCachedView(ViewIds.tabLayout),
                (ViewPager2) findCachedView(ViewIds.viewPager), (tab, position) -> configureTab(this, tab, position))).attach();
    }

    /**
     * TabLayoutMediator calls this once per pager page to title its tab, using the same value
     * comparisons as createFragment. An unmatched position gets empty text instead of throwing.
     */
    private static final void configureTab(ConsultantChatsFragment this$0, TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        String text;
        if (position == ChatType.DOCTORS_CHATS.getValue()) {
            text = this$0.getString(R.string.doctors);
        } else if (position == ChatType.COACHES_CHATS.getValue()) {
            text = this$0.getString(R.string.coaches);
        } else if (position == ChatType.PATIENTS_CHATS.getValue()) {
            int textRes;
            // Must agree with the role check in createFragment, or the tab title won't match its
            // page.
            if (this$0.getRole() == ChatType.PATIENTS_CHATS) {
                textRes = R.string.patients;
            } else {
                textRes = R.string.admins;
            }

            text = this$0.getString(textRes);
        } else {
            text = "";
        }

        tab.setText(text);
    }

    /**
     * Observes the view model state, opens a chat on user chat events and shows or hides the loading dialog
     */
    private final void observeData() {
        // The three callbacks passed here only check their argument for null, so loading, errors
        // and chat lists are not acted on through this call. The loading dialog is driven by
        // getLoading2 below.
        this.getViewModel().observe(this.getViewLifecycleOwner(), LoadingObserver.INSTANCE, ErrorObserver.INSTANCE, ChatsObserver.INSTANCE);
        SingleLiveEvent userChatEvents = this.getViewModel().getUserChatEvents();
        LifecycleOwner owner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
        // Each event is a pair of the consultant user, which may be null, and the chat to open.
        userChatEvents.observe(owner, new Observer<Pair>() {
            @Override
            public void onChanged(Pair it) {
                ActiveChatActivity.Companion activityStarter = ActiveChatActivity.Companion;
                FragmentActivity activity = ConsultantChatsFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The activity is started with the conversation's UUID rather than the ChatInfo
                // itself.
                String uuid = ((ChatInfo) it.getSecond()).getConversation().getUUID();
                Intrinsics.checkNotNullExpressionValue(uuid, "info.second.conversation.uuid");
                User user = ((ChatInfo) it.getSecond()).getUser();
                User consultantUser = (User) it.getFirst();

                // When the pair's first element is null, the activity gets null for the doctor
                // instead of a converted user.
                activityStarter.start(activity, uuid, user, consultantUser != null ? consultantUser.toDoctor(null, null, null) : null);
            }
        });
        // True shows the host activity's dialog; false dismisses it.
        this.getViewModel().getLoading2().observe(this.getViewLifecycleOwner(), it -> onLoadingChanged(this, it));
        // While the chats are shown the online timeout beats every status period, and a
        // conversation created meanwhile joins the list.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> new OnlineTimeoutCoroutine(this.getViewModel()).invoke(continuation));
        // Each conversation event runs NewConversationCoroutine with that conversation's UUID. The
        // message observer below reuses it with the message's conversation.
        this.getViewModel().getVoxSession().getConversationEventsLiveData().observe(this.getViewLifecycleOwner(),
                event -> new NewConversationCoroutine(this.getViewModel(), event.getConversation().getUUID()).invoke());
        // A message puts its chat's row in place with the new last message and unread count.
        this.getViewModel().getVoxSession().getMessageEventsLiveData().observe(this.getViewLifecycleOwner(),
                event -> new NewConversationCoroutine(this.getViewModel(), event.getMessage().getConversation()).invoke());
    }

    /**
     * The fragment must sit in an InjectedActivity, otherwise this cast throws ClassCastException.
     */
    private static final void onLoadingChanged(ConsultantChatsFragment this$0, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null value fails this check before it is unboxed in the if below.
        Intrinsics.checkNotNullExpressionValue(it, "it");

        androidx.appcompat.app.AlertDialog dialog = ((InjectedActivity) this$0.requireActivity()).getHostActivity();
        if (it) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_consultant_chats, container, false);
    }

    @Override
    public void onResume() {
        // Only delegates to the superclass.
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The view exists by now, which findCachedView needs, and the pager adapter must be set
        // before TabLayoutMediator attaches. The observers use the view lifecycle owner, which is
        // only valid while the view exists.
        this.setupViewPager();
        this.observeData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view tree, so a recreated view is looked up afresh
        // instead of reusing stale views.
        this.clearViews();
    }

    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Looks an id up under the current root view once and caches hits. It returns null before the
     * view exists or when the id is absent; such misses aren't cached, so later calls try again.
     */
    public View findCachedView(int key) {
        Map<Integer, View> cache = this.viewCache;
        View result = cache.get(key);
        if (result == null) {
            View view = this.getView();
            if (view != null) {
                result = view.findViewById(key);
                if (result != null) {
                    cache.put(key, result);
                }
            }
        }

        return result;
    }

    /**
     * Lets the anonymous pager adapter read the lazily resolved role.
     */
    public static final ChatType getRoleOf(ConsultantChatsFragment fragment) {
        return fragment.getRole();
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }


        /**
         * Writes the role under the key RoleInitializer reads, so the created fragment's role is
         * exactly the one given here.
         */
        public final ConsultantChatsFragment newInstance(ChatType role) {
            Intrinsics.checkNotNullParameter(role, "role");
            ConsultantChatsFragment instance = new ConsultantChatsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CONSULTANT_CHAT_ROLE", role);
            instance.setArguments(bundle);
            return instance;
        }
    }

}
