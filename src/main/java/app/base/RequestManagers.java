/*
 * Gets Glide's request manager bound to a view and casts it to GlideRequests.
 */
package app.base;

import android.view.View;
import com.bumptech.glide.Glide;

public final class RequestManagers {
    public static final GlideRequests getRequestManager(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
