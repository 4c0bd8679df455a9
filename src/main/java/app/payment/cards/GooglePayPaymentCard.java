/*
 * Immutable value holder for a payment card entry, made of an icon resource, card number text and
 * a selected flag. equals, hashCode and toString cover all three fields. Two entries that differ
 * only in checked are therefore unequal, and their hashes are one apart.
 */
package app.payment.cards;

import kotlin.jvm.internal.Intrinsics;

public final class GooglePayPaymentCard {
   private final int icon;
   
   private final String cardNumber;
   
   private final boolean checked;
   
   public GooglePayPaymentCard(int icon, String cardNumber, boolean checked) {
      Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
      this.icon = icon;
      this.cardNumber = cardNumber;
      this.checked = checked;
   }
   
   public final String getCardNumber() {
      return this.cardNumber;
   }
   
   public final boolean isChecked() {
      return this.checked;
   }
   
   public final int getIcon() {
      return this.icon;
   }
   
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GooglePayPaymentCard)) {
         return false;
      } else {
         GooglePayPaymentCard card = (GooglePayPaymentCard)other;
         if (this.icon != card.icon) {
            return false;
         } else if (!Intrinsics.areEqual(this.cardNumber, card.cardNumber)) {
            return false;
         } else {
            return this.checked == card.checked;
         }
      }
   }
   
   public int hashCode() {
      // The fields are combined with multiplier 31: for icon 2, number hash h and checked true,
      // the result is (2*31 + h)*31 + 1. Overflow wraps silently.
      int result = ((this.icon * 31 + this.cardNumber.hashCode()) * 31);
      boolean checkedValue = this.checked;
      if (checkedValue) {
         checkedValue = true;
      }
      
      return result + (checkedValue ? 1 : 0);
   }
   
   public String toString() {
      return "GooglePayPaymentCard(icon=" + this.icon + ", cardNumber=" + this.cardNumber + ", checked=" + this.checked + ")";
   }
}
