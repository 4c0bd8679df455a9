/*
 * Wraps the core API's doctor calendar and note calls, and keeps two in-memory ordered sets,
 * patients and work places. These sets are used to find a 1-based position for a user id, a note's
 * patient or a note's place. Each network method passes its arguments and the Kotlin continuation
 * straight to one api method and returns that result unchanged. No method here fills the sets:
 * fetchUsers and fetchWorkPlaces only return responses. Callers must supply data through the
 * setters, or through the live sets from the getters, before the index lookups can match.
 */
package app.doctor.notes;

import kotlin.jvm.internal.Intrinsics;

import app.network.CoreApiService;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorWorkPlaceResponse;
import com.jalvelix.mobile.core.data.remote.models.note.DetailCalendarResponse;
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteFromDoctorRequest;
import com.jalvelix.mobile.core.data.remote.models.note.DoctorNoteResponse;
import com.jalvelix.mobile.core.data.remote.models.note.ShortCalendarResponse;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

public final class DoctorNoteRepository {

    /**
     * Both sets start as empty LinkedHashSets, which iterate in insertion order. A set passed to a
     * setter brings its own iteration order, and that is the order the index lookups count in.
     */
    private Set<User> users;
    private Set<DoctorWorkPlaceResponse> workPlaces;

    private final CoreApiService api;

    public DoctorNoteRepository(CoreApiService api) {
        this.api = api;
        users = new LinkedHashSet<>();
        workPlaces = new LinkedHashSet<>();
    }

    /**
     * Returns the api method's Object result as is; with a Kotlin continuation this is the
     * response or the suspension marker, so it belongs inside a coroutine.
     */
    public Object deleteNote(int docId, Continuation<? super Response<Unit>> continuation) {
        return api.deleteDoctorCalendarRecord(docId, continuation);
    }

    public Object fetchCalendar(int doctorId, String startDate, String endDate, Continuation<? super Response<List<DetailCalendarResponse>>> continuation) {
        return api.getDoctorDetailCalendar(doctorId, startDate, endDate, continuation);
    }

    public Object fetchUsers(Continuation<? super Response<List<User>>> continuation) {
        return api.listPatients(continuation);
    }

    public Object fetchShortCalendar(int id, String startDate, String endDate, Continuation<? super Response<List<ShortCalendarResponse>>> continuation) {
        return api.getDoctorShortCalendar(id, startDate, endDate, continuation);
    }

    public Object fetchWorkPlaces(int id, Continuation<? super Response<List<DoctorWorkPlaceResponse>>> continuation) {
        return api.listDoctorWorkPlaces(id, continuation);
    }

    public final Object acceptNote(int id, Continuation<? super Response<DoctorNoteResponse>> continuation) {
        return api.acceptDoctorNote(id, continuation);
    }

    public Object createNote(DoctorNoteFromDoctorRequest request, Continuation<? super Response<DoctorNoteResponse>> continuation) {
        return api.recordDoctorNoteAsDoctor(request, continuation);
    }

    public final Object declineNote(int id, Continuation<? super Response<DoctorNoteResponse>> continuation) {
        return api.declineDoctorNote(id, continuation);
    }

    // 1-based position of the matching user, or 0 when none matches
    public int indexOfUser(int userId) {
        // Example: users with ids 5 then 9 and userId 9 reach index 1 at the match, so the result
        // is 2; an empty set or no match returns 0.
        Iterator<User> it = users.iterator();
        int index = 0;
        int found = -1;
        while (it.hasNext()) {
            User user = it.next();
            // index only goes negative after int overflow, which throwIndexOverflow turns into an
            // exception instead of a wrong position.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (user.getId() == userId) {
                found = index;
                break;
            }
            index++;
        }
        if (found == -1) {
            return 0;
        }
        return found + 1;
    }

    // 1-based position of the note's patient, or 0 when absent
    public int indexOfPatient(DoctorNoteResponse note) {
        // Same scan as indexOfUser, matching on the note's patient id; the first matching user in
        // iteration order wins.
        Intrinsics.checkNotNullParameter(note, "note");

        Iterator<User> it = users.iterator();
        int index = 0;
        int found = -1;
        while (it.hasNext()) {
            User user = it.next();
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (user.getId() == note.getPatient().getId()) {
                found = index;
                break;
            }
            index++;
        }
        if (found == -1) {
            return 0;
        }
        return found + 1;
    }

    /**
     * Returns the field itself, so changes made through the returned set are seen by the index
     * lookups.
     */
    public final Set<User> getUsers() {
        return users;
    }

    // 1-based position of the note's work place, or 0 when absent
    public int indexOfPlace(DoctorNoteResponse note) {
        // Scans workPlaces the same way, comparing ids with the note's place id; a place missing
        // from the set yields 0.
        Intrinsics.checkNotNullParameter(note, "note");

        Iterator<DoctorWorkPlaceResponse> it = workPlaces.iterator();
        int index = 0;
        int found = -1;
        while (it.hasNext()) {
            DoctorWorkPlaceResponse workPlaceResponse = it.next();
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (workPlaceResponse.getId() == note.getPlace().getId()) {
                found = index;
                break;
            }
            index++;
        }
        if (found == -1) {
            return 0;
        }
        return found + 1;
    }

    public final Set<DoctorWorkPlaceResponse> getWorkPlaces() {
        return workPlaces;
    }

    /**
     * Replaces the reference: later lookups use the new set and its order, while sets obtained
     * earlier from getUsers are no longer consulted.
     */
    public void setUsers(Set<User> set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        users = set;
    }

    public void setWorkPlaces(Set<DoctorWorkPlaceResponse> set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        workPlaces = set;
    }

    public final Object updateNote(int id, DoctorNoteFromDoctorRequest request, Continuation<? super Response<DoctorNoteResponse>> continuation) {
        return api.updateDoctorCalendarRecord(id, request, continuation);
    }
}
