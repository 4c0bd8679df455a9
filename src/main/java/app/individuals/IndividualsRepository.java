package app.individuals;

import com.jalvelix.mobile.core.data.remote.models.doctorinfo.individuals.DoctorInfoIndividualsResponse;

import analysis2.AttachedFile;

import app.network.CoreApiService;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

/**
 * Submits and reads the individual doctor's identity documents through the core API, one call per
 * method.
 */
public final class IndividualsRepository {

    private final CoreApiService api;

    public IndividualsRepository(CoreApiService api) {
        this.api = api;
    }

    /**
     * Sends the passport fields and the passport, education and intern photos in one request. Each
     * text value goes under its own snake_case key; each photo goes under its own key with the
     * file's name and MIME type.
     */
    public final Object uploadDocuments(
            String passFirstName,
            String passLastName,
            String passMiddleName,
            String passSerial,
            String passNumber,
            String passFrom,
            String passDate,
            String passUnitCode,
            String passBirthplace,
            String passRegistrationPlace,
            AttachedFile passPhoto,
            AttachedFile educationPhoto,
            AttachedFile internPhoto,
            Continuation<? super Response<DoctorInfoIndividualsResponse>> $completion
    ) {
        // All three photo arguments are dereferenced here, so each must be non-null with a file
        // present or this throws before any request is made.
        MultipartBody.Builder builder = new MultipartBody.Builder(null, 1, null)
                .f(MultipartBody.h)
                .a("pass_first_name", passFirstName)
                .a("pass_last_name", passLastName)
                .a("pass_middle_name", passMiddleName)
                .a("pass_serial", passSerial)
                .a("pass_number", passNumber)
                .a("pass_from", passFrom)
                .a("pass_date", passDate)
                .a("pass_unit_code", passUnitCode)
                .a("pass_birthplace", passBirthplace)
                .a("pass_registration_place", passRegistrationPlace)
                .b(
                        "pass_photo", 
                        passPhoto.getFile().getName(), 
                        RequestBody.a.e(
                                MediaType.f.b(passPhoto.getMimeType()),
                                passPhoto.getFile()
                        )
                )
                .b(
                        "education_photo", 
                        educationPhoto.getFile().getName(), 
                        RequestBody.a.e(
                                MediaType.f.b(educationPhoto.getMimeType()),
                                educationPhoto.getFile()
                        )
                )
                .b(
                        "intern_photo", 
                        internPhoto.getFile().getName(), 
                        RequestBody.a.e(
                                MediaType.f.b(internPhoto.getMimeType()),
                                internPhoto.getFile()
                        )
                );
        // The completion is passed straight through; whatever the API call returns is returned
        // unchanged.
        return api.submitIndividualDoctorInfo(builder.e(), $completion);
    }

    /**
     * Goes to the API on every call; nothing is cached in this repository.
     */
    public final Object fetchDoctorInfo(
            Continuation<? super Response<DoctorInfoIndividualsResponse>> $completion
    ) {
        return api.getIndividualDoctorInfo($completion);
    }
}
