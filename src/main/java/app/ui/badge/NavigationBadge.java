/*
 * Adds and clears a count badge on one item of a BottomNavigationView by inflating a badge layout
 * and adding it as an extra child of that item's view. setBadge always clears first through
 * removeBadge, which finds the badge only by the item's child count, so both rely on the item
 * holding exactly two children of its own.
 */
package app.ui.badge;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util2.ViewUtils;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvelix.mobile.R;

public final class NavigationBadge {

    public static final Companion companion = new Companion(null);

    public static final class Companion {

        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void removeBadge(BottomNavigationView v, int menuItemId) {
            Intrinsics.checkNotNullParameter(v, "bottomNavigationView");
            // The id is looked up under the whole navigation view; the view found must be a
            // BottomNavigationItemView or the cast throws.
            FrameLayout it = (BottomNavigationItemView) v.findViewById(menuItemId);
            // the badge is added last, after the item's own two children
            if (it != null && it.getChildCount() == 3) {
                it.removeViewAt(2);
            }
        }

        public final void setBadge(Context context, BottomNavigationView v, int menuItemId, long number) {
            Intrinsics.checkNotNullParameter(v, "bottomNavigationView");

            // Clearing first keeps repeated calls from stacking several badges on the same item.
            removeBadge(v, menuItemId);

            FrameLayout it = (BottomNavigationItemView) v.findViewById(menuItemId);
            if (it == null) return;

            // Inflating with the navigation view as parent but attachToRoot false gives the badge
            // layout parameters without attaching it there.
            View badge = LayoutInflater.from(context).inflate(R.layout.layout_news_badge, v, false);
            Intrinsics.checkNotNullExpressionValue(badge, "from(context)\n          \u2026tomNavigationView, false)");
            View findViewById = badge.findViewById(R.id.badge_text_view);
            Intrinsics.checkNotNullExpressionValue(findViewById, "badge.findViewById(R.id.badge_text_view)");
            TextView badgeText = (TextView) findViewById;
            // Counts above 99 are capped, e.g. 150 shows 99+ while 42 shows 42.
            badgeText.setText(number > 99 ? "99+" : String.valueOf(number));

            // Zero keeps the badge view but hides its text; negative counts are shown as they are.
            if (number == 0L) {
                ViewUtils.invisible(badgeText);
            } else {
                ViewUtils.visible(badgeText);
            }

            it.addView(badge); // removed again by removeBadge
        }
    }
}
