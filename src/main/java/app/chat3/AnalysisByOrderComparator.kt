package app.chat3

import app.messenger.events.MessengerEvent

typealias AnalysisByOrderEvent = MessengerEvent.MessageEvent

/**
 * Sorts message events ascending by sequence, the same rule as CourseByOrderComparator.
 */
class AnalysisByOrderComparator:Comparator<AnalysisByOrderEvent>{
    override fun compare(o1: AnalysisByOrderEvent, o2: AnalysisByOrderEvent): Int {
        return compareValues(o1.sequence, o2.sequence)
    }
}
