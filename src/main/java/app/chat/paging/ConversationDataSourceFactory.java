/*
 * Supplies the paging library with data sources of chat list items keyed by Long, each one a
 * ChatMessageDataSource for a single conversation. Every create() call builds a new source from
 * the repository, the conversation held by activeConversation at that moment, the coroutine
 * context and a wrapper around onInit. The new source is stored as latestSource and posted to
 * sourceLiveData, so observers can reach whichever source the paging library is currently using.
 */
package app.chat.paging;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import app.messaging.Conversation;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.chat3.Repository;

public final class ConversationDataSourceFactory extends DataSource.Factory<Long, ChatListItem> {
  private final LiveData<Conversation> activeConversation;
  
  private final CoroutineContext coroutineContext;
  
  /**
   * Replaced on every create(); it holds only the most recent source.
   */
  private ChatMessageDataSource latestSource;
  
  private final Function0<Unit> onInit;
  
  private final Repository repository;
  
  private final MutableLiveData<ChatMessageDataSource> sourceLiveData;
  
  public ConversationDataSourceFactory(Repository repository, LiveData<Conversation> activeConversation, CoroutineContext coroutineContext, Function0<Unit> onInit) {
    Intrinsics.checkNotNullParameter(repository, "repository");
    Intrinsics.checkNotNullParameter(activeConversation, "activeConversation");
    Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
    Intrinsics.checkNotNullParameter(onInit, "onInit");
    this.repository = repository;
    this.activeConversation = activeConversation;
    this.coroutineContext = coroutineContext;
    this.onInit = onInit;
    this.sourceLiveData = new MutableLiveData<>();
  }
  
  @Override
  public DataSource<Long, ChatListItem> create() {
    // Forwards the source's init callback to the owner's onInit
    final class OnInitAction extends Lambda<Unit> implements Function0<Unit> {
      OnInitAction() {
        super(0);
      }
      
      public final void run() {
        onInit.invoke();
      }
      
      @Override
      public Unit invoke() {
        run();
        return Unit.INSTANCE;
      }
    }
    ConversationDataSourceFactory factory = this;
    // The conversation is read once here, so a later change to activeConversation reaches paging
    // only after a new source is created.
    ChatMessageDataSource source = new ChatMessageDataSource(factory.repository, factory.activeConversation.getValue(), factory.coroutineContext, new OnInitAction());
    factory.latestSource = source;
    // postValue hands the value to the main thread later, so observers may see only the last of
    // several sources created in quick succession.
    this.sourceLiveData.postValue(factory.latestSource);
    return factory.latestSource;
  }
  
  public final MutableLiveData<ChatMessageDataSource> getSourceLiveData() {
    return this.sourceLiveData;
  }
}
