/*
 * Orders analyses ascending by doneAt with compareValues, which places a null value before any set
 * value.
 */
package app.profile.analyzes

import com.jalvelix.mobile.core.data.remote.models.analyzes.analysis.AnalysisResponse

typealias Analysis = AnalysisResponse

class AnalysisDoneAtComparator : Comparator<Analysis> {
    override fun compare(o1: Analysis, o2: Analysis): Int {
        return compareValues(o1.doneAt, o2.doneAt)
    }

}
