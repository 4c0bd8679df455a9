package app.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;
import app.chat4.ChatInfo;
import app.messaging.MessagePayload;
import app.util.time.DateUtilsKt;
import app.util2.ConversationUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserKt;
import com.melbevex.sdk.messaging.ConversationParticipant;
import com.melbevex.sdk.messaging.IMessage;
import com.melbevex.sdk.messaging.IMessageEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * A list row for one conversation. searchMode picks both the layout and the bind path, so both
 * read the same flag.
 */
public final class ChatItem extends Item {

    private ChatInfo chatInfo;

    private final long currentUserId;

    private boolean online;

    private long lastActivityTime;

    private boolean searchMode;

    private final Function1<ChatInfo, Unit> onUserClick;

    public ChatItem(ChatInfo chatInfo, long currentUserId, boolean online, long lastActivityTime, boolean searchMode, Function1<? super ChatInfo, Unit> onUserClick) {
        Intrinsics.checkNotNullParameter(chatInfo, "chatInfo");
        Intrinsics.checkNotNullParameter(onUserClick, "onUserClick");
        this.chatInfo = chatInfo;
        this.currentUserId = currentUserId;
        this.online = online;
        this.lastActivityTime = lastActivityTime;
        this.searchMode = searchMode;
        this.onUserClick = (Function1<ChatInfo, Unit>) onUserClick;
    }

    // Applies the default values of the arguments selected by the mask.
    public ChatItem(ChatInfo chatInfo, long currentUserId, boolean online, long lastActivityTime, boolean searchMode, Function1 onUserClick, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask bits 4, 8 and 0x10 select the third, fourth and fifth arguments. For example, mask
        // 0x14 resets online and searchMode to false but keeps lastActivityTime.
        this(chatInfo, currentUserId, (defaultsMask & 4) != 0 ? false : online, (defaultsMask & 8) != 0 ? 0L : lastActivityTime, (defaultsMask & 0x10) != 0 ? false : searchMode, onUserClick);
    }

    private final void bindChat(GroupieViewHolder itemViewHolder) {
        // The context is taken from a bound view and used for string and drawable lookups below.
        Context context = ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvLastMessage)).getContext();
        MessagePayload messageData = this.chatInfo.getMessageData();
        IMessageEvent nonEmptyMessage = this.chatInfo.getNonEmptyMessage();
        // Outgoing means the current user sent the last non-empty message. With no message it is
        // false.
        boolean isOutgoing = nonEmptyMessage != null && nonEmptyMessage.getIMUserId() == this.currentUserId;
        boolean hasCall = (messageData != null ? messageData.getCall() : null) != null;
        Collection<?> attachments = messageData != null ? messageData.getAttachments() : null;
        boolean hasAttachments = attachments != null && !attachments.isEmpty();
        String lastMessageText;
        // A call takes precedence over attachments, and attachments take precedence over plain
        // text.
        if (hasCall) {
            lastMessageText = (isOutgoing ? "Исходящий" : "Входящий") + " звонок";
        } else if (!hasAttachments) {
            IMessage message = nonEmptyMessage != null ? nonEmptyMessage.getMessage() : null;
            String text = message != null ? message.getText() : null;
            if (text != null) {
                lastMessageText = (isOutgoing ? "Вы: " : "") + ' ' + text;
            } else {
                // A null text falls back to the empty_messages string and also hides the status
                // icon further down.
                lastMessageText = null;
            }
        } else {
            lastMessageText = (isOutgoing ? "Вы: " : "") + " Вложение";
        }
        CharSequence avatar = this.chatInfo.getUser().getAvatar();
        // A null or empty avatar shows the placeholder instead of starting a load.
        if (!(avatar == null || avatar.length() == 0)) {
            CircleImageView circleImageView = (CircleImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivChatAvatar);
            Intrinsics.checkNotNullExpressionValue(circleImageView, "ivChatAvatar");
            ImageLoader.loadImage(circleImageView, this.chatInfo.getUser().getAvatar());
        } else {
            ((CircleImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivChatAvatar)).setImageResource(R.drawable.ic_avatar_placeholder);
        }
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvChatName)).setText(StringsKt.trim(UserKt.fio(this.chatInfo.getUser())).toString());
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvLastMessage)).setText(lastMessageText != null ? lastMessageText : context.getString(R.string.empty_messages));
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvUnreadMessageCount)).setText(String.valueOf(this.chatInfo.getUnreadMessageCount()));
        // Zero unread hides the badge, though its text was already set. Both branches set
        // visibility because recycled views keep the previous row's state.
        long unreadMessageCount = this.chatInfo.getUnreadMessageCount();
        TextView textView = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvUnreadMessageCount);
        Intrinsics.checkNotNullExpressionValue(textView, "tvUnreadMessageCount");
        if (unreadMessageCount == 0) {
            ViewUtils.hide(textView);
        } else {
            ViewUtils.show(textView);
        }
        // unit stays null only when there is no message, and in that case the time view is hidden.
        Unit unit = null;
        if (nonEmptyMessage != null) {
            long timestamp = nonEmptyMessage.getTimestamp();
            TextView textView2 = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvLastMessageTime);
            Intrinsics.checkNotNullExpressionValue(context, "context");
            textView2.setText(TimeFormatter.formatTimestamp(context, timestamp));
            TextView textView3 = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvLastMessageTime);
            Intrinsics.checkNotNullExpressionValue(textView3, "tvLastMessageTime");
            ViewUtils.show(textView3);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            TextView textView4 = (TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvLastMessageTime);
            Intrinsics.checkNotNullExpressionValue(textView4, "tvLastMessageTime");
            ViewUtils.hide(textView4);
        }
        // The read/sent icon is shown only for outgoing messages that have text to display.
        if (!isOutgoing || lastMessageText == null) {
            ImageView imageView = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivMessageStatus);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivMessageStatus");
            ViewUtils.hide(imageView);
        } else {
            ConversationParticipant conversationParticipant = null;
            // The first participant who is not the current user is treated as the peer. With no
            // such participant, the last read sequence is 0.
            Iterator<ConversationParticipant> it = ConversationUtils.getParticipants(this.chatInfo.getConversation()).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ConversationParticipant next = it.next();
                if (next.getIMUserId() != this.currentUserId) {
                    conversationParticipant = next;
                    break;
                }
            }
            long lastReadEventSequence = conversationParticipant != null ? conversationParticipant.getLastReadEventSequence() : 0;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // A message counts as read when its sequence is at most the peer's last read sequence.
            // For example, sequence 12 with last read 15 is read, and 16 is not.
            setReadStatus(context, itemViewHolder, (nonEmptyMessage != null ? nonEmptyMessage.getSequence() : 0) <= lastReadEventSequence);
            ImageView imageView2 = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivMessageStatus);
            Intrinsics.checkNotNullExpressionValue(imageView2, "ivMessageStatus");
            ViewUtils.show(imageView2);
        }
        ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clChat)).setOnClickListener(view -> onChatClick(this, view));
        // Set in both branches because a recycled row may still show the previous item's status.
        if (this.online) {
            ImageView imageView3 = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivOnlineStatus);
            Intrinsics.checkNotNullExpressionValue(imageView3, "ivOnlineStatus");
            ViewUtils.show(imageView3);
        } else {
            ImageView imageView4 = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivOnlineStatus);
            Intrinsics.checkNotNullExpressionValue(imageView4, "ivOnlineStatus");
            ViewUtils.hide(imageView4);
        }
        // The separator is hidden under the last item of the list.
        RecyclerView.Adapter<?> adapter = itemViewHolder.getBindingAdapter();
        // Position + 1 equals the item count only on the last row, for example position 9 of 10
        // items. Without an adapter the separator stays visible.
        if (adapter == null || itemViewHolder.getBindingAdapterPosition() + 1 != adapter.getItemCount()) {
            View findView = itemViewHolder._$_findCachedViewById(ViewIds.vSeparator);
            Intrinsics.checkNotNullExpressionValue(findView, "vSeparator");
            ViewUtils.show(findView);
            return;
        }
        View findView2 = itemViewHolder._$_findCachedViewById(ViewIds.vSeparator);
        Intrinsics.checkNotNullExpressionValue(findView2, "vSeparator");
        ViewUtils.hide(findView2);
    }

    /**
     * Passes the ChatInfo currently held, not the one present when the listener was set.
     */
    private static final void onChatClick(ChatItem chatItem, View view) {
        Intrinsics.checkNotNullParameter(chatItem, "this$0");
        chatItem.onUserClick.invoke(chatItem.chatInfo);
    }

    private final void bindSearch(GroupieViewHolder itemViewHolder) {
        CircleImageView circleImageView = (CircleImageView) itemViewHolder._$_findCachedViewById(ViewIds.civAvatar);
        Intrinsics.checkNotNullExpressionValue(circleImageView, "civAvatar");
        // A null avatar is passed on as an empty string.
        String avatar = this.chatInfo.getUser().getAvatar();
        if (avatar == null) {
            avatar = "";
        }
        ImageLoader.loadImageWithPlaceholder$default(circleImageView, avatar, 0, false, 6, (Object) null);
        ((TextView) itemViewHolder._$_findCachedViewById(ViewIds.tvSearchName)).setText(StringsKt.trim(UserKt.fio(this.chatInfo.getUser())).toString());
        if (this.online) {
            ImageView imageView = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivOnlineStatusSearch);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivOnlineStatusSearch");
            ViewUtils.show(imageView);
        } else {
            ImageView imageView2 = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivOnlineStatusSearch);
            Intrinsics.checkNotNullExpressionValue(imageView2, "ivOnlineStatusSearch");
            ViewUtils.hide(imageView2);
        }
        ((ConstraintLayout) itemViewHolder._$_findCachedViewById(ViewIds.clSearch)).setOnClickListener(view -> onSearchClick(this, view));
    }

    private static final void onSearchClick(ChatItem chatItem, View view) {
        Intrinsics.checkNotNullParameter(chatItem, "this$0");
        chatItem.onUserClick.invoke(chatItem.chatInfo);
    }

    /**
     * If the status view is missing, the icon is left unchanged.
     */
    private final void setReadStatus(Context context, GroupieViewHolder itemViewHolder, boolean isRead) {
        Drawable drawable;
        if (isRead) {
            drawable = AppCompatResources.getDrawable(context, R.drawable.ic_status_read);
        } else {
            drawable = AppCompatResources.getDrawable(context, R.drawable.ic_status_sent);
        }
        ImageView imageView = (ImageView) itemViewHolder._$_findCachedViewById(ViewIds.ivMessageStatus);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public long getId() {
        // The item id is the user's id, so each user must appear at most once in a list for ids to
        // stay distinct.
        return this.chatInfo.getUser().getId();
    }

    @Override
    public int getLayout() {
        return this.searchMode ? R.layout.item_small_avatar_search : R.layout.item_consultant_chat;
    }

    @Override
    public void bind(GroupieViewHolder itemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        if (this.searchMode) {
            bindSearch(itemViewHolder);
        } else {
            bindChat(itemViewHolder);
        }
    }

    public final boolean isUserInChat(long userId) {
        List<ConversationParticipant> participants = ConversationUtils.getParticipants(this.chatInfo.getConversation());
        // An empty participant list goes straight to false.
        if (!(participants instanceof Collection) || !participants.isEmpty()) {
            Iterator<ConversationParticipant> it = participants.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (it.next().getIMUserId() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    public final ChatInfo getChatInfo() {
        return this.chatInfo;
    }

    public final String getUuid() {
        return this.chatInfo.getConversation().getUUID();
    }

    public final boolean isOnline() {
        return this.online;
    }

    public final boolean isActive() {
        // True when more than 60,000 units have passed since the last activity. A gap of 60,001
        // counts, and 60,000 does not.
        return DateUtilsKt.currentTimestamp() - this.lastActivityTime > 60000;
    }

    public final void setChatInfo(ChatInfo chatInfo) {
        Intrinsics.checkNotNullParameter(chatInfo, "<set-?>");
        this.chatInfo = chatInfo;
    }

    public final void setOnline(boolean online) {
        this.online = online;
    }

    public final void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public final long getLastActivityTime() {
        return this.lastActivityTime;
    }

    public final void setLastActivityTime(long lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }
}
