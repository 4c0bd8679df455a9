/*
 * An immutable value holding one task's id, course, times, image resource and three texts, with
 * field-by-field equality. equals, hashCode and toString each use all eight fields, so two
 * summaries with the same values are interchangeable as map keys or list entries.
 */
package app.tasks;

import kotlin.jvm.internal.Intrinsics;

public final class TaskSummary {
    private final String action;
    private final String description;
    /**
     * The only field the constructor does not null-check; a null doneAt is allowed throughout.
     */
    private final String doneAt;
    private final int id;
    private final int img;
    private final String scheduledAt;
    private final String title;
    private final int userCourse;

    public TaskSummary(int id, int userCourse, String scheduledAt, String doneAt, int img, String title, String description, String action) {
        Intrinsics.checkNotNullParameter(scheduledAt, "scheduledAt");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(action, "action");
        this.id = id;
        this.userCourse = userCourse;
        this.scheduledAt = scheduledAt;
        this.doneAt = doneAt;
        this.img = img;
        this.title = title;
        this.description = description;
        this.action = action;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskSummary)) {
            return false;
        }
        TaskSummary taskSummary = (TaskSummary) obj;
        if (this.id != taskSummary.id) {
            return false;
        }

        if (this.userCourse != taskSummary.userCourse) {
            return false;
        }

        if (!Intrinsics.areEqual(this.scheduledAt, taskSummary.scheduledAt)) {
            return false;
        }

        // Intrinsics.areEqual treats two null doneAt values as equal and a null against a non-null
        // as unequal.
        if (!Intrinsics.areEqual(this.doneAt, taskSummary.doneAt)) {
            return false;
        }

        if (this.img != taskSummary.img) {
            return false;
        }

        if (!Intrinsics.areEqual(this.title, taskSummary.title)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.description, taskSummary.description)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.action, taskSummary.action)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // The fields fold with multiplier 31 in declaration order. For example, with id 1 and
        // userCourse 2 the first step gives 1*31+2 = 33, which is then multiplied by 31 before
        // scheduledAt's hash is added.
        int result = this.id * 31;
        String doneAtValue = this.doneAt;
        // A null doneAt contributes 0. Equal summaries therefore always produce equal hashes.
        return ((((((result + this.userCourse) * 31 + this.scheduledAt.hashCode()) * 31 + (doneAtValue == null ? 0 : doneAtValue.hashCode())) * 31 + this.img) * 31 + this.title.hashCode()) * 31 + this.description.hashCode()) * 31 + this.action.hashCode();
    }

    public String toString() {
        // The text starts with "Task(", not the class name.
        return "Task(id=" + this.id + ", userCourse=" + this.userCourse + ", scheduledAt=" + this.scheduledAt + ", doneAt=" + this.doneAt + ", img=" + this.img + ", title=" + this.title + ", description=" + this.description + ", action=" + this.action + ")";
    }
}
