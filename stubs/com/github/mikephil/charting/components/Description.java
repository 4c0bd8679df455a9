// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

/** The chart's description text; the app only switches it off. */
public class Description extends ComponentBase {
}
