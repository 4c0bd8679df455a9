/*
 * Pairs a title string-resource id with a mutable checked flag. Equality and hashing use both
 * fields.
 */
package app.notifications;

public final class Notification2 {
    private final int title;
    /**
     * Mutable so the switch row can store the user's choice. Changing it alters equals and
     * hashCode, so an instance inside a hash-based collection can no longer be found there.
     */
    private boolean checked;

    public Notification2(int i, boolean z) {
        this.title = i;
        this.checked = z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Notification2)) {
            return false;
        }
        Notification2 notification = (Notification2) obj;
        return this.title == notification.title && this.checked == notification.checked;
    }

    public final int getTitle() {
        return this.title;
    }

    /**
     * Computes title times 31, plus 1 when checked; for example, title 5 checked gives 156.
     */
    public int hashCode() {
        int i = this.title * 31;
        boolean z = this.checked;
        if (z) {
            z = true;
        }
        return i + (z ? 1 : 0);
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setChecked(boolean z) {
        this.checked = z;
    }

    public String toString() {
        return "Notification(title=" + this.title + ", checked=" + this.checked + ')';
    }
}
