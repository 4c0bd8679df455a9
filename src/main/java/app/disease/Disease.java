/*
 * Mutable disease model holding an id, two image resource ids and a title, plus a selected flag
 * that decides which image applies. Equality and hashing cover every field including selected, so
 * calling setSelected changes both results for the same object.
 */
package app.disease;

import kotlin.jvm.internal.Intrinsics;

public final class Disease {
    private final int id;
    private final int defaultImg;
    private final int selectedImg;
    private final String title;
    private boolean selected;

    public Disease(int id, int defaultImg, int selectedImg, String title, boolean selected) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.defaultImg = defaultImg;
        this.selectedImg = selectedImg;
        this.title = title;
        this.selected = selected;
    }

    public final int getDefaultImg() {
        return this.defaultImg;
    }

    public final int getId() {
        return this.id;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final int getSelectedImg() {
        return this.selectedImg;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Disease)) {
            return false;
        }
        Disease disease = (Disease) other;
        if (this.id != disease.id) {
            return false;
        }
        if (this.defaultImg != disease.defaultImg) {
            return false;
        }
        if (this.selectedImg != disease.selectedImg) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, disease.title)) {
            return false;
        }
        return this.selected == disease.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int hashCode() {
        // Folds the fields with multiplier 31, then adds 1 for selected or 0 otherwise. For id 1
        // and images 2 and 3, the prefix is ((1*31+2)*31+3)*31 = 31806; the title hash is then
        // added and the sum is multiplied by 31 again.
        int hashCode = ((((((this.id * 31) + this.defaultImg) * 31) + this.selectedImg) * 31) + this.title.hashCode()) * 31;
        boolean isSelected = this.selected;
        return hashCode + (isSelected ? 1 : 0);
    }

    public String toString() {
        return "Disease(id=" + this.id + ", defaultImg=" + this.defaultImg + ", selectedImg=" + this.selectedImg + ", title=" + this.title + ", selected=" + this.selected + ')';
    }
}
