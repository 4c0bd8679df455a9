/*
 * Opens the private SharedPreferences file selected_course_storage when constructed.
 */
package app.state;

import android.content.Context;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedCourseStorage {

    static {
        new Companion(null);
    }

    private static final String PREF_NAME = "selected_course_storage";

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public SelectedCourseStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The returned preferences object is not kept, so an instance holds no state; construction
        // still requires a non-null Context.
        context.getSharedPreferences(PREF_NAME, 0);
    }
}
