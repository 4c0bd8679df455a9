/*
 * Orders analysis types ascending by id; AnalyzesViewModel sorts types with it before storing
 * them.
 */
package app.profile.analyzes

import com.jalvelix.mobile.core.data.remote.models.analyzes.type.AnalysisTypeResponse

typealias AnalysisType = AnalysisTypeResponse
class AnalysisTypeIdComparator : Comparator<AnalysisType> {
    override fun compare(o1: AnalysisType, o2: AnalysisType): Int {
        return compareValues(o1.id, o2.id)
    }
}
