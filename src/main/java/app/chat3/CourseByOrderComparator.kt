package app.chat3

import app.messenger.events.MessengerEvent

typealias CourseByOrderEvent = MessengerEvent
/**
 * Orders events ascending by sequence, using its natural ordering.
 */
class CourseByOrderComparator: java.util.Comparator<CourseByOrderEvent> {
    override fun compare(o1: CourseByOrderEvent, o2: CourseByOrderEvent): Int {
        return compareValues(o1.sequence, o2.sequence)
    }
}
