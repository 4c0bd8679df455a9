package app.profile2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Lazy initializer that resolves an AnalysisTypesViewModel for the given component. The qualifier
 * and producers are passed through unchanged and may be null.
 */
public final class ProfileViewModelFactory extends Lambda implements Function0 {
   final ComponentCallbacks callbacks;
   final ai.a_2 qualifier;
   final Function0 extrasProducer;
   final Function0 parametersProducer;

   public ProfileViewModelFactory(ComponentCallbacks callbacks, ai.a_2 qualifier, Function0 extrasProducer, Function0 parametersProducer) {
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.extrasProducer = extrasProducer;
      this.parametersProducer = parametersProducer;
   }

   @Override
   public final ViewModel invoke() {
      return oh.a_2.a(callbacks, qualifier, Reflection.getOrCreateKotlinClass(AnalysisTypesViewModel.class), extrasProducer, parametersProducer);
   }
}
