/*
 * In-memory holder for the selected course and three lists of checkable items: lessons, quizzes
 * and assignments. reset returns every field to its initial state, and getHasAnyItems reports
 * whether any item in the three lists is checked.
 */
package app.state;

import analysis.CourseAnalysis;
import com.jalvelix.mobile.core.data.remote.models.treatment.my_course.MyCourseResponse;
import app.course2.MyCourseExercise;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.mycourse.medicines.MedicineItem;

public final class CourseState {
    private MyCourseResponse myCourse;

    /**
     * The lists start empty rather than null, and their setters reject null, so the list getters
     * never return null; myCourse alone may be null.
     */
    private List<CourseAnalysis> lessons = CollectionsKt.emptyList();

    private List<MyCourseExercise> quizzes = CollectionsKt.emptyList();

    private List<MedicineItem> assignments = CollectionsKt.emptyList();

    /**
     * Uses empty lists, so the state matches a newly constructed instance.
     */
    public final void reset() {
        this.myCourse = null;
        this.lessons = CollectionsKt.emptyList();
        this.quizzes = CollectionsKt.emptyList();
        this.assignments = CollectionsKt.emptyList();
    }

    /**
     * Checks lessons, then quizzes, then assignments, returning true as soon as one list contains
     * a checked item, so later lists are not scanned after an earlier match. Each step copies the
     * checked items into a new list and tests its size. With all three lists empty it returns
     * false.
     */
    public final boolean getHasAnyItems() {
        List<CourseAnalysis> list = this.lessons;
        ArrayList checkedLessons = new ArrayList();
        for (Object obj : list) {
            if (((CourseAnalysis) obj).isChecked()) {
                checkedLessons.add(obj);
            }
        }
        if (checkedLessons.size() > 0) {
            return true;
        }
        List<MyCourseExercise> quizList = this.quizzes;
        ArrayList checkedQuizzes = new ArrayList();
        for (Object quiz : quizList) {
            if (((MyCourseExercise) quiz).isChecked()) {
                checkedQuizzes.add(quiz);
            }
        }
        if (checkedQuizzes.size() > 0) {
            return true;
        }
        List<MedicineItem> assignmentList = this.assignments;
        ArrayList checkedAssignments = new ArrayList();
        for (Object assignment : assignmentList) {
            if (((MedicineItem) assignment).isChecked()) {
                checkedAssignments.add(assignment);
            }
        }
        return checkedAssignments.size() > 0;
    }

    public final List<CourseAnalysis> getLessons() {
        return this.lessons;
    }

    public final MyCourseResponse getMyCourse() {
        return this.myCourse;
    }

    public final List<MyCourseExercise> getQuizzes() {
        return this.quizzes;
    }

    public final List<MedicineItem> getAssignments() {
        return this.assignments;
    }

    public final void setLessons(List<CourseAnalysis> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.lessons = list;
    }

    public final void setMyCourse(MyCourseResponse myCourseResponse) {
        this.myCourse = myCourseResponse;
    }

    public final void setQuizzes(List<MyCourseExercise> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.quizzes = list;
    }

    public final void setAssignments(List<MedicineItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.assignments = list;
    }
}
