/*
 * Fetches chart data from the records repository and turns each named series in the response into
 * a Chart. getAllRecordsCharts posts to the inherited result, while getChartByType posts to the
 * separate charts LiveData and passes onStart and onFinish to launchDataLoadStartFinish. Both post
 * an error when no chart was built, whether the request failed or the body held no series.
 */
package app.chart

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.Result
import app.records.RecordsRepository
import app.state.RecordTypesState
import com.jalvelix.mobile.R
import com.jalvelix.mobile.core.data.remote.models.records.Chart
import com.jalvelix.mobile.core.data.remote.models.records.ChartPoint
import com.jalvelix.mobile.core.data.remote.models.records.ChartRange
import com.jalvelix.mobile.core.data.remote.models.records.ChartResponse
import kotlinx.coroutines.delay
import retrofit2.Response

class RecordsChartsViewModel(
    private val context: Context,
    private val recordsRepository: RecordsRepository,
    private val recordTypesRepository: RecordTypesState
) : BaseViewModel<List<Chart>, String>() {

    /**
     * Only getChartByType posts here, so its updates never replace the list held in the inherited
     * result.
     */
    val charts = MutableLiveData<Result<List<Chart>, String>>()

    /**
     * Builds one Chart per map entry, in the map's iteration order, and returns an ArrayList,
     * which makes the callers' casts hold. With preserveTimeline true, an entry with 7 points
     * still yields a Chart, but with an empty point list.
     */
    private fun convertToCharts(
        response: Response<ChartResponse>,
        period: Int,
        range: ChartRange,
        preserveTimeline: Boolean = false
    ): List<Chart> {
        val charts = ArrayList<Chart>()
        val objects = response.body()?.objects ?: emptyMap<String, List<ChartPoint>>()
        for ((name, points) in objects) {
            // unknown record types fall back to type id 1
            val typeId = recordTypesRepository.recordTypes.firstOrNull { it.name == name }?.id ?: 1
            charts += Chart(
                name,
                typeId,
                period,
                range,
                if (preserveTimeline) emptyList() else points
            )
        }
        return charts
    }

    fun getAllRecordsCharts(chartType: Int, start: String, end: String) {
        launchDataLoad {
            var charts = ArrayList<Chart>()
            val response = recordsRepository.fetchChart(chartType, start, end)
            if (response.isSuccessful) {
                // This path always labels its charts with period 0 and ONE_WEEK.
                charts = convertToCharts(response, 0, ChartRange.ONE_WEEK) as ArrayList<Chart>
            }
            if (charts.isEmpty()) {
                result.postValue(Result.Error(context.getString(R.string.error_receiving_records_stats)))
            } else {
                result.postValue(Result.Success(charts))
            }
        }
    }

    fun getChartByType(
        chartType: Int,
        start: String,
        end: String,
        type: Int,
        onStart: () -> Unit,
        onFinish: () -> Unit,
        period: Int,
        chartRange: ChartRange,
        preserveTimeline: Boolean = false
    ) {
        launchDataLoadStartFinish({
            delay(300)
            var charts = ArrayList<Chart>()
            val response = recordsRepository.fetchChartWithLimit(chartType, start, end, type)
            if (response.isSuccessful) {
                charts = convertToCharts(response, period, chartRange, preserveTimeline) as ArrayList<Chart>
            }
            // Dropping points under preserveTimeline never empties the list, so an error here
            // means a failed request or an empty objects map.
            if (charts.isEmpty()) {
                // The qualified name is needed because the local charts list shadows this
                // property.
                this@RecordsChartsViewModel.charts.postValue(Result.Error(context.getString(R.string.error_update_chart)))
            } else {
                this@RecordsChartsViewModel.charts.postValue(Result.Success(charts))
            }
        },
        onStart,
        onFinish)
    }

}
