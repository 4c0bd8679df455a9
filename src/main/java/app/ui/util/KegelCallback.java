/*
 * Single-method callback that receives a KegelSelection.
 */
package app.ui.util;

import com.jalvelix.mobile.core.custom.kegel.KegelSelection;

public interface KegelCallback {
    void onKegelSelected(KegelSelection kegelSelection);
}
