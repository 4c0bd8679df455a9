/*
 * Koin owner supplier used when resolving the chats view model. invoke wraps the given component
 * as the view model store owner and, when it also implements SavedStateRegistryOwner, passes it as
 * the saved state registry too. The fragment builds it from its host activity.
 */
package consultant.chats;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Supplies the view model owner of the given component, with its saved state registry when it has one
 */
public final class ConsultantChatsScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final ComponentCallbacks callbacks;

    public ConsultantChatsScopeProvider(ComponentCallbacks callbacks) {
        super(0);
        this.callbacks = callbacks;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion ownerFactory = ViewModelOwner.Companion;
        ComponentCallbacks callbacks = this.callbacks;
        // The cast throws ClassCastException when the component is not a ViewModelStoreOwner; a
        // FragmentActivity, as the fragment passes, is one.
        return ownerFactory.from((ViewModelStoreOwner) callbacks, callbacks instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner) callbacks : null);
    }
}
