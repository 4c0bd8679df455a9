/*
 * Gson type token for FirstTimeState, used when parsing the stored JSON.
 */
package app.state;

import com.google.gson.reflect.TypeToken;

public final class StateTypeToken extends TypeToken<FirstTimeState> {
  StateTypeToken() {
  }
}
