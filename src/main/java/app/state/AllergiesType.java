/*
 * Gson TypeToken subclass whose runtime type is List of Allergy, used by getAllergies to parse
 * stored allergy JSON.
 */
package app.state;

import app.allergy.Allergy;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class AllergiesType extends TypeToken<List<? extends Allergy>> {
   AllergiesType() {
   }
}
