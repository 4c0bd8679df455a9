/*
 * Type constructed from the left, top, right and bottom float edge coordinates of a rectangle.
 */
package app.common;

public class Bounds {
    public Bounds(float left, float top, float right, float bottom) {
    }
}
