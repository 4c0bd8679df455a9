package consultant.chats

import android.content.Context
import app.network.CoreApiService
import com.jalvelix.mobile.core.data.remote.models.auth.login.ApplicationUsersRequest
import com.jalvelix.mobile.core.data.remote.models.auth.login.User
import retrofit2.Response

class ChatRemoteDataSource(
    private val context: Context,
    private val api: CoreApiService
) {

    /**
     * The app's users behind the given melbevex user names (the part before '@').
     */
    suspend fun fetchUsers(usernames: List<String>): Response<List<User>> {
        return api.listApplicationUsers(ApplicationUsersRequest(usernames))
    }
}
