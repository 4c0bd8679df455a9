/*
 * Deletes an analysis from a course in two requests. It fetches the course's analyses, finds the
 * entry whose analysisObject.id equals the given CourseAnalysis id, then deletes that entry by its
 * own id. Success hands back the same CourseAnalysis, so the caller can drop it from its list. A
 * failed fetch, no match or a failed delete all report the same error string.
 */
package analysis

import android.content.Context
import app.base.BaseViewModel
import app.base.Result
import app.mycourse.MyCourseRemoteSource
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseAnalyzesResponse

class ListMyCourseAnalysisViewModel(private val context:Context,private val myCourseRepository: MyCourseRemoteSource): BaseViewModel<CourseAnalysis, String>() {



  fun deleteMyCourseAnalysis(myCourseId:Int,analysis:CourseAnalysis){
      launchDataLoad {
          var result = myCourseRepository.getAnalyses(myCourseId)
          if (result.isSuccessful){
              val myCourseAnalyzes = (result.body()!! as MyCourseAnalyzesResponse).results ?: emptyList()
              val myCourseAnalysis = myCourseAnalyzes.firstOrNull { it.analysisObject.id ==  analysis.id}
              if (myCourseAnalysis == null){
                  setResult(Result.Error(context.getString(R.string.error_deleting_analysis)))
              }else{
                  // This result shadows the fetch result above; only the delete response is
                  // checked here.
                  val result = myCourseRepository.deleteAnalysis(myCourseAnalysis.id)
                  if (result.isSuccessful){
                      setResult(Result.Success(analysis))
                  }else{
                      setResult(Result.Error(context.getString(R.string.error_deleting_analysis)))
                  }
              }
          }else{
              setResult(Result.Error(context.getString(R.string.error_deleting_analysis)))
          }
      }
  }


}
