/*
 * Holds one exercise of a course: a fixed id, name, description and image, plus a checked flag and
 * a schedule config that can be changed later. equals and hashCode compare every field, the
 * changeable ones included, so setChecked or setConfig changes both results. An instance should
 * not be changed while it is held in a hash-based set or used as a map key.
 */
package app.course2;

import java.util.Objects;

public final class MyCourseExercise {
    private final int exerciseId;
    private final String exerciseName;
    private final String shortDescription;
    private final String image;
    private boolean checked;
    /**
     * May be null: hashCode maps a null config to 0, and equals compares it with Objects.equals.
     */
    private MyCourseExerciseConfig config;

    public MyCourseExercise(
        int exerciseId, String name, String shortDescription,
        String image, boolean checked, MyCourseExerciseConfig config) {
        this.exerciseId = exerciseId;
        this.exerciseName = name;
        this.shortDescription = shortDescription;
        this.image = image;
        this.checked = checked;
        this.config = config;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final MyCourseExerciseConfig getConfig() {
        return config;
    }

    public final int getExerciseId() {
        return exerciseId;
    }

    public final String getImage() {
        return image;
    }

    public final String getExerciseName() {
        return exerciseName;
    }

    @Override
    public boolean equals( Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof MyCourseExercise)) {
            return false;
        } else {
            MyCourseExercise that = (MyCourseExercise)other;
            // Fields are compared in declaration order and the first difference returns false.
            // Strings and config go through Objects.equals, so two nulls match.
            if(this.exerciseId != that.exerciseId) {
                return false;
            } else if(!Objects.equals(this.exerciseName, that.exerciseName)) {
                return false;
            } else if(!Objects.equals(this.shortDescription, that.shortDescription)) {
                return false;
            } else if(!Objects.equals(this.image, that.image)) {
                return false;
            } else if(this.checked != that.checked) {
                return false;
            } else if(!Objects.equals(this.config, that.config)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final String getShortDescription() {
        return shortDescription;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setConfig(MyCourseExerciseConfig config) {
        this.config = config;
    }

    @Override
    public int hashCode() {
        // Follows the usual 31-multiplier chain, ((((id*31 + name)*31 + description)*31 +
        // image)*31 + checked)*31 + config, with checked counted as 1 or 0 and overflow wrapping
        // silently.
        int result = this.exerciseId;
        int fieldHash = this.exerciseName.hashCode();
        result = (result * 31 + fieldHash) * 31 + this.shortDescription.hashCode();
        fieldHash = this.image.hashCode();
        result = (result * 31 + fieldHash) * 31;
        int checkedHash = this.checked ? 1 : 0;

        result = (result + checkedHash) * 31;
        MyCourseExerciseConfig config = this.config;
        if(config == null) {
            fieldHash = 0;
        } else {
            fieldHash = config.hashCode();
        }

        return result + fieldHash;
    }

    @Override
    public String toString() {
        return "MyCourseExercise(id=" + this.exerciseId + ", name=" + this.exerciseName + ", shortDescription=" + this.shortDescription + ", image=" + this.image + ", checked=" + this.checked + ", config=" + this.config + ')';
    }
}
