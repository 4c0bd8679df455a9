package app.medicine.ui;

import ag.m_2;
import ag.v_2;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;

import zf.a_2;

/**
 * Always resolves UsefulMedicineViewModel. UsefulMedicineFragment passes null for the qualifier
 * and parameters and an OwnerViewModelProvider as the third argument.
 */
public final class ViewModelSupplier extends m_2 implements a_2 {
    final ComponentCallbacks callbacks;
    final ai.a_2 qualifier;
    final a_2 extrasProducer;
    final a_2 parameters;

    public ViewModelSupplier(ComponentCallbacks callbacks, ai.a_2 qualifier, a_2 extrasProducer, a_2 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.extrasProducer = extrasProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel b() {
        return oh.a_2.a(this.callbacks, this.qualifier, v_2.b(UsefulMedicineViewModel.class), this.extrasProducer, this.parameters);
    }
}
