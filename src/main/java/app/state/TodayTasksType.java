/*
 * Gson TypeToken for TodayTasksResponse, used by getUser to parse the stored today tasks JSON
 * object.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.courses.TodayTasksResponse;

import com.google.gson.reflect.TypeToken;

public final class TodayTasksType extends TypeToken<TodayTasksResponse> {
   TodayTasksType() {
   }
}
