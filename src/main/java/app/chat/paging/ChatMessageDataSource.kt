/*
 * Pages chat messages of one conversation backwards from its last sequence, using ChatListItem ids
 * as keys. loadInitial and loadBefore each launch a coroutine on the supplied context, fetch
 * events with requestMessengerEventsTo, drop conversation events and map the rest to ChatListItem.
 * Each item also receives whether result.second is at least that event's sequence.
 */
package app.chat.paging

import androidx.paging.ItemKeyedDataSource
import app.chat3.Repository
import app.messaging.Conversation
import app.messenger.events.MessengerEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatMessageDataSource(
    private val repository: Repository,
    val conversation: Conversation?,
    override val coroutineContext: CoroutineContext,
    private val onInit: () -> Unit
) : ItemKeyedDataSource<Long, ChatListItem>(), CoroutineScope {

    override fun getKey(item: ChatListItem): Long {
        // The key is one below the item id, so for an item with id 50 the next loadBefore asks
        // from 49 rather than repeating 50.
        return item.id - 1
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<ChatListItem>
    ) {

    }

    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<ChatListItem>
    ) {
        launch {
            // A key of 0, or a null conversation, returns without calling the callback.
            if (params.key.toInt() == 0) return@launch
            conversation?: return@launch

            // Asking from the conversation's lastSequence yields an empty page.
            if (params.key == conversation.lastSequence){
                callback.onResult(emptyList())
                return@launch
            }

            val result = repository.requestMessengerEventsTo(conversation, params.requestedLoadSize, params.key)
            val events = result.first

            callback.onResult(events
                .filter { it.event !is MessengerEvent.ConversationEvent }
                .map { ChatListItem.create(it.event, it.initiatorName, it.isMy,
                    result.second >= it.event.sequence) })
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<ChatListItem>
    ) {
        launch {

            //Перед загрузкой событий вызываем onInit
            onInit()

            // onInit has already run by this point, so it is invoked even when the conversation is
            // null.
            conversation?: return@launch
            val result = repository.requestMessengerEventsTo(conversation, params.requestedLoadSize, conversation.lastSequence)
            val events = result.first

            // Filtering out conversation events can make a page smaller than requestedLoadSize.
            callback.onResult(events
                .filter { it.event !is MessengerEvent.ConversationEvent }
                .map { ChatListItem.create(it.event, it.initiatorName, it.isMy,
                    result.second >= it.event.sequence) })
        }
    }
}
