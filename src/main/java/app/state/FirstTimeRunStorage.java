/*
 * Stores three first-run flags as one JSON object under first_time_state, plus a separate
 * is_patient boolean, in private preferences. Each flag read parses the whole JSON into a
 * FirstTimeState. Each flag write reads it, copies it with one flag changed and writes the full
 * JSON back, so the other two flags survive. With nothing stored, the JSON is {} and every flag
 * reads as true, because FirstTimeState's no-argument constructor sets all three to true.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

public final class FirstTimeRunStorage {
  private final SharedPreferences prefs;
  private final Gson gson;
  private static final String FIRST_TIME_RUN_STORAGE = "first_time_run_storage";

  static {
    new Companion(null);
  }

  public FirstTimeRunStorage(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.prefs = context.getSharedPreferences(FIRST_TIME_RUN_STORAGE, 0);
    this.gson = new Gson();
  }

  /**
   * Parses on every call, with no caching. Stored text that parses to null, such as the JSON null,
   * makes the non-null check throw.
   */
  private final FirstTimeState getState() {
    Object state = this.gson.fromJson(this.getStateJson(), new StateTypeToken().getType());
    Intrinsics.checkNotNullExpressionValue(state, "gson.fromJson(\n        f\u2026imeState>() {}.type\n    )");
    return (FirstTimeState) state;
  }

  public final String getStateJson() {
    // Defaults to {}, so a fresh install parses to all flags true.
    String json = this.prefs.getString("first_time_state", "{}");
    return json != null ? json : "{}";
  }

  public final void setStateJson(String value) {
    Intrinsics.checkNotNullParameter(value, "value");
    // apply writes to disk in the background but updates the in-memory preferences at once, so the
    // next getState already sees the new JSON.
    this.prefs.edit().putString("first_time_state", value).apply();
  }

  public final boolean isFirstTimeRun() {
    return this.getState().getFirstTimeRun();
  }

  public final boolean isFirstTimeRunHome() {
    return this.getState().getFirstTimeRunHome();
  }

  public final boolean isFirstRequestPermissions() {
    return this.getState().getFirstRequestPermissions();
  }

  public final boolean isPatient() {
    // Defaults to true until setPatient stores a value.
    return this.prefs.getBoolean("is_patient", true);
  }

  public final void setPatient(boolean value) {
    this.prefs.edit().putBoolean("is_patient", value).apply();
  }

  /**Шаг достигнут/ Возможно завершен успешно*/
  public final void markStepDone(FirstTimeRunStep step) {
    Intrinsics.checkNotNullParameter(step, "enum");
    // Each step sets only its own flag to false and leaves the other two as stored.
    switch (step) {
      case FIRST_TIME_RUN:
          this.setFirstTimeRun(false);
          break;
      case FIRST_TIME_RUN_HOME:
          this.setFirstTimeRunHome(false);
          break;
      case FIRST_REQUEST_PERMISSIONS:
          this.setFirstRequestPermissions(false);
          break;
      default:
          break;
    }
  }

  public final void setFirstTimeRun(boolean flag) {
    FirstTimeState state = this.getState();
    // Mask 6 keeps firstTimeRunHome and firstRequestPermissions from the stored state, so only
    // firstTimeRun takes flag.
    String json = this.gson.toJson(FirstTimeState.copy$default(state, flag, false, false, 6, (Object)null));
    Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(state.copy(firstTimeRun = flag))");
    this.setStateJson(json);
  }

  private final void setFirstTimeRunHome(boolean flag) {
    FirstTimeState state = this.getState();
    // Mask 5 keeps bits 1 and 4, so only firstTimeRunHome changes.
    String json = this.gson.toJson(FirstTimeState.copy$default(state, false, flag, false, 5, (Object)null));
    Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(state.copy(firstTimeRunHome = flag))");
    this.setStateJson(json);
  }

  private final void setFirstRequestPermissions(boolean flag) {
    FirstTimeState state = this.getState();
    // Mask 3 keeps the first two flags, so only firstRequestPermissions changes.
    String json = this.gson.toJson(FirstTimeState.copy$default(state, false, false, flag, 3, (Object)null));
    Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(state.copy(f\u2026questPermissions = flag))");
    this.setStateJson(json);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
