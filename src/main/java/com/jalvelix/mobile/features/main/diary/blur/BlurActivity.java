/*
 * Displays the current week as a seven-column grid behind a blur layer, with a close icon, a close
 * button and an add-record link. onCreate sets the layout and then initViews sets up the
 * description, the click listeners, the blur and the grid, in that order. Every view lookup goes
 * through findCachedView, which keeps each found view in viewCache. Each grid item gets today's
 * Monday-first weekday index. The link callback and the day callback are both no-op singletons
 * from this package.
 */
package com.jalvelix.mobile.features.main.diary.blur;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.GroupAdapter;
import app.attrs.ViewIds;
import app.base.InjectedActivity;
import app.diary.WeekCalendarDay;
import app.navigation.ListMappersKt;
import app.navigation.NavigationKt;
import app.util2.CalendarUtils;
import app.util2.ClickableTextKt;

import com.jalvelix.mobile.R;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * Shows a blurred preview of the current week together with an empty-state description.
 */
public final class BlurActivity extends InjectedActivity {

    /**
     * Keyed by view id and filled lazily by findCachedView; only lookups that found a view are
     * stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private void applyBlur() {
        // The decor view's background becomes the blur's frame-clear drawable, and the blur
        // samples the blurRoot layout with RenderScript at radius 10.
        Drawable windowBackground = getWindow().getDecorView().getBackground();
        ((BlurView) findCachedView(ViewIds.blurView))
                .setupWith((ConstraintLayout) findCachedView(ViewIds.blurRoot))
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurRadius(10f)
                .setHasFixedTransformationMatrix(true);
    }

    private void setClickListeners() {
        ((ImageView) findCachedView(ViewIds.ivClose))
                .setOnClickListener(view -> NavigationKt.finishWithoutTransition(this));

        ((Button) findCachedView(ViewIds.btnClose))
                .setOnClickListener(view -> NavigationKt.finishWithoutTransition(this));

        ((TextView) findCachedView(ViewIds.tvAddRecord))
                .setOnClickListener(view -> {
                    // The add-record screen is opened before this activity finishes.
                    NavigationKt.openAddRecord(this);
                    // The close icon and close button use finishWithoutTransition, but this path
                    // calls the plain finish.
                    finish();
                });
    }

    private void showEmptyStateDescription() {
        TextView tvDescription = (TextView) findCachedView(ViewIds.tvEmptyStateDescription);
        String linkText = getString(R.string.fast_add_record);
        int linkColor = ContextCompat.getColor(this, R.color.colorPrimary);
        // The link text comes from a string resource and is tinted with the primary colour; the
        // callback passed is NoOpStringConsumer, which ignores its argument.
        ClickableTextKt.setLinkedHtml(tvDescription, linkText, linkColor, NoOpStringConsumer.INSTANCE);
    }

    /**
     * Every step here looks views up by id, so this must run only after setContentView in
     * onCreate.
     */
    private void initViews() {
        showEmptyStateDescription();
        setClickListeners();
        applyBlur();
        setupCalendarGrid();
    }

    private void setupCalendarGrid() {
        GroupAdapter adapter = new GroupAdapter<>();
        // One column per weekday, so a seven-day week fills exactly one row.
        int columns = 7;

        RecyclerView rvCalendar = (RecyclerView) findCachedView(ViewIds.rvWeekDays);
        rvCalendar.setLayoutManager(new GridLayoutManager(this, columns));
        rvCalendar.setAdapter(adapter);

        Calendar today = getContactManager().getCalendar();
        // Monday-first index of today, handed to every item conversion together with true.
        int todayIndex = CalendarUtils.weekdayIndexMondayFirst(today);
        Iterable<Calendar> dates = CalendarUtils.calendarDaysOf(CalendarUtils.getWeekBounds(today));

        // Uses the iterable's size when it is a collection and otherwise reserves 10 slots.
        List<WeekCalendarDay> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dates, 10));
        for (Calendar day : dates) {
            items.add(CalendarUtils.toCalendarDaySelected(day, todayIndex, true));
        }

        // Clearing before update leaves the adapter holding only this week's items.
        adapter.clear();
        adapter.update(ListMappersKt.weekDayItems(this, items, NoOpDayIndexConsumer.INSTANCE));
    }

    /**
     * Returns the cached view for id, or finds it with findViewById and caches it; a missing view
     * returns null and is not cached, so a later call tries the lookup again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> local = viewCache;
        View cache = local.get(id);
        if (cache == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            local.put(id, findViewById);
            cache = findViewById;
        }
        return cache;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every lookup there goes through
        // findViewById.
        setContentView(R.layout.activity_blur);
        initViews();
    }
}
