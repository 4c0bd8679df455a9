/*
 * A zero-argument function that, when invoked, asks Koin for a profile.ProfileViewModel using the
 * stored component callbacks, qualifier and producers. It keeps its four arguments unchanged and
 * passes them through on every call. The fragment wraps it in a lazy, so in that use Koin is asked
 * only once.
 */
package app.profile2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ProfileViewModelFactory extends Lambda implements Function0 {
   final ComponentCallbacks callbacks;
   final org.koin.core.qualifier.Qualifier qualifier;
   final Function0 extrasProducer;
   final Function0 parametersProducer;

   public ProfileViewModelFactory(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 extrasProducer, Function0 parametersProducer) {
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.extrasProducer = extrasProducer;
      this.parametersProducer = parametersProducer;
   }

   @Override
   public final ViewModel invoke() {
      // Koin looks up the view model by its Kotlin class reference; a null qualifier or producer
      // is passed through as given.
      return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(profile.ProfileViewModel.class), extrasProducer, parametersProducer);
   }
}
