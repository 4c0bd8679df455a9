/*
 * The form's state (chosen rating, recording and audio-ready flags, send result) lives in
 * ReviewViewModel, and the fragment reads it back there. onViewCreated fills the form from an
 * earlier review and wires the star, record and send buttons. It also observes createRatingResult:
 * a success runs onChangeReview and dismisses the sheet, and an error enables sending again and
 * shows the message.
 */
package app.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import app.base.Result
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalvelix.mobile.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The review form: a star rating with a text or a recorded voice comment for provider. A non-null
 * review (the user's own, with "rating" and "review") fills the form to change it; onChangeReview
 * runs after the rating is saved.
 */
class ReviewDialogFragment(
    private val provider: SearchResultItem?,
    private val review: Map<String, *>?,
    private val onChangeReview: () -> Unit
) : BottomSheetDialogFragment() {

    /**
     * The fragment keeps no copy of the rating or the recording flags; each handler reads them
     * from here.
     */
    private val reviewViewModel: ReviewViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_review, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order of this list matters: the star at index i stands for rating i + 1, so ivStar1
        // is 1 and ivStar5 is 5.
        val stars = listOf(R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5)
            .map { view.findViewById<ImageView>(it) }
        val etReview = view.findViewById<EditText>(R.id.etReview)
        val btnRecord = view.findViewById<Button>(R.id.btnRecord)
        val btnSend = view.findViewById<Button>(R.id.btnSendReview)

        // The user's own review fills the form
        (review?.get("rating") as? Number)?.let { reviewViewModel.selectedRating = it.toInt() }
        (review?.get("review") as? String)?.let { etReview.setText(it) }
        // Stars are painted only when a rating is already known, such as 4 taken from the user's
        // earlier review.
        reviewViewModel.selectedRating?.let { ReviewViewModel.bindStars(requireContext(), it, stars) }

        stars.forEachIndexed { index, star ->
            star.setOnClickListener {
                reviewViewModel.selectedRating = index + 1
                ReviewViewModel.bindStars(requireContext(), index + 1, stars)
            }
        }
        // The first tap starts recording, the second stops it; a recorded comment replaces the text.
        btnRecord.setOnClickListener {
            if (reviewViewModel.isRecording) {
                reviewViewModel.stopRecording()
                reviewViewModel.isAudioReady = true
                btnRecord.setText(R.string.review_record_voice)
            } else {
                // Earlier audio is cleared and marked not ready before a new recording starts, so
                // the new take replaces it.
                reviewViewModel.clearAudio()
                reviewViewModel.isAudioReady = false
                reviewViewModel.startRecording("review_")
                btnRecord.setText(R.string.review_stop_recording)
            }
        }
        btnSend.setOnClickListener {
            val rating = reviewViewModel.selectedRating
            // Nothing is sent without a provider or a chosen rating; the toast asks the user to
            // pick a rating.
            if (provider == null || rating == null) {
                Toast.makeText(requireContext(), R.string.review_choose_rating, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A recording still running is stopped and marked ready first, as a second record tap
            // would do, before the rating is created.
            if (reviewViewModel.isRecording) {
                reviewViewModel.stopRecording()
                reviewViewModel.isAudioReady = true
            }
            // Disabled so repeated taps cannot send twice; an error result enables it again, and a
            // success dismisses the sheet.
            btnSend.isEnabled = false
            reviewViewModel.createRating(provider, rating, etReview.text.toString())
        }
        reviewViewModel.createRatingResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    onChangeReview()
                    dismiss()
                }
                is Result.Error -> {
                    btnSend.isEnabled = true
                    Toast.makeText(requireContext(), result.error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * A recording left running when the view goes away is stopped with the same call the record
     * button uses.
     */
    override fun onDestroyView() {
        if (reviewViewModel.isRecording) {
            reviewViewModel.stopRecording()
        }
        super.onDestroyView()
    }
}
