package app.review

import android.content.Context
import android.media.MediaRecorder
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.base.SingleLiveEvent
import app.util2.round2
import com.jalvelix.mobile.JalvelixApp
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes
import com.jalvelix.mobile.core.data.remote.models.review.Review
import java.io.File
import java.io.IOException
import retrofit2.Response
import timber.log.Timber

class ReviewViewModel(
    private val context: Context,
    private val reviewRepository: ReviewRepository,
) : BaseViewModel<Unit, String>() {
    /**
     * Filled only by updateSummary on a successful response, or with an Error carrying the
     * exception message when a loader throws; an unsuccessful response posts nothing, so observers
     * keep the previous value.
     */
    val reviewList = MutableLiveData<Result<List<Review>, String>>()
    /**
     * Plain properties rather than LiveData; updateSummary assigns them before posting
     * ratingBreakdown and reviewList, so an observer of either can read them.
     */
    var totalReviews = 0
        private set
    var averageRating = 0f
        private set
    var isRecommended = false
        private set
    /**
     * Pairs of star value to review count, always ordered from 5 down to 1.
     */
    val ratingBreakdown = MutableLiveData<Result<Array<Pair<Int, Int>>, String>>()
    val createRatingResult = SingleLiveEvent<Result<Unit, String>>()
    val deleteRatingResult = MutableLiveData<Result<Unit, String>>()
    var selectedRating: Int? = null
    /**
     * Set of file names, so a name can appear at most once.
     */
    val selectedFiles = MutableLiveData<HashSet<String>>()
    private var recorder: MediaRecorder? = null
    var audioFile: File? = null
        private set
    var isRecording = false
    /**
     * Read by createRating to decide whether the recorded audio file is sent instead of the text
     * comment.
     */
    var isAudioReady = false

    /**
     * The set is created on first use, then changed in place and the same instance is posted so
     * observers are notified; adding a name already present posts nothing.
     */
    fun addFile(fileName: String) {
        if (selectedFiles.value == null) {
            selectedFiles.value = HashSet()
        }

        selectedFiles.value?.apply {
            if (!contains(fileName)) {
                add(fileName)
                selectedFiles.postValue(selectedFiles.value)
            }
        }
    }

    /**
     * Mirror of addFile: removing a name that is not in the set posts nothing.
     */
    fun removeFile(fileName: String) {
        if (selectedFiles.value == null) {
            selectedFiles.value = HashSet()
        }

        selectedFiles.value?.apply {
            if (contains(fileName)) {
                remove(fileName)
                selectedFiles.postValue(selectedFiles.value)
            }
        }
    }

    /**
     * For example, with isAudioReady true and description "great", the repository gets a null
     * comment plus audioFile; with it false, it gets "great" and no file.
     */
    fun createRating(staff: SearchResultItem, rating: Int, description: String?) {
        launchDataLoadWithoutProgressBar {
            // A recorded audio review replaces the text comment
            val comment = if (isAudioReady) null else description
            val audioFile = if (isAudioReady) this@ReviewViewModel.audioFile else null
            
            val r = reviewRepository.postReview(staff, rating, comment, audioFile)
            if (r.isSuccessful) {
                createRatingResult.postValue(Result.Success(r.body()!!))
            } else {
                // A failed response with no error body is reported as an Error with an empty
                // string.
                createRatingResult.postValue(Result.Error(r.errorBody()?.string() ?: ""))
            }
        }
    }

    /**
     * Success or failure is judged only by the response's isSuccessful flag; the body is not read.
     */
    fun deleteRating(type: SearchResultTypes?, id: Int) {
        launchDataLoad {
            val r = reviewRepository.fetchDetailsByType(type, id)
            if (r.isSuccessful) {
                deleteRatingResult.postValue(Result.Success(Unit))
            } else {
                deleteRatingResult.postValue(Result.Error(r.errorBody()?.string() ?: ""))
            }
        }
    }

    /**
     * The four loaders differ only in the repository call; all share updateSummary, and any
     * exception becomes an Error on reviewList while ratingBreakdown is left untouched.
     */
    fun getListClinicReview(hospitalId: Int) {
        launchDataLoad {
            try {
                val r = reviewRepository.fetchRatingSummaryPaged(hospitalId)
                updateSummary(r)
            } catch (e: Exception) {
                reviewList.postValue(Result.Error(e.message ?: ""))
            }
        }
    }

    fun getListCoachReview(coachId: Int) {
        launchDataLoad {
            try {
                val r = reviewRepository.fetchRatingSummaryByStaff(coachId)
                updateSummary(r)
            } catch (e: Exception) {
                reviewList.postValue(Result.Error(e.message ?: ""))
            }
        }
    }

    fun getListDoctorReview(doctorId: Int) {
        launchDataLoad {
            try {
                val r = reviewRepository.fetchRatingSummary(doctorId)
                updateSummary(r)
            } catch (e: Exception) {
                reviewList.postValue(Result.Error(e.message ?: ""))
            }
        }
    }

    fun getListLaboratoryReview(laboratoryId: Int) {
        launchDataLoad {
            try {
                val r = reviewRepository.fetchRatingSummaryByCategory(laboratoryId)
                updateSummary(r)
            } catch (e: Exception) {
                reviewList.postValue(Result.Error(e.message ?: ""))
            }
        }
    }

    /**
     * A successful response with a null body yields zero totals, a 0f average, false for
     * isRecommended, zero counts for every star and an empty review list.
     */
    private fun updateSummary(r: Response<RatingResponse>) {
        if (r.isSuccessful) {
            val response = r.body()
            totalReviews = response?.allAmount ?: 0
            averageRating = response?.averageRating ?: 0f
            isRecommended = response?.isPatientComment ?: false
            // For example, amountRating5 = 10 and amountRating1 = 2 give Pair(5, 10) first and
            // Pair(1, 2) last.
            ratingBreakdown.postValue(Result.Success(
                arrayOf(
                    Pair(5, response?.amountRating5 ?: 0),
                    Pair(4, response?.amountRating4 ?: 0),
                    Pair(3, response?.amountRating3 ?: 0),
                    Pair(2, response?.amountRating2 ?: 0),
                    Pair(1, response?.amountRating1 ?: 0),
                )
            ))
            reviewList.postValue(
                Result.Success(response?.views?.map { it.toReview() } ?: emptyList()))
        }
    }

    /**
     * The recorder is released only while a recording is running; in every case the audioFile
     * reference is dropped and isRecording is cleared.
     */
    fun clearAudio() {
        if (isRecording) {
            recorder?.reset()
            recorder?.release()
            recorder = null
        }
        audioFile = null
        isRecording = false
    }

    /**
     * The temp file goes in the app cache directory with the given prefix; if it cannot be
     * created, the error is logged, audioFile keeps its previous value and no recorder starts.
     */
    fun startRecording(prefix: String) {
        audioFile = try {
            File.createTempFile("${prefix}audio", ".mp3", context.cacheDir)
        } catch (e: IOException) {
            Timber.d(e)
            return
        }
        // Any earlier recorder is released before a new one replaces it.
        recorder?.release()
        // MediaRecorder needs source, output format and encoder set in this order, and the output
        // file set, before prepare(), which must come before start().
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(audioFile?.absolutePath)
            // Sampling at 48000 Hz with an encoding bit rate of 48000 bits per second.
            setAudioSamplingRate(48000)
            setAudioEncodingBitRate(48000)
            prepare()
            start()
        }
        isRecording = true
    }

    /**
     * Callers set isAudioReady themselves; this method only ends the recording and releases the
     * recorder.
     */
    fun stopRecording() {
        recorder?.stop()
        recorder?.release()
        isRecording = false
    }

    /** reviewList under the name the card pages use. */
    val reviews: MutableLiveData<Result<List<Review>, String>>
        get() = reviewList

    /** averageRating under the name the card pages use. */
    val rating: Float
        get() = averageRating

    /** totalReviews under the names the card pages use. */
    val reviewCount: Int
        get() = totalReviews

    val reviewsCount: Int
        get() = totalReviews

    /** isRecommended (the user has already rated) under the names the card pages use. */
    val canWriteReview: Boolean
        get() = isRecommended

    val isReviewAvailable: Boolean
        get() = isRecommended

    /** createRatingResult under the names the card pages use. */
    val ratingResult: SingleLiveEvent<Result<Unit, String>>
        get() = createRatingResult

    val reviewSent: SingleLiveEvent<Result<Unit, String>>
        get() = createRatingResult

    /** deleteRatingResult under the name the clinic page uses. */
    val reviewActionResult: MutableLiveData<Result<Unit, String>>
        get() = deleteRatingResult

    /**
     * Same call as deleteRating, so its result arrives on deleteRatingResult, also exposed as
     * reviewActionResult.
     */
    fun deleteReview(type: SearchResultTypes?, id: Int) = deleteRating(type, id)

    companion object RatingHelper {

        // The rounded value picks a colour band, e.g. 3.5 gives rating_star_3; values outside
        // every band, such as 0 or 5.0, fall through to rating_star_5.
        fun getRatingColor(rating: Float): Int {
            val value = rating.round2()

            return when {
                value in 1.0..1.99 -> R.color.rating_star_1
                value in 2.0..2.99 -> R.color.rating_star_2
                value in 3.0..3.99 -> R.color.rating_star_3
                value in 4.0..4.99 -> R.color.rating_star_4
                else -> R.color.rating_star_5
            }
        }

        // One tinted drawable instance is shared by every filled star; e.g. rating 3 with five
        // views tints indices 0 to 2 and leaves 3 and 4 plain, while rating 0 tints none.
        fun bindStars(context: Context, rating: Int, listOfStarsView: List<ImageView>) {
            // The icon is loaded through the application instance, while the tint colour is
            // resolved through the passed context.
            val icon = AppCompatResources.getDrawable(JalvelixApp.getInstance(), R.drawable.ic_rating_star)

            // Wrapping lets the tint apply to the drawable; the !! throws if the icon resource
            // cannot be loaded.
            val wrappedDrawable = DrawableCompat.wrap(icon!!)

            DrawableCompat.setTint(wrappedDrawable, context.getColor(getRatingColor(rating.toFloat())))

            // The first `rating` stars are tinted, the rest show the plain icon
            for (i in listOfStarsView.indices) {
                if (i <= rating - 1) {
                    listOfStarsView[i].setImageDrawable(wrappedDrawable)
                } else {
                    listOfStarsView[i].setImageResource(R.drawable.ic_rating_star)
                }
            }
        }
    }
}
