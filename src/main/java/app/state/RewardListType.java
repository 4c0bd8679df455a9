/*
 * Gson TypeToken for a list of Reward, used by getUser to parse the stored doctor rewards JSON
 * array.
 */
package app.state;

import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Reward;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class RewardListType extends TypeToken<List<? extends Reward>> {
   RewardListType() {
   }
}
