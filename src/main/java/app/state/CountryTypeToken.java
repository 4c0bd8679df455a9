/*
 * Gson type token for Country, used when parsing the saved country.
 */
package app.state;

import com.google.gson.reflect.TypeToken;

import app.country.Country;

public final class CountryTypeToken extends TypeToken<Country> {
  CountryTypeToken() {
  }
}
