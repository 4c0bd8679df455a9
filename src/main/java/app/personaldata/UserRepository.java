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

import mg.d0_2;
import mg.z_2;

import ni.r_2;

import of.y_2;

import rf.d_2;

/**
 * Wraps user and doctor API calls. The endpoint is picked by role, and the role groups differ from
 * method to method.
 */
public final class UserRepository {

    private final CoreApiService api;

    public UserRepository(CoreApiService api) {
        this.api = api;
    }

    public final Object uploadAvatarForRole(
            int userId,
            UserRoles role,
            File file,
            d_2<? super r_2<User>> $completion
    ) {
        d0_2 requestBody = d0_2.a.e(mg.y_2.f.b("image/*"), file);
        z_2.c_2 part = z_2.c_2.c.c("avatar", file.getName(), requestBody);

        Object call;
        // Only PATIENT goes to the user endpoint; every other role, CONSULTANT included, goes to
        // the doctor endpoint.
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
            d_2<? super r_2<User>> $completion
    ) {
        // Patients send gender, line of work and allergies. Every other role sends degree, title
        // and price instead, and those three patient values are dropped.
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
                // Whenever hg.h_2.g returns null for title or price, 0 is sent in its place.
                Integer titleValue = hg.h_2.g(title);
                Integer priceValue = hg.h_2.g(price);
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

    public final Object getUser(
            int userId, 
            UserRoles role, 
            d_2<? super r_2<User>> $completion
    ) {
        Object call;
        // CONSULTANT has its own read endpoint here but shares the doctor endpoints in updateUser
        // and uploadAvatarForRole.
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

    public final Object uploadAvatar(
            File file, 
            d_2<? super r_2<AvatarResponse>> $completion
    ) {
        z_2.a_2 builder = new z_2.a_2(null, 1, null)
                .f(z_2.h)
                .b("avatar", file.getName(), d0_2.a.e(null, file));
        return api.changeAvatar(builder.e(), $completion);
    }

    public final Object updateLocation(
            int userId,
            double latitude,
            double longitude,
            d_2<? super y_2> $completion
    ) {
        Object call = api.updateUserLocation(userId, new UserLocationRequest(latitude, longitude), (d_2) $completion);
        // The value from sf.b_2.c() is passed back unchanged; any other API result is dropped and
        // y_2.a returned.
        return call == sf.b_2.c() ? call : y_2.a;
    }

    public final Object createDoctorQualification(
            int userId,
            String qualifications,
            String qualificationYear,
            d_2<? super r_2<User>> $completion
    ) {
        // Despite the create name, this goes to the qualification update endpoint for the given
        // user.
        return api.updateDoctorQualification(
                userId,
                new DoctorQualificationRequest(qualifications, qualificationYear),
                $completion
        );
    }

    /**
     * userId comes after the three education fields here, unlike the other methods, which take it
     * first.
     */
    public final Object createDoctorEducation(
            String university,
            String faculty,
            String graduationYear,
            int userId,
            d_2<? super r_2<DoctorEducationResponse>> $completion
    ) {
        return api.createDoctorEducation(
                new DoctorEducationRequest(university, faculty, graduationYear, tf.b_2.b(userId)),
                $completion
        );
    }

    public final Object createDoctorWorkPlace(
            String region,
            String workPlace,
            d_2<? super r_2<DoctorWorkPlaceResponse>> $completion
    ) {
        // Every work place request carries the same fixed "344000" value; updateDoctorWorkPlace
        // sends the same.
        return api.createDoctorWorkPlace(
                new DoctorWorkPlaceRequest(
                        region, 
                        workPlace, 
                        "344000"
                ),
                $completion
        );
    }

    public final Object getUserChatInfo(
            int userId, 
            d_2<? super r_2<UserChatInfoResponse>> $completion
    ) {
        return api.getChatUserInfo(userId, $completion);
    }

    public final Object updateDoctorEducation(
            int educationId, 
            String university, 
            String faculty, 
            String graduationYear, 
            int userId, 
            d_2<? super r_2<DoctorEducationResponse>> $completion
    ) {
        // educationId picks the record to change; the body is built exactly as in
        // createDoctorEducation.
        return api.updateDoctorEducation(
                educationId, 
                new DoctorEducationRequest(university, faculty, graduationYear, tf.b_2.b(userId)),
                $completion
        );
    }

    public final Object updateDoctorWorkPlace(
            int workPlaceId, 
            String region, 
            String workPlace, 
            d_2<? super r_2<DoctorWorkPlaceResponse>> $completion
    ) {
        // workPlaceId picks the record to change; the body matches createDoctorWorkPlace, fixed
        // value included.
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
