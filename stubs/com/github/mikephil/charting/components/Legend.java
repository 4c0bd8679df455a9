// Stand-in for MPAndroidChart 3.1 (JitPack only): com.github.mikephil.charting.components.Legend.
package com.github.mikephil.charting.components;

/** The chart's legend; the app only switches it off. */
public class Legend extends ComponentBase {
}
