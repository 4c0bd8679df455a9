package services;

import com.jalvelix.mobile.R;

/**
 * A service a doctor or coach prices: the consultations a doctor offers and the trainings a coach
 * offers; title names it to the user.
 */
public enum CoachService {
    FIRST_OFFLINE_CONSULTATION(R.string.service_first_offline_consultation),
    REPEAT_OFFLINE_CONSULTATION(R.string.service_repeat_offline_consultation),
    FIRST_ONLINE_CONSULTATION(R.string.service_first_online_consultation),
    REPEAT_ONLINE_CONSULTATION(R.string.service_repeat_online_consultation),
    HOME_CONSULTATION(R.string.service_home_consultation),
    EMERGENCY_CONSULTATION(R.string.service_emergency_consultation),
    OFFLINE_TRAINING(R.string.service_offline_training),
    ONLINE_TRAINING(R.string.service_online_training),
    HOME_VISIT(R.string.do_a_workout_at_home);

    public final int title;

    CoachService(int title) {
        this.title = title;
    }
}
