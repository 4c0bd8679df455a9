/*
 * Holds one named option and whether it is checked. The name is fixed and non-null, while checked
 * can be flipped in place. Equality and hashing use both fields, so a selector must not be changed
 * with setChecked while it sits in a hash set or serves as a map key.
 */
package exercise;

import kotlin.jvm.internal.Intrinsics;

public final class Selector {
   private boolean checked;
   private final String name;

   public Selector(String name, boolean checked) {
      Intrinsics.checkNotNullParameter(name, "name");
      this.name = name;
      this.checked = checked;
   }

   public final boolean getChecked() {
      return this.checked;
   }

   public final String getName() {
      return this.name;
   }

   public final void setChecked(boolean checked) {
      this.checked = checked;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Selector)) {
         return false;
      } else {
         if (!Intrinsics.areEqual(this.name, ((Selector)other).name)) {
            return false;
         } else if (this.checked != ((Selector)other).checked) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      int result = this.name.hashCode() * 31;
      int checkedValue = this.checked ? 1 : 0;
      // Adds 1 when checked and 0 otherwise. For example, a checked selector named "A" hashes to
      // 65 * 31 + 1 = 2016.
      return result + (checkedValue != 0 ? 1 : checkedValue);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Selector(name=");
      builder.append(this.name);
      builder.append(", checked=");
      builder.append(this.checked);
      builder.append(")");
      return builder.toString();
   }
}
