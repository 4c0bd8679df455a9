/*
 * Runs a story-style onboarding carousel whose content set is chosen by a FirstTimeRunStep extra:
 * FIRST_TIME_RUN pages through OnboardingServiceScreen entries, and FIRST_TIME_RUN_HOME pages
 * through OnboardingSpecialistScreen entries. StoriesProgressView drives the timing and calls back
 * onNext, onPrev and onComplete. Each callback first moves the view model's position, then
 * repaints the image, its size, the texts and the background from the enum entry at that position.
 * Two invisible tap areas reverse or skip the current story and share one touch listener that
 * pauses progress while pressed. In home mode the card's button switches between a next action and
 * a clear action at fixed positions.
 */
package com.jalvelix.mobile.features.onboarding

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.InjectedActivity
import app.navigation.openMainActivity
import app.navigation.openSignIn
import app.util.DimensionConverter
import app.util2.visibleOrGone
import app.viewmodel.OnboardingViewModel
import com.jalvelix.mobile.R
import app.state.FirstTimeRunStep as FirstTimeEnum
import app.state.FirstTimeRunStep.FIRST_TIME_RUN
import app.state.FirstTimeRunStep.FIRST_TIME_RUN_HOME
import jp.shts.android.storiesprogressview.StoriesProgressView
import kotlinx.android.synthetic.main.activity_onboarding.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OnboardingActivity : InjectedActivity(), StoriesProgressView.StoriesListener {

    /**
     * Written on ACTION_DOWN and read on ACTION_UP by the shared touch listener, so both tap areas
     * use this one timestamp.
     */
    var startTime: Long = 0L
    /**
     * Resolved lazily on first use, which happens when setupStories first reaches viewModel. If
     * the extra is absent or of another type, the cast throws.
     */
    private val firstTimeEnum: FirstTimeEnum by lazy {
        intent.getSerializableExtra("first_time_enum") as FirstTimeEnum
    }

    /**
     * Koin hands the step to the view model as a constructor parameter, so reading this property
     * also forces firstTimeEnum.
     */
    private val viewModel: OnboardingViewModel by viewModel {
        parametersOf(firstTimeEnum)
    }

    // Pauses the stories while pressed; a press held longer than 500 ms is consumed so it does not count as a tap.
    private val touchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startTime = System.currentTimeMillis()
                storiesProgressView.pause()
                // Returning false leaves the event unconsumed, so the view's click listener can
                // still fire on the later ACTION_UP.
                return@OnTouchListener false
            }
            // A cancelled gesture resumes progress without the timing check, and no click follows.
            MotionEvent.ACTION_CANCEL -> {
                storiesProgressView.resume()
                return@OnTouchListener false
            }
            MotionEvent.ACTION_UP -> {
                val now: Long = System.currentTimeMillis()
                storiesProgressView.resume()
                // Example: down at 1000 ms and up at 1600 ms gives 600 > 500, so the event is
                // consumed and no skip or reverse happens. Up at 1300 ms gives 300 and lets the
                // click through.
                return@OnTouchListener (500L < now - startTime)
            }
        }
        // Any other action, such as ACTION_MOVE, passes through unconsumed and does not change the
        // paused state.
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before setupViews, because every synthetic view reference
        // below resolves against it.
        setContentView(R.layout.activity_onboarding)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the progress view's running animation so it does not fire listener callbacks into
        // a destroyed activity.
        storiesProgressView.destroy()
    }

    /**
     * Invoked when a story times out or is skipped. viewModel.next() runs first, so every
     * currentPosition() below already returns the new index. Each enum needs an entry for every
     * position the view model can report, or values()[...] throws.
     */
    override fun onNext() {
        viewModel.next()
        when (firstTimeEnum) {
            FIRST_TIME_RUN -> {
                imageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        OnboardingServiceScreen.values()[viewModel.currentPosition()].getImageRes()
                    )
                )
                setImageSize(
                    OnboardingServiceScreen.values()[viewModel.currentPosition()].getCardWidth(),
                    OnboardingServiceScreen.values()[viewModel.currentPosition()].getCardHeight()
                )
                titleTextView.text =
                    getString(OnboardingServiceScreen.values()[viewModel.currentPosition()].getTitleRes())
                subtitleTextView.text =
                    getString(OnboardingServiceScreen.values()[viewModel.currentPosition()].getDescriptionRes())
                changeBackgroundTo(OnboardingServiceScreen.values()[viewModel.currentPosition()].getBackgroundRes())
            }
            FIRST_TIME_RUN_HOME -> {
                imageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getImageRes()
                    )
                )
                setImageSize(
                    OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getCardWidth(),
                    OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getCardHeight()
                )
                titleTextView.text =
                    getString(OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getTitleRes())
                subtitleTextView.text =
                    getString(OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getDescriptionRes())
                changeBackgroundTo(OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getBackgroundRes())
            }
            else -> {
            }
        }
        // Runs after the repaint; only home mode acts, turning the card into a clear button when
        // the new position is 9.
        setupClearButtonFor(firstTimeEnum)
    }

    /**
     * Only the first-run flow leaves the screen on completion; in home mode the last story simply
     * stays shown.
     */
    override fun onComplete() {
        when (firstTimeEnum) {
            FIRST_TIME_RUN -> openSignIn()
            else -> {
            }
        }
    }

    override fun onPrev() {
        // At the first story, nothing is changed, which keeps the position from going negative and
        // indexing values() with -1.
        if (viewModel.currentPosition() <= 0) return

        viewModel.previous()
        when (firstTimeEnum) {
            FIRST_TIME_RUN -> {
                imageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        OnboardingServiceScreen.values()[viewModel.currentPosition()].getImageRes()
                    )
                )
                setImageSize(
                    OnboardingServiceScreen.values()[viewModel.currentPosition()].getCardWidth(),
                    OnboardingServiceScreen.values()[viewModel.currentPosition()].getCardHeight()
                )
                titleTextView.text =
                    getString(OnboardingServiceScreen.values()[viewModel.currentPosition()].getTitleRes())
                subtitleTextView.text =
                    getString(OnboardingServiceScreen.values()[viewModel.currentPosition()].getDescriptionRes())
                changeBackgroundTo(OnboardingServiceScreen.values()[viewModel.currentPosition()].getBackgroundRes())
            }
            FIRST_TIME_RUN_HOME -> {
                imageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getImageRes()
                    )
                )
                setImageSize(
                    OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getCardWidth(),
                    OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getCardHeight()
                )
                titleTextView.text =
                    getString(OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getTitleRes())
                subtitleTextView.text =
                    getString(OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getDescriptionRes())
                changeBackgroundTo(OnboardingSpecialistScreen.values()[viewModel.currentPosition()].getBackgroundRes())
            }
            else -> {
            }
        }
        // In home mode, stepping back from 9 to 8 restores the next label and skip action that
        // showClearButton replaced.
        setupNextButtonFor(firstTimeEnum)
    }

    private fun changeBackgroundTo(backgroundRes: Int) {
        backgroundLayout.background = AppCompatResources.getDrawable(this, backgroundRes)
    }

    private fun setImageSize(width: Int, height: Int) {
        // The cast requires imageView to sit directly in a ConstraintLayout. Widths and heights
        // from the enums are in dp and are converted to pixels here.
        val params = imageView.layoutParams as ConstraintLayout.LayoutParams
        params.width = DimensionConverter.dpToPx(width)
        params.height = DimensionConverter.dpToPx(height)
        imageView.layoutParams = params
        // Assigning new params already schedules a layout; the explicit request makes sure the new
        // size applies immediately.
        imageView.requestLayout()
    }

    private fun setupViews() {
        setupStories()
        setupImage()
        setupTexts()
        setupCardClick()
        setupBackground()
        // Both tap areas share touchListener, so a long press on either side pauses the stories
        // without navigating.
        clickPreviewHandler.setOnClickListener(::onPrevTap)
        clickPreviewHandler.setOnTouchListener(touchListener)
        clickNextHandler.setOnClickListener(::onNextTap)
        clickNextHandler.setOnTouchListener(touchListener)
    }

    private fun setupStories() {
        // The story count comes from the view model. It must not exceed the entries of the enum in
        // use, because each story maps to values()[position].
        storiesProgressView.setStoriesCount(viewModel.storiesCount())
        // Each story lasts 8000 ms before onNext fires on its own.
        storiesProgressView.setStoryDuration(8000L)
        storiesProgressView.setStoriesListener(this)
        // Starting playback does not call onNext for the first story, so index 0 is painted
        // separately by setupImage, setupTexts and setupBackground.
        storiesProgressView.startStories()
    }

    private fun setupImage() {
        when (firstTimeEnum) {
            FIRST_TIME_RUN -> {
                imageView.setImageDrawable(
                    AppCompatResources.getDrawable(this, OnboardingServiceScreen.values()[0].getImageRes())
                )
                setImageSize(
                    OnboardingServiceScreen.values()[0].getCardWidth(),
                    OnboardingServiceScreen.values()[0].getCardHeight()
                )
            }
            FIRST_TIME_RUN_HOME -> {
                imageView.setImageDrawable(
                    AppCompatResources.getDrawable(this, OnboardingSpecialistScreen.values()[0].getImageRes())
                )
                setImageSize(
                    OnboardingSpecialistScreen.values()[0].getCardWidth(),
                    OnboardingSpecialistScreen.values()[0].getCardHeight()
                )
                // The back arrow is wired only in home mode and leaves for the main activity
                // rather than finishing.
                ivBackPressedInHomeOnBoarding.visibleOrGone()
                ivBackPressedInHomeOnBoarding.setOnClickListener(::onBackPressedInHome)
            }
            else -> {
            }
        }
    }

    private fun setupTexts() {
        when (firstTimeEnum) {
            FIRST_TIME_RUN -> {
                // The initial texts use FIRST_SCREEN, while image and background use values()[0];
                // both should point at the same first entry.
                titleTextView.text = getString(OnboardingServiceScreen.FIRST_SCREEN.getTitleRes())
                subtitleTextView.text =
                    getString(OnboardingServiceScreen.FIRST_SCREEN.getDescriptionRes())
            }
            FIRST_TIME_RUN_HOME -> {
                titleTextView.text =
                    getString(OnboardingSpecialistScreen.FIRST_SCREEN.getTitleRes())
                subtitleTextView.text =
                    getString(OnboardingSpecialistScreen.FIRST_SCREEN.getDescriptionRes())
                // Home mode starts with the next label, and its card tap skips one story (see
                // setupCardClick).
                buttonTextView.text = getString(R.string.next)
            }
            else -> {
            }
        }
    }

    private fun setupCardClick() {
        when (firstTimeEnum) {
            FIRST_TIME_RUN -> {
                // In the first-run flow, a card tap jumps straight to sign-in from any story
                // without waiting for completion.
                cardLayout.setOnClickListener(::onFirstRunCardClick)
            }
            FIRST_TIME_RUN_HOME -> {
                cardLayout.setOnClickListener(::onHomeCardClick)
            }
            else -> {
            }
        }
    }

    private fun setupBackground() {
        when (firstTimeEnum) {
            FIRST_TIME_RUN -> {
                backgroundLayout.background = AppCompatResources.getDrawable(
                    this,
                    OnboardingServiceScreen.values()[0].getBackgroundRes()
                )
            }
            FIRST_TIME_RUN_HOME -> {
                backgroundLayout.background = AppCompatResources.getDrawable(
                    this,
                    OnboardingSpecialistScreen.values()[0].getBackgroundRes()
                )
            }
            else -> {
            }
        }
    }

    /**
     * Called from onPrev after the position has already moved back; steps other than
     * FIRST_TIME_RUN_HOME do nothing.
     */
    fun setupNextButtonFor(enum: FirstTimeEnum) {
        when (enum) {
            FIRST_TIME_RUN_HOME -> showNextButton()
            else -> {
            }
        }
    }

    /**
     * Called from onNext after the position has advanced; steps other than FIRST_TIME_RUN_HOME do
     * nothing.
     */
    fun setupClearButtonFor(enum: FirstTimeEnum) {
        when (enum) {
            FIRST_TIME_RUN_HOME -> showClearButton()
            else -> {
            }
        }
    }

    private fun showNextButton() {
        // Position 8 is the story where the next button must come back after moving back from 9.
        // At other positions the card keeps its current listener.
        if (viewModel.currentPosition() == 8) {
            buttonTextView.text = getString(R.string.next)
            cardLayout.setOnClickListener(::onNextCardTap)
        }
    }

    private fun showClearButton() {
        // Position 9 is where the card's action changes from skipping to leaving for the main
        // activity.
        if (viewModel.currentPosition() == 9) {
            buttonTextView.text = getString(R.string.clear)
            cardLayout.setOnClickListener(::onClearCardTap)
        }
    }

    private fun onFirstRunCardClick(v: View) = openSignIn()

    /**
     * Skipping ends the current story early; the progress view then reports the change through
     * onNext, which repaints the content.
     */
    private fun onHomeCardClick(v: View) = storiesProgressView.skip()

    private fun onNextCardTap(v: View) = storiesProgressView.skip()

    private fun onClearCardTap(v: View) = openMainActivity(true)

    private fun onBackPressedInHome(v: View) = openMainActivity(true)

    /**
     * Reversing restarts the progress view on the previous story and reports it through onPrev,
     * whose guard ignores it at position 0.
     */
    private fun onPrevTap(v: View) = storiesProgressView.reverse()

    /**
     * Same path as a card skip: the progress view advances and calls onNext.
     */
    private fun onNextTap(v: View) = storiesProgressView.skip()

    companion object
}
