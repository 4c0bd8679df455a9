/*
 * Holds a styleable attribute array and the index into it.
 */
package app.blur;

public final class BlurAttrs {

  public static final int STYLEABLE_ATTR_INDEX = 0;

  public static final int[] STYLEABLE_ATTRS = {
      2130968684,
  };
}
