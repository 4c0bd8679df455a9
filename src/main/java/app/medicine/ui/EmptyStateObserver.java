package app.medicine.ui;

import ag.l_2;
import ag.m_2;

import app.base.Result;

import com.jalvelix.mobile.core.data.remote.models.medicine.MedicineTypeResponse;

import java.util.List;

import of.y_2;

/**
 * Ignores the result it receives. Its shared INSTANCE fills the last observer slot passed to
 * observe in UsefulMedicineFragment.
 */
final class EmptyStateObserver extends m_2 implements zf.l_2 {
    public static final EmptyStateObserver INSTANCE = new EmptyStateObserver();

    public final void accept(Result<? extends List<MedicineTypeResponse>, String> result) {
        l_2.e(result, "it");
    }

    EmptyStateObserver() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        accept((Result) o);
        return y_2.a;
    }
}
