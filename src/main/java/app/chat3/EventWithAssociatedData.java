/*
 * An immutable value object that pairs a messenger event with the name of the user who started it
 * and a flag that marks whether it is the current user's own event. Equality, hashing and the text
 * form all use these three fields.
 */
package app.chat3;

import kotlin.jvm.internal.Intrinsics;

import app.messenger.events.MessengerEvent;

public final class EventWithAssociatedData {

        private final MessengerEvent event;

        private final String initiatorName;

        private final boolean isMy;

    /**
     * Rejects a null event or initiatorName with an exception, so the getters, equals and hashCode
     * can rely on non-null fields. The z argument becomes isMy.
     */
    public EventWithAssociatedData(MessengerEvent event, String initiatorName, boolean z) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(initiatorName, "initiatorName");
        this.event = event;
        this.initiatorName = initiatorName;
        this.isMy = z;
    }

    public final MessengerEvent getEvent() {
        return this.event;
    }

    public final String getInitiatorName() {
        return this.initiatorName;
    }

    public final boolean isMy() {
        return this.isMy;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventWithAssociatedData)) {
            return false;
        }
        EventWithAssociatedData other = (EventWithAssociatedData) obj;
        if (!Intrinsics.areEqual(this.event, other.event)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.initiatorName, other.initiatorName)) {
            return false;
        }
        return this.isMy == other.isMy;
    }

    @Override
    public int hashCode() {
        // Combines the fields as (event*31 + name)*31 + flag. For example, an event hash of 1, a
        // name hash of 2 and isMy true give (31+2)*31 + 1 = 1024. The same values with isMy false
        // give 1023.
        int iHashCode = ((this.event.hashCode() * 31) + this.initiatorName.hashCode()) * 31;
        boolean z = this.isMy;
        if (z) {
            z = true;
        }
        return iHashCode + (z ? 1 : 0);
    }

    @Override
    public String toString() {
        return "EventWithAssociatedData(event=" + this.event + ", initiatorName=" + this.initiatorName + ", isMy=" + this.isMy + ")";
    }
}
