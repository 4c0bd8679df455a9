/*
 * Sends review requests to CoreApiService. postReview picks a submit endpoint by the item's staff
 * type and builds a multipart form carrying the target id, rating, optional comment and optional
 * audio file. fetchDetailsByType sends an id to a per-type endpoint, and the four
 * fetchRatingSummary methods each pass a single int to one reviews endpoint. Every call takes a
 * Kotlin Continuation and returns what the suspending API method returns.
 */
package app.review;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ReviewRepository {
    private final CoreApiService api;

    /**
     * The context is null-checked but not kept; only the API is stored.
     */
    public ReviewRepository(Context context, CoreApiService api) {
        Intrinsics.checkNotNullParameter((Object)context,"context");
        Intrinsics.checkNotNullParameter((Object)api,"api");
        this.api = api;
    }

    /**
     * Builds the form; for example, staffId 12, type "coach" and rating 5 give the fields coach=12
     * and rating=5. A comment is added whenever it is non-null, even if it is empty, and the audio
     * part is named after the file, with no media type.
     */
    private final RequestBody buildRequestBody(int staffId, String type, int rating, String comment, File audioFile) {

        MultipartBody.Builder builder = (new MultipartBody.Builder()).setType(MultipartBody.FORM).addFormDataPart(type, String.valueOf(staffId)).addFormDataPart("rating", String.valueOf(rating));

        if (comment != null) {
            builder.addFormDataPart("comment", comment);
        }

        if (audioFile != null) {
            RequestBody audioBody = RequestBody.Companion.create(null, audioFile);
            builder.addFormDataPart("audio_file", audioFile.getName(), audioBody);
        }

        return builder.build();
    }

    /**
     * Clinic, coach and laboratory each have their own endpoint and form field name; any other
     * type goes to the doctor endpoint. getTypeStaff must not return null, since switching on a
     * null enum throws.
     */
    public final Object postReview(SearchResultItem item, int rating, String comment, File audioFile, Continuation<? super Response<Unit>> continuation) {
        switch(item.getTypeStaff()) {
            case CLINIC:
                RequestBody clinicBody = this.buildRequestBody(item.getId(), "clinic", rating, comment, audioFile);
                return this.api.submitClinicRating(clinicBody, continuation);
            case COACH:
                RequestBody coachBody = this.buildRequestBody(item.getId(), "coach", rating, comment, audioFile);
                return this.api.submitCoachRating(coachBody, continuation);
            case LABORATORY:
                RequestBody labBody = this.buildRequestBody(item.getId(), "laboratory", rating, comment, audioFile);
                return this.api.submitLaboratoryRating(labBody, continuation);
            default:
                RequestBody doctorBody = this.buildRequestBody(item.getId(), "doctor", rating, comment, audioFile);
                return this.api.submitRating(doctorBody, continuation);
        }
    }

    /**
     * A null type or any type other than clinic, coach or laboratory calls fetchDoctorDetails; the
     * three named types call their delete-rating endpoints with the same id.
     */
    public final Object fetchDetailsByType(SearchResultTypes type, int id, Continuation<? super Response<Unit>> continuation) {
        if (type == null) {
            return this.api.fetchDoctorDetails(id, continuation);
        } else {
            switch(type) {
                case CLINIC:
                    return this.api.deleteClinicRating(id, continuation);
                case COACH:
                    return this.api.deleteCoachRating(id, continuation);
                case LABORATORY:
                    return this.api.deleteLaboratoryRating(id, continuation);
                default:
                    return this.api.fetchDoctorDetails(id, continuation);
            }
        }
    }

    /**
     * Each of the next four methods passes its int argument unchanged to one reviews endpoint:
     * doctor, clinic, coach and laboratory, in that order.
     */
    public final Object fetchRatingSummary(int id, Continuation<? super Response<RatingResponse>> continuation) {
        return this.api.getDoctorReviews(id, continuation);
    }

    public final Object fetchRatingSummaryPaged(int page, Continuation<? super Response<RatingResponse>> continuation) {
        return this.api.getClinicReviews(page, continuation);
    }

    public final Object fetchRatingSummaryByStaff(int staffId, Continuation<? super Response<RatingResponse>> continuation) {
        return this.api.getCoachReviews(staffId, continuation);
    }

    public final Object fetchRatingSummaryByCategory(int categoryId, Continuation<? super Response<RatingResponse>> continuation) {
        return this.api.getLaboratoryReviews(categoryId, continuation);
    }
}
