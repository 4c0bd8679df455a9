/*
 * Builds a coach's detail card as a nested list of four titled text sections: about, education,
 * work experience and training. Each bind formats the coach's educations, work experience and
 * internships into strings with this package's line formatters, sorting each newest first. It then
 * clears the nested adapter and adds one app.doctor.DoctorInfoItem per section. Work experience is
 * split by whether the end date contains "н.": matching entries come first, ordered by start date,
 * then the rest by end date. A null work experience or internship list yields an empty section
 * text.
 */
package app.doctors;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.coaches.Coach;
import com.jalvelix.mobile.core.data.remote.models.coaches.CoachEducationResponse;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;

// InfoSectionItem is app.doctor.DoctorInfoItem, named in full below beside this class of the same name.

import kotlin.text.StringsKt;

import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.xwray.groupie.kotlinandroidextensions.Item;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import app.attrs.ViewIds;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

/**
 * An outer card that holds a nested list of app.doctor.DoctorInfoItem section rows.
 */
public final class DoctorInfoItem extends Item {
    private final Coach coach;
    /**
     * Made once per item; bind clears it before adding sections, so each rebind leaves exactly
     * four.
     */
    private final GroupAdapter<GroupieViewHolder> adapter;

    public DoctorInfoItem(Coach coach) {
        super();
        Intrinsics.checkNotNullParameter(coach, "coach");
        this.coach = coach;
        this.adapter = new GroupAdapter<>();
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvDoctorInfo)).setAdapter(adapter);

        // Swapped arguments give descending order, and compareValues ranks null below any value,
        // so educations without an end year sort last.
        List<CoachEducationResponse> educationsRows = null;
        educationsRows = CollectionsKt.sortedWith(coach.getEducations(),
                (e1, e2) -> ComparisonsKt.compareValues(e2.getYearOfEnd(), e1.getYearOfEnd()));

        // Entries are separated by a blank line; limit -1 means no truncation, so "..." never
        // appears.
        String educationText = CollectionsKt.joinToString(educationsRows,
                "\n\n",
                "", "", -1, "...", EducationLine.INSTANCE);

        // Entries whose end date contains "н." are listed first, newest start date first.
        String currentWorkText = null;
        Iterable<DoctorWorkExperience> workExperience = coach.getWorkExperience();
        // A null list skips every step below and leaves the text null, which becomes an empty
        // string afterwards.
        if (workExperience != null) {
            Collection<DoctorWorkExperience> currentCandidates = new ArrayList<>(
                    CollectionsKt.collectionSizeOrDefault(workExperience, 10)
            );

            for (DoctorWorkExperience it : workExperience) {
                // Each entry maps to itself or to null, and filterNotNull then drops the nulls,
                // leaving only matching entries in input order for the sort. The match is
                // case-sensitive.
                DoctorWorkExperience current = StringsKt.contains(
                        it.getDateEnd(),
                        "н.",
                        false) ? it : null;
                currentCandidates.add(current);
            }

            List<DoctorWorkExperience> currentJobs = CollectionsKt.filterNotNull(currentCandidates);
            if (currentJobs != null) {
                // Descending by start date under the values' natural ordering.
                currentJobs = CollectionsKt.sortedWith(currentJobs,
                        (e1, e2) -> ComparisonsKt.compareValues(e2.getDateStart(), e1.getDateStart()));
                if (currentJobs != null) {
                    currentWorkText = CollectionsKt.joinToString(currentJobs, "\n\n", "",
                            "", -1, "...", WorkExperienceSummary.INSTANCE);
                }
            }
        }

        String currentWork = currentWorkText;
        if (currentWorkText == null) currentWork = "";

        // The remaining entries follow, newest end date first.
        String pastWorkText = null;

        Iterable<DoctorWorkExperience> allExperience = coach.getWorkExperience();
        if (allExperience != null) {
            Collection<DoctorWorkExperience> pastCandidates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allExperience, 10));

            for (DoctorWorkExperience experience : allExperience) {

                // The exact complement of the test above, so each entry goes into exactly one of
                // the two texts.
                DoctorWorkExperience past = !StringsKt.contains(experience.getDateEnd(), "н.", false) ? experience : null;
                pastCandidates.add(past);

            }

            List<DoctorWorkExperience> pastJobs = CollectionsKt.filterNotNull(pastCandidates);
            if (pastJobs != null) {
                // Sorted newest end date first, then formatted with WorkExperienceLine.
                pastJobs = CollectionsKt.sortedWith(pastJobs, (e1, e2) -> ComparisonsKt.compareValues(e2.getDateEnd(), e1.getDateEnd()));
                if (pastJobs != null) {
                    pastWorkText = CollectionsKt.joinToString(pastJobs, "\n\n",
                            "", "", -1, "...", WorkExperienceLine.INSTANCE);
                }
            }
        }

        String pastWork = pastWorkText;
        if (pastWorkText == null) pastWork = "";

        // This text is built but not shown.
        List<DoctorWorkExperience> sortedExperience = coach.getWorkExperience();
        if (sortedExperience != null) {
            sortedExperience = CollectionsKt.sortedWith(sortedExperience, (e1, e2) -> ComparisonsKt.compareValues(e2.getDateEnd(), e1.getDateEnd()));
            if (sortedExperience != null) {
                CollectionsKt.joinToString(sortedExperience,
                        "\n\n", "", "", -1, "...",
                        WorkExperienceDetailLine.INSTANCE);
            }
        }

        String internshipsText = null;
        List<DoctorIntership> internships = coach.getInternships();
        if (internships != null) {
            // Newest end date first, one InternshipLine per entry.
            internships = CollectionsKt.sortedWith(internships, (e1, e2) -> ComparisonsKt.compareValues(
                    e2.getDate_end(),
                    e1.getDate_end()
            ));
            if (internships != null) {
                internshipsText = CollectionsKt.joinToString(internships, "\n\n", "",
                        "", -1, "...", InternshipLine.INSTANCE);
            }
        }

        String trainingText = internshipsText;
        if (internshipsText == null) trainingText = "";

        // Cleared only after every text is built; the sections are then added in a fixed order:
        // about, education, work experience, training.
        adapter.clear();
        GroupAdapter sectionAdapter = adapter;
        String title = ((RecyclerView)viewHolder._$_findCachedViewById(ViewIds.rvDoctorInfo)).getContext().getString(R.string.about_coach);
        Intrinsics.checkNotNullExpressionValue(title, "rvDoctorInfo.context.get\u2026ing(R.string.about_coach)");

        // Mask 12 leaves the third and fourth arguments to the constructor's defaults. The
        // training section's 8 defaults only the fourth, so its third argument, false, is used.
        sectionAdapter.add(
                new app.doctor.DoctorInfoItem(
                        title,
                        coach.getDescription(),
                        false, false, 12, null
                )
        );

        sectionAdapter = adapter;
        title = ((RecyclerView)viewHolder._$_findCachedViewById(ViewIds.rvDoctorInfo)).getContext().getString(R.string.education);
        Intrinsics.checkNotNullExpressionValue(title, "rvDoctorInfo.context.getString(R.string.education)");

        // Trimming removes leading and trailing whitespace from the joined text.
        sectionAdapter.add(
                new app.doctor.DoctorInfoItem(
                        title,
                        StringsKt.trim(educationText)
                                .toString(),
                        false, false, 12, null
                )
        );

        sectionAdapter = adapter;
        title = ((RecyclerView) viewHolder._$_findCachedViewById(ViewIds.rvDoctorInfo)).getContext().getString(R.string.work_experience);
        Intrinsics.checkNotNullExpressionValue(title, "rvDoctorInfo.context.get\u2026R.string.work_experience)");

        // Both parts are trimmed and joined by a single space, not the blank line used between
        // entries, e.g. "A" and "B" give "A B".
        sectionAdapter.add(
                new app.doctor.DoctorInfoItem(
                        title,
                        StringsKt.trim(currentWork)
                                .toString() + ' ' + StringsKt.trim(pastWork)
                                .toString(),
                        false, false, 12, null
                )
        );

        sectionAdapter = adapter;
        title = ((RecyclerView)viewHolder._$_findCachedViewById(ViewIds.rvDoctorInfo)).getContext().getString(R.string.training);
        Intrinsics.checkNotNullExpressionValue(title, "rvDoctorInfo.context.getString(R.string.training)");

        sectionAdapter.add(
                new app.doctor.DoctorInfoItem(
                        title,
                        StringsKt.trim(trainingText)
                                .toString(),
                        false,
                        false, 8, null
                )
        );

    }

    /**
     * The coach id, so this card keeps the same id each time it is rebuilt for that coach.
     */
    @Override
    public long getId() {
        return coach.getId();
    }

    @Override
    public int getLayout() {
        return R.layout.item_doctor_infos;
    }

}
