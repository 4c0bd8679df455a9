/*
 * Repository over CoreApiService for the individual-details record. uploadDocuments packs ten text
 * fields and three files into one multipart form and submits it. fetchDoctorInfo reads the record
 * back. Both use the Kotlin suspend calling convention: they take the caller's Continuation and
 * return either the Retrofit Response or the coroutine suspension marker unchanged.
 */
package app.individuals;

import com.jalvelix.mobile.core.data.remote.models.doctorinfo.individuals.DoctorInfoIndividualsResponse;

import analysis2.AttachedFile;

import app.network.CoreApiService;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

public final class IndividualsRepository {

    private final CoreApiService api;

    public IndividualsRepository(CoreApiService api) {
        this.api = api;
    }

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
        // The form keys are the names the server reads, so renaming one breaks the upload. Each
        // file part uses the file's own name and the MIME type from its AttachedFile.
        // MediaType.get throws IllegalArgumentException for a malformed type string. The file
        // bodies are read from disk when the request is written, not while it is built.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("pass_first_name", passFirstName)
                .addFormDataPart("pass_last_name", passLastName)
                .addFormDataPart("pass_middle_name", passMiddleName)
                .addFormDataPart("pass_serial", passSerial)
                .addFormDataPart("pass_number", passNumber)
                .addFormDataPart("pass_from", passFrom)
                .addFormDataPart("pass_date", passDate)
                .addFormDataPart("pass_unit_code", passUnitCode)
                .addFormDataPart("pass_birthplace", passBirthplace)
                .addFormDataPart("pass_registration_place", passRegistrationPlace)
                .addFormDataPart(
                        "pass_photo", 
                        passPhoto.getFile().getName(), 
                        RequestBody.Companion.create(
                                MediaType.Companion.get(passPhoto.getMimeType()),
                                passPhoto.getFile()
                        )
                )
                .addFormDataPart(
                        "education_photo", 
                        educationPhoto.getFile().getName(), 
                        RequestBody.Companion.create(
                                MediaType.Companion.get(educationPhoto.getMimeType()),
                                educationPhoto.getFile()
                        )
                )
                .addFormDataPart(
                        "intern_photo", 
                        internPhoto.getFile().getName(), 
                        RequestBody.Companion.create(
                                MediaType.Companion.get(internPhoto.getMimeType()),
                                internPhoto.getFile()
                        )
                );
        // The result is passed through as-is: a Response when the call completes at once,
        // otherwise the suspension marker.
        return api.submitIndividualDoctorInfo(builder.build(), $completion);
    }

    public final Object fetchDoctorInfo(
            Continuation<? super Response<DoctorInfoIndividualsResponse>> $completion
    ) {
        return api.getIndividualDoctorInfo($completion);
    }
}
