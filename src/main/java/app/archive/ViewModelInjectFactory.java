package app.archive;

import ag.Lambda;
import ag.Reflection;

import android.content.ComponentCallbacks;

import androidx.lifecycle.e0_2;

import ai.a_2;

import app.profile.analyzes.AnalyzesViewModel;

import zf.Function0;

public final class ViewModelInjectFactory extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final a_2 qualifier;
    final Function0 parameters;
    final Function0 ownerProvider;

    /**
     * The third argument is stored as ownerProvider and the fourth as parameters; ArchiveFragment
     * passes its owner provider third and null fourth.
     */
    public ViewModelInjectFactory(ComponentCallbacks callbacks, a_2 qualifier, Function0 callback, Function0 callback2) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.ownerProvider = callback;
        this.parameters = callback2;
    }

    @Override
    public final e0_2 b() {
        // Resolves AnalyzesViewModel by class; ArchiveFragment passes a null qualifier.
        return oh.a_2.a(this.callbacks, qualifier, Reflection.b(AnalyzesViewModel.class), ownerProvider, parameters);
    }
}
