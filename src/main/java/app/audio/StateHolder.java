/*
 * Declares one accessor through which implementers expose their state as a Kotlin Unit value.
 */
package app.audio;

import kotlin.Unit;

public interface StateHolder {

    Unit getState();
}
