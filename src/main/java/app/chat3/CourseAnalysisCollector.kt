/*
 * Appends each message event it is invoked with to the caller's list, so an instance can serve as
 * a (MessageEvent) -> Unit callback.
 */
package app.chat3

import app.messenger.events.MessengerEvent

internal class CourseAnalysisCollector(val collector: MutableList<MessengerEvent.MessageEvent>) : (MessengerEvent.MessageEvent) -> Unit {
    fun addCourseItem(conversationEvent: MessengerEvent.MessageEvent) {
        collector.add(conversationEvent)
    }

    override fun invoke(conversationEvent: MessengerEvent.MessageEvent) {
        addCourseItem(conversationEvent)
    }
}
