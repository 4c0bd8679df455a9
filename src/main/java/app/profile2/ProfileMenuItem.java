/*
 * Fixed set of profile menu entries, each pairing an icon drawable with a title string resource;
 * declaration order sets the order in which the menu shows them.
 */
package app.profile2;

import com.jalvelix.mobile.R;

public enum ProfileMenuItem {
   ANALYZES(R.drawable.ic_analyzes, R.string.analyzes),
   PERSONAL_DATA(R.drawable.ic_personal_data, R.string.personal_data);

   private final int iconRes;
   private final int titleRes;

   ProfileMenuItem(int iconRes, int titleRes) {
      this.iconRes = iconRes;
      this.titleRes = titleRes;
   }

   public final int getIconRes() {
      return this.iconRes;
   }

   public final int getTitleRes() {
      return this.titleRes;
   }
}
