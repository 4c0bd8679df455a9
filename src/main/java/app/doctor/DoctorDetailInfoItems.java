/*
 * Builds the doctor details section as one Groupie item that hosts its own nested list. On each
 * bind, every kind of record becomes a text block: the list is sorted newest first by its
 * comparator, turned into one line per entry by the matching formatter, and joined with blank
 * lines. A null list gives empty text. Work experience is split into current and past entries by
 * whether the end date contains "н.". The nested adapter is then cleared and refilled with six
 * DoctorInfoItem rows in a fixed order: about, education, work, training, scientific activity,
 * rewards.
 */
package app.doctor;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import app.attrs.ViewIds;

import com.jalvelix.mobile.R;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorIntership;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.DoctorWorkExperience;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.Education;
import com.jalvelix.mobile.core.data.remote.models.doctor_detail_info.ScientificActivity;

import doctor.Doctor;

import kotlin.text.StringsKt;

import com.xwray.groupie.GroupAdapter;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DoctorDetailInfoItems
    extends com.xwray.groupie.kotlinandroidextensions.Item {
   private final Doctor doctor;
   /**
    * Supplies the education text, and its nullness alone decides whether the education row shows
    * the loading overlay.
    */
   private List<Education> educations;
   /**
    * Only nullness is read here, for the work row's loading flag; the work text itself comes from
    * doctor.getWorkExperience().
    */
   private List<DoctorWorkExperience> workExperiences;
   private final List<ScientificActivity> scientificActivities;
   /**
    * Used only for the training row's loading flag; the training text is built from
    * doctor.getInternships().
    */
   private final List<DoctorIntership> internships;
   /**
    * Created once per item and attached to the inner RecyclerView on every bind; its rows are
    * rebuilt from scratch each time.
    */
   private final GroupAdapter<GroupieViewHolder> adapter;

   public DoctorDetailInfoItems(Doctor doctor, List<Education> educations, List<DoctorWorkExperience> workExperiences,
         List<ScientificActivity> scientificActivities, List<DoctorIntership> internships) {
      super();
      Intrinsics.checkNotNullParameter(doctor, "doctor");
      this.doctor = doctor;
      this.educations = educations;
      this.workExperiences = workExperiences;
      this.scientificActivities = scientificActivities;
      this.internships = internships;
      this.adapter = new GroupAdapter<>();
   }

   @Override
   public void bind(GroupieViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      ((RecyclerView)viewHolder._$_findCachedViewById(ViewIds.rvDoctorInfo)).setAdapter(this.adapter);

      List<Education> educationList = this.educations;
      List sortedEducations;
      if (educationList != null) {
         // Newest year of end comes first. compareValues treats null as smaller than any value,
         // and the comparator passes its arguments reversed, so entries without a year end up
         // last.
         sortedEducations = CollectionsKt.sortedWith(educationList, new EducationYearComparator<>());
      } else {
         sortedEducations = null;
      }

      String educationsText;
      if (sortedEducations != null) {
         // A limit of -1 means no truncation, so the "..." marker is never added. Entries are
         // separated by a blank line, with no prefix or postfix.
         educationsText = CollectionsKt.joinToString(sortedEducations, "\n\n", "", "", -1, "...", EducationFormatter.INSTANCE);
      } else {
         educationsText = null;
      }

      String sEducations;
      if (educationsText != null) {
         sEducations = educationsText;
      } else {
         // A null list leaves an empty string, which DoctorInfoItem later replaces with the
         // no-data text.
         sEducations = "";
      }

      // Текущие места работы: дата окончания оканчивается на "н."
      Iterable workExperience = this.doctor.getWorkExperience();
      String currentWorkText = null;
      if (workExperience != null) {
         Collection<DoctorWorkExperience> current = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(workExperience, 10));
         for (DoctorWorkExperience experience : (Iterable<DoctorWorkExperience>) workExperience) {
            // Entries that do not match become null placeholders, which filterNotNull removes
            // next. Only entries whose end date contains "н." anywhere remain.
            current.add(experience.getDateEnd() != null && StringsKt.contains(experience.getDateEnd(), "н.", false) ? experience : null);
         }
         List currentNotNull = CollectionsKt.filterNotNull(current);
         if (currentNotNull != null) {
            // Current jobs are ordered by start date, latest first.
            List sortedCurrent = CollectionsKt.sortedWith(currentNotNull, new WorkStartDateComparator<>());
            if (sortedCurrent != null) {
               currentWorkText = CollectionsKt.joinToString(sortedCurrent, "\n\n", "", "", -1, "...", CurrentWorkExperienceFormatter.INSTANCE);
            }
         }
      }

      String sCurrentWorkExperiences;
      if (currentWorkText != null) {
         sCurrentWorkExperiences = currentWorkText;
      } else {
         sCurrentWorkExperiences = "";
      }

      // Прошлые места работы: все остальные
      Iterable allWorkExperience = this.doctor.getWorkExperience();
      String pastWorkText = null;
      if (allWorkExperience != null) {
         Collection<DoctorWorkExperience> past = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allWorkExperience, 10));
         for (DoctorWorkExperience experience : (Iterable<DoctorWorkExperience>) allWorkExperience) {
            // This test is the exact complement of the one for current jobs, so an entry with a
            // null end date counts as past. Each entry lands in exactly one of the two blocks.
            past.add(experience.getDateEnd() == null || !StringsKt.contains(experience.getDateEnd(), "н.", false) ? experience : null);
         }
         List pastNotNull = CollectionsKt.filterNotNull(past);
         if (pastNotNull != null) {
            // Past jobs are ordered by end date, latest first. End dates are strings, so they
            // compare character by character; for example, "2019" sorts before "2015".
            List sortedPast = CollectionsKt.sortedWith(pastNotNull, new WorkEndDateComparator<>());
            if (sortedPast != null) {
               pastWorkText = CollectionsKt.joinToString(sortedPast, "\n\n", "", "", -1, "...", PastWorkExperienceFormatter.INSTANCE);
            }
         }
      }

      String sPastWorkExperiences;
      if (pastWorkText != null) {
         sPastWorkExperiences = pastWorkText;
      } else {
         sPastWorkExperiences = "";
      }

      List<ScientificActivity> activities = this.scientificActivities;
      String scientificText = null;
      if (activities != null) {
         // Publications come from the constructor list and are ordered by publication date, latest
         // first.
         List sortedActivities = CollectionsKt.sortedWith(activities, new ScientificActivityDateComparator<>());
         if (sortedActivities != null) {
            scientificText = CollectionsKt.joinToString(sortedActivities, "\n\n", "", "", -1, "...", ScientificActivityFormatter.INSTANCE);
         }
      }

      String sScientificActivities;
      if (scientificText != null) {
         sScientificActivities = scientificText;
      } else {
         sScientificActivities = "";
      }

      // Internships are read from the doctor object, not from the constructor's internships list.
      List internshipList = this.doctor.getInternships();
      String trainingText = null;
      if (internshipList != null) {
         List sortedInternships = CollectionsKt.sortedWith(internshipList, new TrainingEndDateComparator<>());
         if (sortedInternships != null) {
            trainingText = CollectionsKt.joinToString(sortedInternships, "\n\n", "", "", -1, "...", TrainingFormatter.INSTANCE);
         }
      }

      String sTrainings;
      if (trainingText != null) {
         sTrainings = trainingText;
      } else {
         sTrainings = "";
      }

      // Rewards are also read from the doctor and sorted by their year strings, latest first.
      List rewardList = this.doctor.getRewards();
      String rewardsText = null;
      if (rewardList != null) {
         List sortedRewards = CollectionsKt.sortedWith(rewardList, new RewardYearComparator<>());
         if (sortedRewards != null) {
            rewardsText = CollectionsKt.joinToString(sortedRewards, "\n\n", "", "", -1, "...", RewardFormatter.INSTANCE);
         }
      }

      String sRewards;
      if (rewardsText != null) {
         sRewards = rewardsText;
      } else {
         sRewards = "";
      }

      // Clearing first stops a rebind of the same item from appending a second set of six rows.
      this.adapter.clear();
      int listId = ViewIds.rvDoctorInfo;
      String title = ((RecyclerView)viewHolder._$_findCachedViewById(listId)).getContext().getString(R.string.about_doctor);
      Intrinsics.checkNotNullExpressionValue(title, "rvDoctorInfo.context.get…ng(R.string.about_doctor)");
      // Mask 12 sets both default bits, so this row gets showSeparator true and loading false even
      // though false is passed. The description must be non-null, because DoctorInfoItem checks
      // it.
      this.adapter.add(new DoctorInfoItem(title, this.doctor.getDescription(), false, false, 12, null));

      title = ((RecyclerView)viewHolder._$_findCachedViewById(listId)).getContext().getString(R.string.education);
      Intrinsics.checkNotNullExpressionValue(title, "rvDoctorInfo.context.getString(R.string.education)");
      // The education row shows the loading overlay only while the constructor's education list is
      // null.
      this.adapter.add(new DoctorInfoItem(title, StringsKt.trim(sEducations).toString(), true, this.educations == null));

      title = ((RecyclerView)viewHolder._$_findCachedViewById(listId)).getContext().getString(R.string.work_experience);
      Intrinsics.checkNotNullExpressionValue(title, "rvDoctorInfo.context.get…R.string.work_experience)");
      // The current and past blocks are joined with one space and trimmed, so an empty block
      // leaves no stray space. For example, empty current and past "X" give " X", which becomes
      // "X".
      String workText = StringsKt.trim(StringsKt.trim(sCurrentWorkExperiences).toString() + " " + StringsKt.trim(sPastWorkExperiences).toString()).toString();
      this.adapter.add(new DoctorInfoItem(title, workText, true, this.workExperiences == null));

      title = ((RecyclerView)viewHolder._$_findCachedViewById(listId)).getContext().getString(R.string.training);
      Intrinsics.checkNotNullExpressionValue(title, "rvDoctorInfo.context.getString(R.string.training)");
      this.adapter.add(new DoctorInfoItem(title, StringsKt.trim(sTrainings).toString(), true, this.internships == null));

      title = ((RecyclerView)viewHolder._$_findCachedViewById(listId)).getContext().getString(R.string.scientific_activity);
      Intrinsics.checkNotNullExpressionValue(title, "rvDoctorInfo.context.get…ring.scientific_activity)");
      // Both the text and the loading flag use the same constructor list here.
      this.adapter.add(new DoctorInfoItem(title, StringsKt.trim(sScientificActivities).toString(), true, this.scientificActivities == null));

      title = ((RecyclerView)viewHolder._$_findCachedViewById(listId)).getContext().getString(R.string.rewards);
      Intrinsics.checkNotNullExpressionValue(title, "rvDoctorInfo.context.getString(R.string.rewards)");
      // As with the first row, mask 12 yields showSeparator true and loading false.
      this.adapter.add(new DoctorInfoItem(title, StringsKt.trim(sRewards).toString(), false, false, 12, null));
   }

   @Override
   public long getId() {
      // The item's identity in the adapter follows the doctor's id.
      return this.doctor.getId();
   }

   @Override
   public int getLayout() {
      return R.layout.item_doctor_infos;
   }
}
