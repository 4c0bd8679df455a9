/*
 * Holds one analysis entry of a course as a value object: an id, a name, a short description and
 * an image path fixed at construction, plus a mutable checked flag and a nullable
 * CourseAnalysisConfig. Equality, hashing and the string form cover all six fields, so two
 * instances are equal only when every field matches, including the current checked state and
 * config.
 */
package analysis;

import kotlin.jvm.internal.Intrinsics;

public final class CourseAnalysis {
    private final int id;
    private final String name;
    private final String shortDescription;
    private final String image;
    /**
     * checked and config are the only fields that can change; because equals and hashCode read
     * them, an instance used as a HashMap key or HashSet element is no longer found after
     * setChecked or setConfig alters them.
     */
    private boolean checked;
    /**
     * May be null: the constructor does not check it, equals compares it null-aware, and hashCode
     * counts null as 0.
     */
    private CourseAnalysisConfig config;

    /**
     * Rejects a null name, short description or image with an exception before any field is set;
     * empty strings are accepted.
     */
    public CourseAnalysis(int id, String name, String shortDescription, String image, boolean checked, CourseAnalysisConfig config) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(shortDescription, "shortDescription");
        Intrinsics.checkNotNullParameter(image, "image");
        this.id = id;
        this.name = name;
        this.shortDescription = shortDescription;
        this.image = image;
        this.checked = checked;
        this.config = config;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final CourseAnalysisConfig getConfig() {
        return this.config;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseAnalysis)) {
            return false;
        }
        CourseAnalysis courseAnalysis = (CourseAnalysis) obj;
        if (this.id != courseAnalysis.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, courseAnalysis.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shortDescription, courseAnalysis.shortDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, courseAnalysis.image)) {
            return false;
        }
        if (this.checked != courseAnalysis.checked) {
            return false;
        }
        if (!Intrinsics.areEqual(this.config, courseAnalysis.config)) {
            return false;
        }
        return true;
    }

    public final String getShortDescription() {
        return this.shortDescription;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setConfig(CourseAnalysisConfig courseAnalysisConfig) {
        this.config = courseAnalysisConfig;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as h = h * 31 + next, starting from id; the flag
        // adds 1 when checked and 0 otherwise, and the config hash is added after the last
        // multiply. For id 2 the first step yields 62 plus the name's hash.
        int i = ((((((((this.id * 31) + this.name.hashCode()) * 31) + this.shortDescription.hashCode()) * 31) + this.image.hashCode()) * 31) + (this.checked ? 1 : 0)) * 31;
        CourseAnalysisConfig courseAnalysisConfig = this.config;
        return i + (courseAnalysisConfig == null ? 0 : courseAnalysisConfig.hashCode());
    }

    @Override
    public String toString() {
        return "MyCourseAnalysis(id=" + this.id + ", name=" + this.name + ", shortDescription=" + this.shortDescription + ", image=" + this.image + ", checked=" + this.checked + ", config=" + this.config + ")";
    }
}
