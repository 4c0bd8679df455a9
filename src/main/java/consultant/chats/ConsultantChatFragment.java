package consultant.chats;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.Result;
import app.chat.ChatItem;
import app.chat4.ChatInfo;
import com.jalvelix.mobile.R;
import com.jalvelix.mobile.features.main.chat.melbevex.ui.detail.ActiveChatActivity;
import com.melbevex.sdk.messaging.ConversationParticipant;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;

/**
 * One page of ConsultantChatsFragment: the chats of the activity's ConsultationChatsViewModel.
 * A tap opens the chat.
 */
public final class ConsultantChatFragment extends Fragment {
    public static final Companion companion = new Companion(null);
    private static final String ARG_CHAT_TYPE = "chat_type";
    private final GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    /** The time of the last report of each user the messenger reported online, until his rows' marks age out. */
    private final Map<Long, Long> lastReports = new HashMap<>();

    /**
     * The view model is the activity's, shared with ConsultantChatsFragment, so all pages show one
     * chat list.
     */
    private ConsultationChatsViewModel getViewModel() {
        return (ConsultationChatsViewModel) ComponentCallbackExtKt.getViewModel(requireActivity(), null,
                JvmClassMappingKt.getKotlinClass(ConsultationChatsViewModel.class),
                () -> ViewModelOwner.Companion.from(requireActivity(), requireActivity()), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_consultant_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) view.findViewById(R.id.rvChats)).setAdapter(adapter);
        getViewModel().getChatsResult().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result.Success) {
                showChats((List<ChatInfo>) ((Result.Success) result).getData());
            }
        });
        getViewModel().getVoxSession().getOnlineUserIdLiveData().observe(getViewLifecycleOwner(), this::markOnline);
        getViewModel().getBusy().observe(getViewLifecycleOwner(), beat -> ageOut());
    }

    /** Marks online the rows of the chats with the user who reported online, stamping their last report. */
    private void markOnline(Long imUserId) {
        lastReports.put(imUserId, SystemClock.elapsedRealtime());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ChatItem item = (ChatItem) adapter.getItem(i);
            if (isOnline(item.getChatInfo(), Collections.singleton(imUserId))) {
                item.setLastActivityTime(SystemClock.elapsedRealtime());
                if (!item.isOnline()) {
                    item.setOnline(true);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * On each beat of the online timeout (one status period), takes the mark off the rows whose
     * last report is more than two periods old.
     */
    private void ageOut() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ChatItem item = (ChatItem) adapter.getItem(i);
            if (item.isOnline() && SystemClock.elapsedRealtime() - item.getLastActivityTime() > 20000) {
                item.setOnline(false);
                for (ConversationParticipant participant : item.getChatInfo().getConversation().getParticipants()) {
                    lastReports.remove(participant.getIMUserId());
                }
                adapter.notifyItemChanged(i);
            }
        }
    }

    /** Whether one of the chat's other participants is among the users userIds. */
    private boolean isOnline(ChatInfo chat, Set<Long> userIds) {
        long myImId = getViewModel().getTokenRepository().getUserId();
        for (ConversationParticipant participant : chat.getConversation().getParticipants()) {
            if (participant.getIMUserId() != myImId && userIds.contains(participant.getIMUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The host makes one page, and the view model's chatsResult already holds only the roles the
     * signed-in user talks to, so the page lists them all. A tap selects the chat's conversation,
     * which the chat screen reads, and opens it. A row keeps its user's last report, so a redraw
     * does not hold his mark on.
     */
    private void showChats(List<ChatInfo> chats) {
        long myImId = getViewModel().getTokenRepository().getUserId();
        List<ChatItem> items = new ArrayList<>();
        for (ChatInfo chat : chats) {
            long lastReport = 0;
            for (ConversationParticipant participant : chat.getConversation().getParticipants()) {
                if (participant.getIMUserId() != myImId) {
                    lastReport = Math.max(lastReport, lastReports.getOrDefault(participant.getIMUserId(), 0L));
                }
            }
            items.add(new ChatItem(chat, myImId, lastReport > 0, lastReport, false, it -> {
                new SelectDoctorCoroutine(it).invoke();
                ActiveChatActivity.Companion.start(requireActivity(), it.getConversation().getUUID(), it.getUser(), null);
                return Unit.INSTANCE;
            }));
        }
        adapter.update(items);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** A page for chatType, which goes into the arguments. */
        public final ConsultantChatFragment newInstance(ChatType chatType) {
            ConsultantChatFragment fragment = new ConsultantChatFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_CHAT_TYPE, chatType);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
