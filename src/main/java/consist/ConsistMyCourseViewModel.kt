/*
 * Fetches analysis, exercise and medicine type lists from a remote source and publishes each on
 * its own LiveData as a Success or Error result. loadTypes runs the three fetches one after
 * another inside launchDataLoad. Each fetch posts the response's results, or an empty list when
 * those are null, when the call succeeds; otherwise it posts a localized error message. Observers
 * read the outcomes through the three getters.
 */
package consist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.mycourse.MyCourseRemoteSource
import app.state.CourseState
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse
import com.jalvelix.mobile.core.data.remote.models.exercises.ExerciseTypeResponse
import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse

class ConsistMyCourseViewModel(
	private val context : Context,
	myCourseStateRepository: CourseState,
	private val myCourseRepository: MyCourseRemoteSource
) : BaseViewModel<String, String>() {

	private val analysisTypesLiveData = MutableLiveData<Result<List<AnalysisTypeResponse>, String>>()
	private val medicineTypesLiveData = MutableLiveData<Result<List<MedicineTypeResponse>, String>>()
	private val exerciseTypesLiveData = MutableLiveData<Result<List<ExerciseTypeResponse>, String>>()

	/**
	 * The order is analysis, exercise, then medicine, and each fetch waits for the previous one to
	 * finish.
	 */
	fun loadTypes() {
		launchDataLoad {
			fetchAnalysisTypes()
			fetchExerciseTypes()
			fetchMedicineTypes()
		}
	}

	/**
	 * postValue lets the result be delivered from a background thread. A successful response with
	 * null results counts as success with an empty list.
	 */
	private suspend fun fetchAnalysisTypes() {
		with(myCourseRepository.getAnalysisTypes()) {
			if (isSuccessful) analysisTypesLiveData.postValue(
				Result.Success(body()!!.results ?: listOf()))
			else analysisTypesLiveData.postValue(Result.Error(context.getString(R.string.error_receiving_analysis_types)))
		}
	}

	private suspend fun fetchExerciseTypes() {
		with(myCourseRepository.getExerciseTypes()) {
			if (isSuccessful) exerciseTypesLiveData.postValue(
				Result.Success(body()!!.results ?: listOf()))
			else exerciseTypesLiveData.postValue(Result.Error(context.getString(R.string.error_receiving_exercises_types)))
		}
	}

	private suspend fun fetchMedicineTypes() {
		with(myCourseRepository.getMedicineTypes()) {
			if (isSuccessful) medicineTypesLiveData.postValue(
				Result.Success(body()!!.results ?: listOf()))
			else medicineTypesLiveData.postValue(Result.Error(context.getString(R.string.error_receiving_medicines_types)))
		}
	}

	/**
	 * Returns the MutableLiveData itself rather than a read-only LiveData.
	 */
	fun getAnalysisTypes() = analysisTypesLiveData
	fun getExerciseTypes() = exerciseTypesLiveData
	fun getMedicineTypes() = medicineTypesLiveData
}
