/*
 * Gson type token for City, used when parsing the saved city.
 */
package app.state;

import com.google.gson.reflect.TypeToken;

import app.cities.City;

public final class CityTypeToken extends TypeToken<City> {
  CityTypeToken() {
  }
}
