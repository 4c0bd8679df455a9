/*
 * Immutable value holder for a saved card entry: an icon resource, card number, expiry text and a
 * selected flag. The constructor requires both strings to be non-null, and hashCode relies on that
 * when it calls hashCode on them. Equality compares all four fields in order, so toggling checked
 * gives an unequal object.
 */
package app.payment.cards;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentCard {
   private final int icon;
   
   private final String cardNumber;
   
   /**
    * Stored as given text and never parsed or checked for format here.
    */
   private final String expiredDate;
   
   private final boolean checked;
   
   public PaymentCard(int icon, String cardNumber, String expiredDate, boolean checked) {
      Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
      Intrinsics.checkNotNullParameter(expiredDate, "expiredDate");
      this.icon = icon;
      this.cardNumber = cardNumber;
      this.expiredDate = expiredDate;
      this.checked = checked;
   }
   
   public final String getCardNumber() {
      return this.cardNumber;
   }
   
   public final boolean isChecked() {
      return this.checked;
   }
   
   public final String getExpiredDate() {
      return this.expiredDate;
   }
   
   public final int getIcon() {
      return this.icon;
   }
   
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PaymentCard)) {
         return false;
      } else {
         PaymentCard card = (PaymentCard)other;
         if (this.icon != card.icon) {
            return false;
         } else if (!Intrinsics.areEqual(this.cardNumber, card.cardNumber)) {
            return false;
         } else if (!Intrinsics.areEqual(this.expiredDate, card.expiredDate)) {
            return false;
         } else {
            return this.checked == card.checked;
         }
      }
   }
   
   public int hashCode() {
      // For icon 1, number hash a, expiry hash b and checked false, the result is ((1*31 + a)*31 +
      // b)*31 + 0. Overflow wraps silently.
      int result = ((this.icon * 31 + this.cardNumber.hashCode()) * 31 + this.expiredDate.hashCode()) * 31;
      boolean checkedValue = this.checked;
      if (checkedValue) {
         checkedValue = true;
      }
      
      return result + (checkedValue ? 1 : 0);
   }
   
   public String toString() {
      return "PaymentCard(icon=" + this.icon + ", cardNumber=" + this.cardNumber + ", expiredDate=" + this.expiredDate + ", checked=" + this.checked + ")";
   }
}
