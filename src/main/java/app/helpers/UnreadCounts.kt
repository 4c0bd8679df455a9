package app.helpers

import app.messaging.LatestMessagesInfo

/**
 * The total of unread messages over these conversation summaries. A conversation whose summary
 * read before (previous) still counts: the total covers every conversation.
 */
fun Map<String, LatestMessagesInfo>.countUnread(previous: Map<String, LatestMessagesInfo>?): Long =
    values.sumOf { it.countUnread }
