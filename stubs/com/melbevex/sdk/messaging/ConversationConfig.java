/*
 * Stands in for the missing part of the bundled melbevex SDK: the settings a conversation is
 * created or rebuilt with, set on an instance or through createBuilder().
 */
package com.melbevex.sdk.messaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationConfig {
    private String title = "";
    private boolean direct;
    private boolean publicJoin;
    private boolean uber;
    private List<ConversationParticipant> participants = new ArrayList<>();
    private Map<String, Object> customData = new HashMap<>();

    public static ConversationConfigBuilder createBuilder() {
        return new ConversationConfigBuilder();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title != null ? title : "";
    }

    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public boolean isPublicJoin() {
        return publicJoin;
    }

    public void setPublicJoin(boolean publicJoin) {
        this.publicJoin = publicJoin;
    }

    public boolean isUber() {
        return uber;
    }

    public void setUber(boolean uber) {
        this.uber = uber;
    }

    public List<ConversationParticipant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<ConversationParticipant> participants) {
        this.participants = participants != null ? new ArrayList<>(participants) : new ArrayList<>();
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData != null ? new HashMap<>(customData) : new HashMap<>();
    }

    public static final class ConversationConfigBuilder {
        private final ConversationConfig config = new ConversationConfig();

        public ConversationConfigBuilder setTitle(String title) {
            config.setTitle(title);
            return this;
        }

        public ConversationConfigBuilder setDirect(boolean direct) {
            config.setDirect(direct);
            return this;
        }

        public ConversationConfigBuilder setPublicJoin(boolean publicJoin) {
            config.setPublicJoin(publicJoin);
            return this;
        }

        public ConversationConfigBuilder setUber(boolean uber) {
            config.setUber(uber);
            return this;
        }

        public ConversationConfigBuilder setParticipants(List<ConversationParticipant> participants) {
            config.setParticipants(participants);
            return this;
        }

        public ConversationConfigBuilder setCustomData(Map<String, Object> customData) {
            config.setCustomData(customData);
            return this;
        }

        public ConversationConfig build() {
            return config;
        }
    }
}
