/*
 * Translates app values to and from the text or integer forms stored in database columns. Maps,
 * participant lists, users and boolean maps go to and from JSON through Gson. The two action enums
 * go to and from fixed integer codes. The map-list pair uses the shared instance built with HTML
 * escaping turned off, while the other JSON methods create a fresh default Gson. Each enum encoder
 * and its decoder must keep the same numbers, because stored rows are read back through them.
 */
package app.conversation.data;

import app.messenger.events.ConversationAction;
import app.messenger.events.MessageAction;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.melbevex.sdk.messaging.ConversationParticipant;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class Converters {

    /**
     * Only toMapList and fromMapList use this instance. With HTML escaping off, characters such as
     * < and > are written as-is instead of as Unicode escapes.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public final String fromObjectMap(Map<String, Object> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // A fresh default Gson escapes HTML-sensitive characters, unlike the shared gson field.
        String json = new Gson().toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(value)");
        return json;
    }

    /**
     * Codes 0 to 7 are stored in the action column and must match toConversationAction case for
     * case. Renumbering either side would misread rows that already exist.
     */
    public final int fromConversationAction(ConversationAction value) {
        Intrinsics.checkNotNullParameter(value, "value");
        switch (value) {
            case ADD_PARTICIPANTS:
                return 0;

            case EDIT_PARTICIPANTS:
                return 1;

            case REMOVE_PARTICIPANTS:
                return 2;

            case EDIT_CONVERSATION:
                return 3;

            case JOIN_CONVERSATION:
                return 4;

            case LEAVE_CONVERSATION:
                return 5;

            case CREATE_CONVERSATION:
                return 6;

            case REMOVE_CONVERSATION:
                return 7;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final List<Map<String, Object>> toMapList(String value) {
        // The TypeToken subclass keeps the generic type that erasure would otherwise drop, so Gson
        // builds Map values inside the List.
        Type listType = new ListOfMapsTypeToken().getType();
        return gson.fromJson(value, listType);
    }

    /**
     * Codes 0 to 2 must stay in step with toMessageAction.
     */
    public final int fromMessageAction(MessageAction value) {
        Intrinsics.checkNotNullParameter(value, "value");
        switch (value) {
            case SEND:
                return 0;

            case EDIT:
                return 1;

            case REMOVE:
                return 2;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final String fromParticipants(List<? extends ConversationParticipant> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String json = new Gson().toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(value)");
        return json;
    }

    public final String fromMapList(List<Map<String, Object>> payload) {
        String json = gson.toJson(payload);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(payload)");
        return json;
    }

    public final String fromBooleanMap(Map<String, Boolean> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String json = new Gson().toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(value)");
        return json;
    }

    /**
     * Performs no null check, unlike the other encoders; Gson writes a null user as the text null.
     */
    public final String userToString(User value) {
        return new Gson().toJson(value);
    }

    /**
     * A null column becomes an empty, mutable LinkedHashMap. Under Gson's default, JSON numbers
     * come back as Double, so {"n":3} yields n = 3.0.
     */
    public final Map<String, Object> toObjectMap(String value) {
        if (value != null) {
            Type listType = new MapTypeToken().getType();
            Object parsed = new Gson().fromJson(value, listType);
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, type)");
            return (Map<String, Object>) parsed;
        }
        return new LinkedHashMap<>();
    }

    public final ConversationAction toConversationAction(int value) {
        switch (value) {
            case 0:
                return ConversationAction.ADD_PARTICIPANTS;

            case 1:
                return ConversationAction.EDIT_PARTICIPANTS;

            case 2:
                return ConversationAction.REMOVE_PARTICIPANTS;

            case 3:
                return ConversationAction.EDIT_CONVERSATION;

            case 4:
                return ConversationAction.JOIN_CONVERSATION;

            case 5:
                return ConversationAction.LEAVE_CONVERSATION;

            case 6:
                return ConversationAction.CREATE_CONVERSATION;

            case 7:
                return ConversationAction.REMOVE_CONVERSATION;


            // Any other code throws; for example, 9 gives IllegalArgumentException with the
            // message "9 is Unknown".
            default:
                throw new IllegalArgumentException(String.valueOf(value) + " is Unknown");
        }
    }

    public final MessageAction toMessageAction(int value) {
        switch (value) {
            case 0:
                return MessageAction.SEND;

            case 1:
                return MessageAction.EDIT;

            case 2:
                return MessageAction.REMOVE;

            default:
                throw new IllegalArgumentException(String.valueOf(value) + " is Unknown");
        }
    }

    /**
     * Requires non-null JSON. The TypeToken tells Gson that the list elements are
     * ConversationParticipant.
     */
    public final List<ConversationParticipant> toParticipants(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Type listType = new ParticipantListTypeToken().getType();
        Object parsed = new Gson().fromJson(value, listType);
        Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, type)");
        return (List) parsed;
    }

    /**
     * Requires non-null JSON and returns the map of Boolean values that Gson parses from it.
     */
    public final Map<String, Boolean> toBooleanMap(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Type listType = new BooleanMapTypeToken().getType();
        Object parsed = new Gson().fromJson(value, listType);
        Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, listType)");
        return (Map<String, Boolean>) parsed;
    }

    /**
     * Accepts null like userToString, since Gson's fromJson returns null for a null string.
     */
    public final User stringToUser(String value) {
        Type listType = new UserTypeToken().getType();
        return (User) new Gson().fromJson(value, listType);
    }
}
