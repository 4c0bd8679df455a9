package services;

/**
 * A service a doctor or coach prices: the consultations a doctor offers and the trainings a coach
 * offers.
 */
public enum CoachService {
    FIRST_OFFLINE_CONSULTATION,
    REPEAT_OFFLINE_CONSULTATION,
    FIRST_ONLINE_CONSULTATION,
    REPEAT_ONLINE_CONSULTATION,
    HOME_CONSULTATION,
    EMERGENCY_CONSULTATION,
    OFFLINE_TRAINING,
    ONLINE_TRAINING,
    HOME_VISIT
}
