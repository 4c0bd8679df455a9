/*
 * Stateless singleton that translates between the messaging SDK's types and the app's own
 * messaging model in both directions. For outgoing data, toConversationConfig and
 * createParticipant turn app conversations and conversation types into SDK objects, and
 * createSendMessageEvent builds a local send event. For incoming data, toMessengerEvent picks one
 * of four event mappers by interface; each maps the SDK action enum onto an app action enum and
 * throws IllegalArgumentException for any action outside its set. Non-null checks on SDK getters
 * make a null from the SDK fail at mapping time instead of later in the app model.
 */
package app.chat4;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.melbevex.sdk.messaging.ConversationConfig;
import com.melbevex.sdk.messaging.ConversationParticipant;
import com.melbevex.sdk.messaging.IConversation;
import com.melbevex.sdk.messaging.IConversationEvent;
import com.melbevex.sdk.messaging.IConversationServiceEvent;
import com.melbevex.sdk.messaging.IMessage;
import com.melbevex.sdk.messaging.IMessageEvent;
import com.melbevex.sdk.messaging.IMessengerEvent;
import com.melbevex.sdk.messaging.IUser;
import com.melbevex.sdk.messaging.IUserEvent;
import com.melbevex.sdk.messaging.MessengerAction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.messaging.ChatUser;
import app.messaging.Conversation;
import app.messaging.ConversationType;
import app.messaging.Message;
import app.messaging.Participant;

import app.messenger.events.ConversationAction;
import app.messenger.events.MessageAction;
import app.messenger.events.MessengerEvent;
import app.messenger.events.UserAction;
import app.messenger.events.UserEventAction;

import app.util.time.DateUtilsKt;

public final class VoxMapper {
    /**
     * The only instance, because the constructor is private; the class holds no state, so
     * concurrent callers can share it.
     */
    public static final VoxMapper INSTANCE = new VoxMapper();

    private VoxMapper() {
    }

    /**
     * If the mask has bit 2 set, the given user is replaced by null before the call goes to
     * toUser; all other mask bits and the marker are ignored.
     */
    public static ChatUser toUserInfo$default(VoxMapper voxMapper, IUser iUser, User user, int mask, Object marker) {
        if ((mask & 2) != 0) {
            user = null;
        }
        return voxMapper.toUser(iUser, user);
    }

    /**
     * Copies title, direct, uber, participants and custom data straight across, and the app's
     * isPublic becomes the SDK's publicJoin flag; toConversation reads that flag back through
     * isPublicJoin.
     */
    public final ConversationConfig toConversationConfig(Conversation conversation) {
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        ConversationConfig config = ConversationConfig.createBuilder().setTitle(conversation.getTitle()).setDirect(conversation.isDirect()).setUber(conversation.isUber()).setPublicJoin(conversation.isPublic()).setParticipants(conversation.getParticipants()).setCustomData(conversation.getCustomData()).build();
        Intrinsics.checkNotNullExpressionValue(config, "createBuilder()\n        …ata)\n            .build()");
        return config;
    }

    // Builds the local message that follows the conversation's last sequence
    private final Message createMessage(String uuid, String text, Conversation conversation, List<Map<String, Object>> payload) {
        // Example: a conversation whose lastSequence is 41 produces a message with sequence 42; at
        // Long.MAX_VALUE the addition wraps to Long.MIN_VALUE.
        return new Message(uuid, text, payload, conversation.getUuid(), conversation.getLastSequence() + 1, null, null, 96, null);
    }

    /**
     * The new participant is never an owner, and each of its six permission flags comes from the
     * conversation type's permissions through ConversationTypeMapper; toPermissionsMap reads the
     * same six flags back out.
     */
    public final ConversationParticipant createParticipant(long id, ConversationType conversationType) {
        Intrinsics.checkNotNullParameter(conversationType, "conversationType");
        ConversationParticipant participant = new ConversationParticipant(id).setOwner(false).setCanManageParticipants(ConversationTypeMapper.canManageParticipants(conversationType.getPermissions())).setCanWrite(ConversationTypeMapper.canWrite(conversationType.getPermissions())).setCanEditMessages(ConversationTypeMapper.canEditMessages(conversationType.getPermissions())).setCanEditAllMessages(ConversationTypeMapper.canEditAllMessages(conversationType.getPermissions())).setCanRemoveMessages(ConversationTypeMapper.canRemoveMessages(conversationType.getPermissions())).setCanRemoveAllMessages(ConversationTypeMapper.canRemoveAllMessages(conversationType.getPermissions()));
        Intrinsics.checkNotNullExpressionValue(participant, "ConversationParticipant(…ons.canRemoveAllMessages)");
        return participant;
    }

    /**
     * The event's sequence comes from the caller, while the message inside it gets the
     * conversation's lastSequence plus one, so the two values are independent.
     */
    public final MessengerEvent.MessageEvent createSendMessageEvent(long userId, String uuid, String text, Conversation conversation, long sequence, List<Map<String, Object>> payload) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(conversation, "conversation");
        // The timestamp is DateUtilsKt.currentTimestamp() divided by 1000 in long arithmetic, so
        // the remainder is dropped; for example, 1234567 becomes 1234.
        return new MessengerEvent.MessageEvent(userId, toMessageAction(MessengerAction.SEND_MESSAGE), sequence, createMessage(uuid, text, conversation, payload), DateUtilsKt.currentTimestamp() / 1000);
    }

    /**
     * Uses a LinkedHashMap so the six flags keep this insertion order; the key names come from the
     * ConversationTypeMapper put helpers, and ownership is not included.
     */
    private final Map<String, Boolean> toPermissionsMap(ConversationParticipant participant) {
        LinkedHashMap<String, Boolean> linkedHashMap = new LinkedHashMap<>();
        ConversationTypeMapper.putCanWrite(linkedHashMap, participant.canWrite());
        ConversationTypeMapper.putCanEditMessages(linkedHashMap, participant.canEditMessages());
        ConversationTypeMapper.putCanEditAllMessages(linkedHashMap, participant.canEditAllMessages());
        ConversationTypeMapper.putCanRemoveMessages(linkedHashMap, participant.canRemoveMessages());
        ConversationTypeMapper.putCanRemoveAllMessages(linkedHashMap, participant.canRemoveAllMessages());
        ConversationTypeMapper.putCanManageParticipants(linkedHashMap, participant.canManageParticipants());
        return linkedHashMap;
    }

    /**
     * Copies every field across one to one; a null uuid, title, participant list or custom data
     * from the SDK fails its check instead of reaching the Conversation constructor.
     */
    public final Conversation toConversation(IConversation voxConversation) {
        Intrinsics.checkNotNullParameter(voxConversation, "voxConversation");
        String uuid = voxConversation.getUUID();
        Intrinsics.checkNotNullExpressionValue(uuid, "voxConversation.uuid");
        String title = voxConversation.getTitle();
        Intrinsics.checkNotNullExpressionValue(title, "voxConversation.title");
        List<ConversationParticipant> participants = voxConversation.getParticipants();
        Intrinsics.checkNotNullExpressionValue(participants, "voxConversation.participants");
        long lastUpdateTime = voxConversation.getLastUpdateTime();
        long lastSequence = voxConversation.getLastSequence();
        boolean direct = voxConversation.isDirect();
        boolean publicJoin = voxConversation.isPublicJoin();
        boolean uber = voxConversation.isUber();
        Map<String, Object> customData = voxConversation.getCustomData();
        Intrinsics.checkNotNullExpressionValue(customData, "voxConversation.customData");
        return new Conversation(uuid, title, participants, lastUpdateTime, lastSequence, direct, publicJoin, uber, customData);
    }

    /**
     * Keeps only the conversation's UUID, not the whole conversation, and accepts only the eight
     * conversation actions listed in toConversationAction.
     */
    public final MessengerEvent.ConversationEvent toConversationEvent(IConversationEvent voxEvent) {
        Intrinsics.checkNotNullParameter(voxEvent, "voxEvent");
        long imUserId = voxEvent.getIMUserId();
        MessengerAction messengerAction = voxEvent.getMessengerAction();
        Intrinsics.checkNotNullExpressionValue(messengerAction, "voxEvent.messengerAction");
        ConversationAction conversationAction = toConversationAction(messengerAction);
        long sequence = voxEvent.getSequence();
        String uuid = voxEvent.getConversation().getUUID();
        Intrinsics.checkNotNullExpressionValue(uuid, "voxEvent.conversation.uuid");
        return new MessengerEvent.ConversationEvent(imUserId, conversationAction, sequence, uuid, voxEvent.getTimestamp());
    }

    /**
     * Carries the SDK sequence and timestamp unchanged and converts the message through toMessage;
     * only send, edit and remove actions are accepted.
     */
    public final MessengerEvent.MessageEvent toMessageEvent(IMessageEvent voxEvent) {
        Intrinsics.checkNotNullParameter(voxEvent, "voxEvent");
        long imUserId = voxEvent.getIMUserId();
        MessengerAction messengerAction = voxEvent.getMessengerAction();
        Intrinsics.checkNotNullExpressionValue(messengerAction, "voxEvent.messengerAction");
        MessageAction messageAction = toMessageAction(messengerAction);
        long sequence = voxEvent.getSequence();
        IMessage message = voxEvent.getMessage();
        Intrinsics.checkNotNullExpressionValue(message, "voxEvent.message");
        return new MessengerEvent.MessageEvent(imUserId, messageAction, sequence, toMessage(message), voxEvent.getTimestamp());
    }

    /**
     * The checks run in a fixed order and the first match wins, so an event that implements both
     * IMessageEvent and IConversationEvent is mapped as a message event.
     */
    public final MessengerEvent toMessengerEvent(IMessengerEvent voxEvent) {
        Intrinsics.checkNotNullParameter(voxEvent, "voxEvent");
        if (voxEvent instanceof IMessageEvent) {
            return toMessageEvent((IMessageEvent) voxEvent);
        }
        if (voxEvent instanceof IConversationEvent) {
            return toConversationEvent((IConversationEvent) voxEvent);
        }
        if (voxEvent instanceof IConversationServiceEvent) {
            return toServiceEvent((IConversationServiceEvent) voxEvent);
        }
        if (voxEvent instanceof IUserEvent) {
            return toUserEvent((IUserEvent) voxEvent);
        }
        // Reached when the event implements none of the four interfaces; the message includes the
        // event's toString.
        throw new IllegalArgumentException(voxEvent + " is Unknown");
    }

    /**
     * Covers the read and typing actions; the conversation is given only as a UUID string, and no
     * timestamp is taken from the event.
     */
    public final MessengerEvent.ServiceEvent toServiceEvent(IConversationServiceEvent voxEvent) {
        Intrinsics.checkNotNullParameter(voxEvent, "voxEvent");
        long imUserId = voxEvent.getIMUserId();
        MessengerAction messengerAction = voxEvent.getMessengerAction();
        Intrinsics.checkNotNullExpressionValue(messengerAction, "voxEvent.messengerAction");
        UserAction userAction = toServiceAction(messengerAction);
        long sequence = voxEvent.getSequence();
        String conversationUUID = voxEvent.getConversationUUID();
        Intrinsics.checkNotNullExpressionValue(conversationUUID, "voxEvent.conversationUUID");
        return new MessengerEvent.ServiceEvent(imUserId, userAction, sequence, conversationUUID);
    }

    /**
     * The app user is optional. The last argument is the app user's id, boxed when a user is given
     * and null otherwise, so it is present exactly when user is.
     */
    public final ChatUser toUser(IUser voxUser, User user) {
        Intrinsics.checkNotNullParameter(voxUser, "voxUser");
        long imId = voxUser.getIMId();
        String name = voxUser.getName();
        Intrinsics.checkNotNullExpressionValue(name, "voxUser.name");
        String displayName = voxUser.getDisplayName();
        Intrinsics.checkNotNullExpressionValue(displayName, "voxUser.displayName");
        Map<String, Object> customData = voxUser.getCustomData();
        Intrinsics.checkNotNullExpressionValue(customData, "voxUser.customData");
        return new ChatUser(imId, name, displayName, customData, user, user != null ? Integer.valueOf(user.getId()) : null);
    }

    /**
     * The conversation UUID comes from the caller, not from the participant, and is checked for
     * null along with the participant.
     */
    public final Participant toParticipantInfo(ConversationParticipant voxParticipant, String conversationUUID) {
        Intrinsics.checkNotNullParameter(voxParticipant, "voxParticipant");
        Intrinsics.checkNotNullParameter(conversationUUID, "conversationUUID");
        boolean owner = voxParticipant.isOwner();
        long imUserId = voxParticipant.getIMUserId();
        Map<String, Boolean> map = toPermissionsMap(voxParticipant);
        long lastReadEventSequence = voxParticipant.getLastReadEventSequence();
        return new Participant(conversationUUID, owner, imUserId, map, lastReadEventSequence);
    }

    private final Message toMessage(IMessage voxMessage) {
        String uuid = voxMessage.getUUID();
        Intrinsics.checkNotNullExpressionValue(uuid, "voxMessage.uuid");
        String text = voxMessage.getText();
        // A null text is replaced with a fixed placeholder, so Message always receives non-null
        // text; ChatInfo reads text from the SDK message directly and never sees this placeholder.
        if (text == null) {
            text = "empty string!!";
        }
        // Unlike text, the payload is not checked and may reach Message as null.
        List<Map<String, Object>> payload = voxMessage.getPayload();
        String conversation = voxMessage.getConversation();
        Intrinsics.checkNotNullExpressionValue(conversation, "voxMessage.conversation");
        return new Message(uuid, text, payload, conversation, voxMessage.getSequence(), null, null, 96, null);
    }

    /**
     * Only these eight actions are accepted; any other value, including message and service
     * actions, throws.
     */
    private final ConversationAction toConversationAction(MessengerAction action) {
        switch (action) {
            case ADD_PARTICIPANTS:
                return ConversationAction.ADD_PARTICIPANTS;
            case EDIT_PARTICIPANTS:
                return ConversationAction.EDIT_PARTICIPANTS;
            case REMOVE_PARTICIPANTS:
                return ConversationAction.REMOVE_PARTICIPANTS;
            case EDIT_CONVERSATION:
                return ConversationAction.EDIT_CONVERSATION;
            case JOIN_CONVERSATION:
                return ConversationAction.JOIN_CONVERSATION;
            case LEAVE_CONVERSATION:
                return ConversationAction.LEAVE_CONVERSATION;
            case CREATE_CONVERSATION:
                return ConversationAction.CREATE_CONVERSATION;
            case REMOVE_CONVERSATION:
                return ConversationAction.REMOVE_CONVERSATION;
            default:
                throw new IllegalArgumentException(action + " is Unknown");
        }
    }

    /**
     * Accepts exactly three actions; createSendMessageEvent uses it with SEND_MESSAGE, which
     * always succeeds.
     */
    private final MessageAction toMessageAction(MessengerAction action) {
        if (action == MessengerAction.SEND_MESSAGE) {
            return MessageAction.SEND;
        }
        if (action == MessengerAction.EDIT_MESSAGE) {
            return MessageAction.EDIT;
        }
        if (action == MessengerAction.REMOVE_MESSAGE) {
            return MessageAction.REMOVE;
        }
        throw new IllegalArgumentException(action + " is Unknown");
    }

    /**
     * Accepts only the read and typing actions; everything else throws.
     */
    private final UserAction toServiceAction(MessengerAction action) {
        if (action == MessengerAction.IS_READ) {
            return UserAction.READ;
        }
        if (action == MessengerAction.TYPING_MESSAGE) {
            return UserAction.TYPING;
        }
        throw new IllegalArgumentException(action + " is Unknown");
    }

    /**
     * A user event carries only the user id and the action, with no sequence or timestamp.
     */
    private final MessengerEvent.UserEvent toUserEvent(IUserEvent voxEvent) {
        long imUserId = voxEvent.getIMUserId();
        MessengerAction messengerAction = voxEvent.getMessengerAction();
        Intrinsics.checkNotNullExpressionValue(messengerAction, "voxEvent.messengerAction");
        return new MessengerEvent.UserEvent(imUserId, toUserAction(messengerAction));
    }

    /**
     * EDIT_USER is the only accepted action.
     */
    private final UserEventAction toUserAction(MessengerAction action) {
        if (action == MessengerAction.EDIT_USER) {
            return UserEventAction.EDIT;
        }
        throw new IllegalArgumentException(action + " is Unknown");
    }
}
