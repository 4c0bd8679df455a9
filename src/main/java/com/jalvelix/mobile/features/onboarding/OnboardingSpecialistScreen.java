/*
 * Ten onboarding cards, built the same way as the service cards. Each constant holds an
 * illustration, title and description resources, a gradient background and a card width and
 * height, exposed only through getters. Declaration order fixes values() and ordinal(), so
 * inserting or moving a constant shifts the position of every later card.
 */
package com.jalvelix.mobile.features.onboarding;

import com.jalvelix.mobile.R;

public enum OnboardingSpecialistScreen {
    /**
     * TENTH_SCREEN repeats this card's image, description, background and 286 by 334 size, and
     * changes only the title.
     */
    FIRST_SCREEN(1,
            R.drawable.home_page_screen,
            R.string.to_get_started_choose_where_you_want_to_enroll,
            R.string.more_than_doctors_clinics_sports_trainers_are_available_to_you,
            R.drawable.gradient_card_view_doctors,
            286, 334
    ),

    /**
     * 207 by 418 is the most common size here, used by five cards: SECOND, THIRD, FIFTH, SIX and
     * NINTH.
     */
    SECOND_SCREEN(2,
            R.drawable.specialization_search_screen,
            R.string.choose_a_specialization_doctor_or_clinic,
            R.string.select_a_doctors_specialization_from_the_list_or_search_through_the_search_bar,
            R.drawable.gradient_card_view_coaches,
            207, 418
    ),

    THIRD_SCREEN(3,
            R.drawable.filter_screen,
            R.string.adjust_filter_options_for_easy_search,
            R.string.flexible_filtering_system_allows_you_to_quickly_find_the_right_specialist,
            R.drawable.gradient_card_view_clinics,
            207, 418
    ),

    /**
     * Same image and 319 by 364 size as the service flow's FIRST_SCREEN, but with the coaches
     * background instead of the clinics one.
     */
    FOURTH_SCREEN(4,
            R.drawable.doctors_list_onboarding,
            R.string.choose_the_professional_that_suits_you,
            R.string.experts_with_ratings_reviews_and_ratings_are_ready_to_help_you,
            R.drawable.gradient_card_view_coaches,
            319, 364
    ),

    /**
     * Backgrounds are chosen per constant among the doctors, coaches and clinics gradients, with
     * no repeating pattern to preserve.
     */
    FIFTH_SCREEN(5,
            R.drawable.map_screen,
            R.string.find_professionals_near_you,
            R.string.choose_specialists_who_are_nearby_or_in_a_convenient_area_for_you,
            R.drawable.gradient_card_view_doctors,
            207, 418
    ),

    SIX_SCREEN(6,
            R.drawable.doctor_page_screen,
            R.string.find_out_more_about_the_doctor_and_make_an_appointment,
            R.string.rating_reviews_assessments_information_about_education_and_place_of_work,
            R.drawable.gradient_card_view_clinics,
            207, 418
    ),

    /**
     * SEVENTH and EIGHTH are the only cards here that are wider than tall, at 278 by 244 and 270
     * by 260.
     */
    SEVENTH_SCREEN(7,
            R.drawable.service_screen,
            R.string.select_the_type_of_service_provided_by_the_doctor,
            R.string.you_can_sign_up_for_an_online_consultation_an_appointment_at_the_clinic,
            R.drawable.gradient_card_view_coaches,
            278, 244
    ),

    EIGHTH_SCREEN(8,
            R.drawable.clinic_choosing_screen,
            R.string.choose_a_clinic_conveniently_located_for_you,
            R.string.doctors_can_visit_several_clinics_choose_one_of_them,
            R.drawable.gradient_card_view_doctors,
            270, 260
    ),

    /**
     * Reuses the service flow's chat illustration and its 207 by 418 size, with a different title
     * and description.
     */
    NINTH_SCREEN(9,
            R.drawable.chat_doctor,
            R.string.sign_up_via_chat_for_an_appointment_at_the_clinic,
            R.string.clinic_administrator_write_see_a_doctor_and_help_with_payment,
            R.drawable.gradient_card_view_coaches,
            207, 418
    ),

    TENTH_SCREEN(10,
            R.drawable.home_page_screen,
            R.string.you_can_also_find_a_clinic_sign_up_for_a_trainer,
            R.string.more_than_doctors_clinics_sports_trainers_are_available_to_you,
            R.drawable.gradient_card_view_doctors,
            286, 334
    );

    /**
     * Fields are final and set once per constant, and there are no setters, so the card data
     * cannot change at run time.
     */
    private final int imageRes;
    private final int titleRes;
    private final int descriptionRes;
    private final int backgroundRes;
    private final int cardWidth;
    private final int cardHeight;

    // the screen number is passed but not kept
    OnboardingSpecialistScreen(int number, int imageRes, int titleRes, int descriptionRes, int backgroundRes, int cardWidth, int cardHeight) {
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
