/*
 * Gives Gson the participant list's element type, which erasure would otherwise drop, for decoding
 * stored participant arrays.
 */
package app.conversation.data;

import com.melbevex.sdk.messaging.ConversationParticipant;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class ParticipantListTypeToken extends TypeToken<List<? extends ConversationParticipant>> {
    ParticipantListTypeToken() {
    }
}
