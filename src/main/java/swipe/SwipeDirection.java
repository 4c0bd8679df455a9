/*
 * Names the possible swipe outcomes and maps an angle in degrees to one of them. The sectors are
 * 90 degrees wide and centred on right, up, left and down.
 */
package swipe;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SwipeDirection {
   NOT_DETECTED,
   UP,
   DOWN,
   LEFT,
   RIGHT;

   public static final SwipeDirection.Companion companion = new SwipeDirection.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      // The angle is in degrees, counterclockwise with 0 pointing right.
      public final SwipeDirection fromAngle(double angle) {
         // Shared boundaries go to the earlier check: 45 gives RIGHT, 135 gives UP, 225 gives
         // LEFT, 315 gives DOWN and 360 gives RIGHT. Angles below 0 or above 360, and NaN, give
         // NOT_DETECTED.
         if (!(angle >= 0.0D) || !(angle <= 45.0D)) {
            if (angle >= 45.0D && angle <= 135.0D) {
               return SwipeDirection.UP;
            } else if (angle >= 135.0D && angle <= 225.0D) {
               return SwipeDirection.LEFT;
            } else if (angle >= 225.0D && angle <= 315.0D) {
               return SwipeDirection.DOWN;
            } else {
               return !(angle >= 315.0D) || !(angle <= 360.0D) ? SwipeDirection.NOT_DETECTED : SwipeDirection.RIGHT;
            }
         } else {
            return SwipeDirection.RIGHT;
         }
      }
   }
}
