/*
 * Appends each conversation event it receives to the caller's list, whose wider MessengerEvent
 * type lets it hold other event kinds too.
 */
package app.chat3

import app.messenger.events.MessengerEvent

internal class CourseItemCollector(val collector: MutableList<MessengerEvent>) : (MessengerEvent.ConversationEvent) -> Unit {
    fun addCourseItem(conversationEvent: MessengerEvent.ConversationEvent) {
        collector.add(conversationEvent)
    }

    override fun invoke(conversationEvent: MessengerEvent.ConversationEvent) {
        addCourseItem(conversationEvent)
    }
}
