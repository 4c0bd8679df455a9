/*
 * Exposes a shared default Callbacks constant on a class that implements a0_2.b_2 over Object.
 */
package app.callbacks;

import j5.a0_2;

public final class DefaultCallbacks implements a0_2.b_2<Object> {
  public static final Callbacks DEFAULT = CallbackDefaults.DEFAULT;
}
