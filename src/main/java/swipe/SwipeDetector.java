/*
 * Turns the touch events of one gesture into one direction result. Down records the start point.
 * The first move farther than the system touch slop reports the direction from the start to that
 * point and sets swiping. Up or cancel reports NOT_DETECTED if nothing was reported, then resets
 * the state. Every event must reach onTouchEvent in order.
 */
package swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SwipeDetector {
   private final Function1<SwipeDirection, Unit> onDirectionDetected;
   private float startX;
   private float startY;
   private boolean swiping;
   private final int touchSlop;

   public SwipeDetector(Context context, Function1<? super SwipeDirection, Unit> onDirectionDetected) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(onDirectionDetected, "onDirectionDetected");
      this.onDirectionDetected = (Function1<SwipeDirection, Unit>) onDirectionDetected;
      ViewConfiguration configuration = ViewConfiguration.get(context);
      Intrinsics.checkExpressionValueIsNotNull(configuration, "ViewConfiguration.get(context)");
      // The slop is the density-scaled distance in pixels a finger must travel before a movement
      // counts as a swipe.
      this.touchSlop = configuration.getScaledTouchSlop();
   }

   // Returns the angle of the movement in degrees in [0, 360), with the screen's y axis flipped.
   private final double angleBetween(float x1, float y1, float x2, float y2) {
      // Example: moving straight right gives atan2 = 0, then (0 + π) * 180 / π = 180 and (180 +
      // 180) % 360 = 0. Moving straight up gives π/2, then 270, and 450 % 360 = 90.
      double angle = Math.atan2(y1 - y2, x2 - x1);
      double halfTurn = 180;
      double pi = 3.141592653589793;
      angle = (angle + pi) * halfTurn / pi;
      return (halfTurn + angle) % 360;
   }

   private final SwipeDirection directionBetween(float x1, float y1, float x2, float y2) {
      return SwipeDirection.companion.fromAngle(this.angleBetween(x1, y1, x2, y2));
   }

   private final float distanceFromStart(MotionEvent event) {
      float deltaX = event.getX(0) - this.startX;
      float deltaY = event.getY(0) - this.startY;
      return (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY);
   }

   public final void onTouchEvent(MotionEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      // Codes 0, 1, 2 and 3 are MotionEvent down, up, move and cancel. Other actions, such as a
      // second finger going down, match no case and are ignored.
      switch(event.getAction()) {
      case 0:
         this.startX = event.getX();
         this.startY = event.getY();
         break;
      case 1:
      case 3:
         if (!this.swiping) {
            this.onDirectionDetected.invoke(SwipeDirection.NOT_DETECTED);
         }

         this.startY = 0.0F;
         this.startX = 0.0F;
         this.swiping = false;
         break;
      case 2:
         if (!this.swiping && this.distanceFromStart(event) > this.touchSlop) {
            this.swiping = true;
            this.onDirectionDetected.invoke(this.directionBetween(this.startX, this.startY, event.getX(), event.getY()));
         }
      }

   }
}
