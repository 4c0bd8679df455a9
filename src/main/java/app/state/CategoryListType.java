/*
 * Gson TypeToken for a list of strings, used by getUser to parse the stored category JSON array.
 */
package app.state;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class CategoryListType extends TypeToken<List<? extends String>> {
   CategoryListType() {
   }
}
