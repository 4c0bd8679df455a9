/*
 * Builds and reads permission maps for conversation participants. toPermissions derives a full map
 * from a conversation type through the put helpers. The can helpers read single flags back from
 * any such map.
 */
package app.chat4;

import java.util.LinkedHashMap;
import java.util.Map;

import app.messaging.ConversationType;

/**
 * Participant permissions as a map of flags under the SDK's field names. A missing key reads as
 * false.
 */
public final class ConversationTypeMapper {
    /**
     * These keys are shared by the put and can helpers, so changing one changes both what is
     * written and what is read.
     */
    private static final String CAN_WRITE = "canWrite";
    private static final String CAN_EDIT_MESSAGES = "canEditMessages";
    private static final String CAN_EDIT_ALL_MESSAGES = "canEditAllMessages";
    private static final String CAN_REMOVE_MESSAGES = "canRemoveMessages";
    private static final String CAN_REMOVE_ALL_MESSAGES = "canRemoveAllMessages";
    private static final String CAN_MANAGE_PARTICIPANTS = "canManageParticipants";

    private ConversationTypeMapper() {
    }

    /**
     * In a direct conversation or a chat every member writes and edits or removes their own
     * messages, and a chat member also manages participants. A channel member only reads.
     */
    public static Map<String, Boolean> toPermissions(ConversationType type) {
        // Any type but CHANNEL counts as a member, a null type included. A null type gets write,
        // edit-own and remove-own permissions, but no participant management, since null does not
        // equal CHAT.
        boolean member = type != ConversationType.CHANNEL;
        // LinkedHashMap keeps the insertion order below, so iteration lists canWrite first and
        // canManageParticipants last.
        LinkedHashMap<String, Boolean> map = new LinkedHashMap<>();
        putCanWrite(map, member);
        putCanEditMessages(map, member);
        // Editing all messages and removing all messages are false for every type.
        putCanEditAllMessages(map, false);
        putCanRemoveMessages(map, member);
        putCanRemoveAllMessages(map, false);
        putCanManageParticipants(map, type == ConversationType.CHAT);
        return map;
    }

    public static boolean canWrite(Map<String, Boolean> permissions) {
        // Boolean.TRUE.equals turns both a missing key and a null value into false. A null map
        // itself throws NullPointerException from get.
        return Boolean.TRUE.equals(permissions.get(CAN_WRITE));
    }

    public static boolean canEditMessages(Map<String, Boolean> permissions) {
        return Boolean.TRUE.equals(permissions.get(CAN_EDIT_MESSAGES));
    }

    public static boolean canEditAllMessages(Map<String, Boolean> permissions) {
        return Boolean.TRUE.equals(permissions.get(CAN_EDIT_ALL_MESSAGES));
    }

    public static boolean canRemoveMessages(Map<String, Boolean> permissions) {
        return Boolean.TRUE.equals(permissions.get(CAN_REMOVE_MESSAGES));
    }

    public static boolean canRemoveAllMessages(Map<String, Boolean> permissions) {
        return Boolean.TRUE.equals(permissions.get(CAN_REMOVE_ALL_MESSAGES));
    }

    public static boolean canManageParticipants(Map<String, Boolean> permissions) {
        return Boolean.TRUE.equals(permissions.get(CAN_MANAGE_PARTICIPANTS));
    }

    public static void putCanWrite(Map<String, Boolean> map, boolean value) {
        // put overwrites any earlier value under the key, so calling a helper twice keeps the last
        // value.
        map.put(CAN_WRITE, value);
    }

    public static void putCanEditMessages(Map<String, Boolean> map, boolean value) {
        map.put(CAN_EDIT_MESSAGES, value);
    }

    public static void putCanEditAllMessages(Map<String, Boolean> map, boolean value) {
        map.put(CAN_EDIT_ALL_MESSAGES, value);
    }

    public static void putCanRemoveMessages(Map<String, Boolean> map, boolean value) {
        map.put(CAN_REMOVE_MESSAGES, value);
    }

    public static void putCanRemoveAllMessages(Map<String, Boolean> map, boolean value) {
        map.put(CAN_REMOVE_ALL_MESSAGES, value);
    }

    public static void putCanManageParticipants(Map<String, Boolean> map, boolean value) {
        map.put(CAN_MANAGE_PARTICIPANTS, value);
    }
}
