/*
 * Serves as the do-nothing listener that CoachDirectoryActivity puts into one click slot of every
 * CoachItem; its single shared instance holds no state.
 */
package com.jalvelix.mobile.features.main.v2.home.coaches.directory;

import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyCoachClickListener extends Lambda<Unit> implements Function1<Coach, Unit> {
    public static final EmptyCoachClickListener INSTANCE = new EmptyCoachClickListener();

    EmptyCoachClickListener() {
        super(1);
    }

    @Override
    public Unit invoke(Coach coach) {
        onClick(coach);
        return Unit.INSTANCE;
    }

    // Clicks of this kind are ignored in the directory
    public final void onClick(Coach it) {
        // The null check still runs, so a null coach throws here even though the click is
        // otherwise ignored.
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
