/*
 * Fetches a course's analyses, then either adds the requested analysis to the course or patches
 * the schedule of its existing entry. Everything runs in one launchDataLoad block, so the lookup
 * finishes before the add-or-update choice is made. Both branches take the week amount and day
 * numbers from CourseAnalysisConfig. Every path posts exactly one Result: an error string when the
 * fetch, the add or the patch fails, otherwise the localized success string.
 */
package analysis

import android.content.Context
import app.base.BaseViewModel
import app.base.Result
import app.mycourse.MyCourseRemoteSource
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalysisPatchRequest
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalysisRequest
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalyzesResponse

class ConfigureMyCourseAnalysisViewModel(
    private val context: Context,
    private val myCourseRepository: MyCourseRemoteSource
): BaseViewModel<String, String>() {


    // Adds the analysis to the course when it is not there yet, otherwise updates its schedule
    fun addOrEditMyCourseAnalysis(myCourseId:Int,analysisId:Int,config:CourseAnalysisConfig){
        launchDataLoad {
            var myCourseAnalyzesResult = myCourseRepository.getAnalyses(myCourseId)

            if(myCourseAnalyzesResult.isSuccessful){
                // A null results list counts as no analyses, so the add branch runs.
                val myCourseAnalyzes = (myCourseAnalyzesResult.body()!! as MyCourseAnalyzesResponse).results ?: emptyList()

                // Entries match on analysisObject.id, the analysis itself; if several entries
                // match, only the first is patched.
                val analysis = myCourseAnalyzes.firstOrNull { it.analysisObject.id == analysisId }

                if(analysis == null){


                   val addResult = myCourseRepository.addAnalysis(MyCourseAnalysisRequest(course = myCourseId,
                                                                                          analysis = analysisId,
                                                                                          weekAmount = config.weekNumber,
                                                                                          dayNums = config.dayOfWeek))
                   if (!addResult.isSuccessful) {
                       result.postValue(Result.Error(context.getString(R.string.error_adding_analysis_to_course)))
                       return@launchDataLoad
                   }

               }else{

                  // analysis.id is the course entry's own id, not analysisId, because the patch
                  // targets the existing entry.
                  val patchResult = myCourseRepository.updateAnalysis(analysis.id,
                                             MyCourseAnalysisPatchRequest(weekAmount = config.weekNumber, dayNums = config.dayOfWeek))
                   if (!patchResult.isSuccessful){
                       result.postValue(Result.Error(context.getString(R.string.error_changing_analysis)))
                       return@launchDataLoad
                   }
               }
            }else{
                result.postValue(Result.Error(context.getString(R.string.error_receiving_course_analysis)))
                return@launchDataLoad
            }

            // Reached only when the fetch and then the add or patch both succeeded.
            result.postValue(Result.Success(context.getString(R.string.success)))
        }
    }
}
