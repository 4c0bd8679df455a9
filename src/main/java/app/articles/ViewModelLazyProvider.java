/*
 * Deferred resolver for the fragment's UsefulArticleViewModel. When invoked, it asks Koin for that
 * view model class on behalf of the owner, passes the stored qualifier, owner provider and
 * parameters provider through unchanged, and returns the result. The fragment wraps it in a lazy
 * value, so resolution happens once, on first access.
 */
package app.articles;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelLazyProvider extends Lambda implements Function0 {
    final ComponentCallbacks owner;
    final Qualifier qualifier;
    final Function0 storeProvider;
    final Function0 parameters;

    public ViewModelLazyProvider(ComponentCallbacks owner, Qualifier qualifier, Function0 storeProvider, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.storeProvider = storeProvider;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        return ComponentCallbackExtKt.getViewModel(this.owner, qualifier,
                Reflection.getOrCreateKotlinClass(UsefulArticleViewModel.class),
                storeProvider, parameters);
    }
}
