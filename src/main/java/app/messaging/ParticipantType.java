/*
 * Names the two participant kinds, SERVICE and USER.
 */
package app.messaging;

public enum ParticipantType {
    SERVICE,
    USER
}
