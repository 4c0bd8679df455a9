package app.obnomex;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.consultation.ConsultationViewModel;

/**
 * Lazy factory for ConsultationViewModel. On first access it passes the callbacks, qualifier,
 * view-model class, owner producer and parameters to org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.a. The fragment passes null for the
 * qualifier and the parameters.
 */
public final class BookingViewModelProvider extends Lambda implements Function0 {
   final ComponentCallbacks callbacks;
   final org.koin.core.qualifier.Qualifier qualifier;
   final Function0 ownerProducer;
   final Function0 parameters;

   public BookingViewModelProvider(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 ownerProducer, Function0 parameters) {
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.ownerProducer = ownerProducer;
      this.parameters = parameters;
   }

   @Override
   public final ViewModel invoke() {
      ComponentCallbacks callbacks = this.callbacks;
      org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
      Function0 ownerProducer = this.ownerProducer;
      Function0 parameters = this.parameters;
      return org.koin.androidx.viewmodel.ext.android.ComponentCallbackExtKt.getViewModel(callbacks, qualifier, Reflection.getOrCreateKotlinClass(ConsultationViewModel.class), ownerProducer, parameters);
   }
}
