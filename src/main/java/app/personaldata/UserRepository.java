/*
 * Repository over CoreApiService for profile data. It chooses patient, doctor or consultant
 * endpoints from a UserRoles value and builds the request objects and multipart bodies those
 * endpoints take. Every method uses the Kotlin suspend calling convention, passing the caller's
 * Continuation through and returning either the API result or the coroutine suspension marker. A
 * switch on a null role throws NullPointerException.
 */
package app.personaldata;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserChatInfoResponse;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserLocationRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRequest;
import com.jalvelix.mobile.core.data.remote.models.auth.login.UserRoles;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorEducationRequest;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorEducationResponse;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorQualificationRequest;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorRequest;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceRequest;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.users.AvatarResponse;

import java.io.File;
import java.util.List;

import app.allergy.Allergy;
import app.network.CoreApiService;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Response;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class UserRepository {

    private final CoreApiService api;

    public UserRepository(CoreApiService api) {
        this.api = api;
    }

    public final Object uploadAvatarForRole(
            int userId,
            UserRoles role,
            File file,
            Continuation<? super Response<User>> $completion
    ) {
        RequestBody requestBody = RequestBody.Companion.create(okhttp3.MediaType.Companion.get("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.Companion.createFormData("avatar", file.getName(), requestBody);

        Object call;
        switch (role) {
            case PATIENT:
                call = api.updateUserPart(userId, part, $completion);
                break;
            default:
                call = api.updateDoctorPart(userId, part, $completion);
                break;
        }
        
        return call;
    }

    /**
     * PATIENT sends a UserRequest built from seven values and ignores degree, title and price.
     * Every other role sends a DoctorRequest and ignores gender, lineOfWork and allergies.
     */
    public final Object updateUser(
            int userId,
            UserRoles role,
            String firstName,
            String lastName,
            String dateOfBirth,
            String gender,
            String lineOfWork,
            List<Allergy> allergies,
            String email,
            String degree,
            String title,
            String price,
            Continuation<? super Response<User>> $completion
    ) {
        switch (role) {
            case PATIENT:
                return api.updateUser(
                        userId,
                        new UserRequest(
                                firstName,
                                lastName,
                                dateOfBirth,
                                gender,
                                lineOfWork,
                                allergies,
                                email),
                        $completion
                );
            default: {
                // Whenever kotlin.text.StringsKt.g returns null for title or price, 0 is sent in its place.
                Float titleValue = kotlin.text.StringsKt.toFloatOrNull(title);
                Float priceValue = kotlin.text.StringsKt.toFloatOrNull(price);
                // Parsed values are truncated toward zero by intValue. For example, "12.7" gives
                // 12, "-3.9" gives -3, and "" or "abc" gives 0.
                return api.updateDoctor(
                        userId,
                        new DoctorRequest(
                                firstName,
                                lastName,
                                dateOfBirth,
                                email,
                                degree,
                                titleValue == null ? 0 : titleValue.intValue(),
                                priceValue == null ? 0 : priceValue.intValue()
                        ),
                        $completion
                );
            }
        }
    }

    /**
     * Three endpoints: PATIENT, CONSULTANT, and a doctor lookup for any other role.
     */
    public final Object getUser(
            int userId, 
            UserRoles role, 
            Continuation<? super Response<User>> $completion
    ) {
        Object call;
        switch (role) {
            case PATIENT:
                call = api.getUser(userId, $completion);
                break;
            case CONSULTANT:
                call = api.getConsultant(userId, $completion);
                break;
            default:
                call = api.getDoctor(userId, $completion);
                break;
        }

        return call;
    }

    /**
     * The body is given a null media type, so the part carries no Content-Type header, unlike
     * uploadAvatarForRole. No user id is sent; changeAvatar takes only the form.
     */
    public final Object uploadAvatar(
            File file, 
            Continuation<? super Response<AvatarResponse>> $completion
    ) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("avatar", file.getName(), RequestBody.Companion.create(null, file));
        return api.changeAvatar(builder.build(), $completion);
    }

    /**
     * The API result is not exposed to callers; they only see completion or a thrown exception.
     */
    public final Object updateLocation(
            int userId,
            double latitude,
            double longitude,
            Continuation<? super Unit> $completion
    ) {
        Object call = api.updateUserLocation(userId, new UserLocationRequest(latitude, longitude), (Continuation) $completion);
        // The value from kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() is passed back unchanged; any other API result is dropped and
        // Unit.INSTANCE returned.
        return call == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? call : Unit.INSTANCE;
    }

    /**
     * Both strings are sent unchanged to the qualification update endpoint for userId.
     */
    public final Object createDoctorQualification(
            int userId,
            String qualifications,
            String qualificationYear,
            Continuation<? super Response<User>> $completion
    ) {
        return api.updateDoctorQualification(
                userId,
                new DoctorQualificationRequest(qualifications, qualificationYear),
                $completion
        );
    }

    /**
     * userId is boxed into the request body; the endpoint itself takes no id, so a new record is
     * created.
     */
    public final Object createDoctorEducation(
            String university,
            String faculty,
            String graduationYear,
            int userId,
            Continuation<? super Response<DoctorEducationResponse>> $completion
    ) {
        return api.createDoctorEducation(
                new DoctorEducationRequest(university, faculty, graduationYear, kotlin.coroutines.jvm.internal.Boxing.boxInt(userId)),
                $completion
        );
    }

    /**
     * The third request field is a fixed string, the same one updateDoctorWorkPlace sends;
     * changing one without the other makes the two calls disagree.
     */
    public final Object createDoctorWorkPlace(
            String region,
            String workPlace,
            Continuation<? super Response<DoctorWorkPlaceResponse>> $completion
    ) {
        return api.createDoctorWorkPlace(
                new DoctorWorkPlaceRequest(
                        region, 
                        workPlace, 
                        "344000"
                ),
                $completion
        );
    }

    /**
     * Passes the call through without any role handling.
     */
    public final Object getUserChatInfo(
            int userId, 
            Continuation<? super Response<UserChatInfoResponse>> $completion
    ) {
        return api.getChatUserInfo(userId, $completion);
    }

    /**
     * educationId picks the record to change, while userId travels inside the body as in
     * createDoctorEducation.
     */
    public final Object updateDoctorEducation(
            int educationId, 
            String university, 
            String faculty, 
            String graduationYear, 
            int userId, 
            Continuation<? super Response<DoctorEducationResponse>> $completion
    ) {
        return api.updateDoctorEducation(
                educationId, 
                new DoctorEducationRequest(university, faculty, graduationYear, kotlin.coroutines.jvm.internal.Boxing.boxInt(userId)),
                $completion
        );
    }

    /**
     * workPlaceId picks the record; region and workPlace are sent with the same fixed third field
     * as createDoctorWorkPlace.
     */
    public final Object updateDoctorWorkPlace(
            int workPlaceId, 
            String region, 
            String workPlace, 
            Continuation<? super Response<DoctorWorkPlaceResponse>> $completion
    ) {
        return api.updateDoctorWorkPlace(
                workPlaceId,
                new DoctorWorkPlaceRequest(
                        region, 
                        workPlace, 
                        "344000"
                ),
                $completion
        );
    }
}
