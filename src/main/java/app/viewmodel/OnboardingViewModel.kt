package app.viewmodel

import androidx.lifecycle.ViewModel
import app.state.FirstTimeRunStep
import com.jalvelix.mobile.features.onboarding.OnboardingServiceScreen
import com.jalvelix.mobile.features.onboarding.OnboardingSpecialistScreen

/**
 * The position of the shown story; the flow picks how many stories there are.
 */
class OnboardingViewModel(private val step: FirstTimeRunStep) : ViewModel() {

    private var position = 0

    fun storiesCount(): Int = when (step) {
        FirstTimeRunStep.FIRST_TIME_RUN_HOME -> OnboardingSpecialistScreen.values().size
        else -> OnboardingServiceScreen.values().size
    }

    fun currentPosition(): Int = position

    /**
     * Stays on the last story.
     */
    fun next() {
        if (position < storiesCount() - 1) position++
    }

    fun previous() {
        if (position > 0) position--
    }
}
