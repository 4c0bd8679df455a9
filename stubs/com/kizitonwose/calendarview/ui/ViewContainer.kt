// Stand-in for kizitonwose CalendarView 0.4 (JitPack only): com.kizitonwose.calendarview.ui.ViewContainer.
package com.kizitonwose.calendarview.ui

import android.view.View

/** Holds a day or month header view and the child views a binder looks up in it once. */
open class ViewContainer(view: View)
