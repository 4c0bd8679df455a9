package app.chat3

import app.messenger.events.MessengerEvent

typealias CourseByOrderEvent = MessengerEvent
/**
 * Orders events ascending by sequence2, using its natural ordering.
 */
class CourseByOrderComparator: java.util.Comparator<CourseByOrderEvent> {
    override fun compare(o1: CourseByOrderEvent, o2: CourseByOrderEvent): Int {
        return compareValues(o1.sequence2, o2.sequence2)
    }
}
