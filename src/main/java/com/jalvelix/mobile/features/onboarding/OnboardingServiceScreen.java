/*
 * Seven onboarding cards, held as fixed constants. Each constant bundles an illustration drawable,
 * a title and a description string resource, a gradient background drawable, and a card width and
 * height, all read through getters only. Nothing is computed. values() and ordinal() follow
 * declaration order, so moving a constant changes the order that any iteration over the enum sees.
 */
package com.jalvelix.mobile.features.onboarding;

import com.jalvelix.mobile.R;

public enum OnboardingServiceScreen {
    /**
     * The number argument runs from 1 to 7 in declaration order, one more than each ordinal.
     * FIRST_SCREEN uses the same image and the same 319 by 364 size as the specialist flow's
     * FOURTH_SCREEN.
     */
    FIRST_SCREEN(1,
            R.drawable.doctors_list_onboarding,
            R.string.find_a_trusted_highly_rated_doctor,
            R.string.choose_from_over_doctors_and_clinics_across_russia,
            R.drawable.gradient_card_view_clinics,
            319, 364
    ),

    /**
     * Shares its image and its 207 by 418 size with the specialist flow's NINTH_SCREEN, and
     * THIRD_SCREEN uses the same size.
     */
    SECOND_SCREEN(2,
            R.drawable.chat_doctor,
            R.string.sign_up_at_the_clinic_or_an_online_consultation_in_the_service,
            R.string.the_administrator_of_the_clinic_will_make_an_appointment_with_the_doctor,
            R.drawable.gradient_card_view_coaches,
            207, 418
    ),

    THIRD_SCREEN(3,
            R.drawable.videocall_doctor,
            R.string.online_consultation_with_a_doctor_in_the_application,
            R.string.do_not_waste_time_on_repeated_visits_to_the_clinic,
            R.drawable.gradient_card_view_clinics,
            207, 418
    ),

    FOURTH_SCREEN(4,
            R.drawable.exercises_list_onboarding,
            R.string.complete_the_tasks_of_an_individual_course_of_treatment_from_the_attending_physician,
            R.string.the_service_will_tell_you_when_to_take_the_medicine_take_tests_do_the_exercise,
            R.drawable.gradient_card_view_doctors,
            325, 375
    ),

    /**
     * Backgrounds follow no fixed cycle: the clinics, coaches and doctors gradients are chosen per
     * constant.
     */
    FIFTH_SCREEN(5,
            R.drawable.graphics_list_onboarding,
            R.string.professionals_monitor_your_events_and_indicators_daily,
            R.string.the_dynamics_of_your_symptoms_and_events_is_available_to_the_doctor,
            R.drawable.gradient_card_view_clinics,
            284, 407
    ),

    SIX_SCREEN(6,
            R.drawable.clinics_list_onboarding,
            R.string.take_tests_immediately_after_visiting_the_clinic_without_a_queue,
            R.string.select_the_laboratory_closest_to_you,
            R.drawable.gradient_card_view_coaches,
            320, 364
    ),

    /**
     * The only card here that is wider than tall, at 285 by 277.
     */
    SEVENTH_SCREEN(7,
            R.drawable.med_card,
            R.string.keep_your_medical_records_in_one_place,
            R.string.documents_are_conveniently_and_safely_stored_in_the_application,
            R.drawable.gradient_card_view_doctors,
            285, 277
    );


    /**
     * All six fields are resource ids or sizes fixed at construction, and no setter exists, so
     * every constant stays as declared.
     */
    private final int imageRes;
    private final int titleRes;
    private final int descriptionRes;
    private final int backgroundRes;
    /**
     * Width and height are kept exactly as given per constant, with no unit conversion or scaling
     * in this enum.
     */
    private final int cardWidth;
    private final int cardHeight;

    // the screen number is passed but not kept
    OnboardingServiceScreen(int number, int imageRes, int titleRes, int descriptionRes, int backgroundRes, int cardWidth, int cardHeight) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.backgroundRes = backgroundRes;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    public final int getBackgroundRes() {
        return backgroundRes;
    }

    public final int getDescriptionRes() {
        return descriptionRes;
    }

    public final int getImageRes() {
        return imageRes;
    }

    public final int getCardHeight() {
        return cardHeight;
    }

    public final int getCardWidth() {
        return cardWidth;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
