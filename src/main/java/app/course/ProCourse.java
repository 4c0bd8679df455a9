/*
 * Holds one course as shown in the course list and passes it between Android components as a
 * Parcelable. writeToParcel and ProCourseCreator.createFromParcel form a pair that must read
 * exactly the fields written, in the same order and with the same encodings, or every later field
 * is misread. equals and hashCode cover all sixteen fields, including the non-final
 * activeUserCourse and available, so an instance's equality changes when those do.
 */
package app.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvelix.mobile.core.data.remote.models.courses.FirstDayTaskResponse;
import com.jalvelix.mobile.core.data.remote.models.courses.SubscriptionObjectResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProCourse implements Parcelable {

    private final String shortDescription;
    private final String description;
    private final Integer diseaseType;

    /**
     * Not final, and changeable through setActiveUserCourse. Since equals and hashCode read it,
     * changing it on an instance held in a HashSet or used as a HashMap key leaves that entry in
     * the wrong bucket.
     */
    private Integer activeUserCourse;
    private final String name;
    private final int author;
    private final Integer subscriptionId;
    private final SubscriptionObjectResponse subscriptionObject;
    private final int duration;
    private final String intensity;
    private final String level;

    private final String image;
    private final int id;
    /**
     * Must be non-null: hashCode calls its hashCode and writeToParcel iterates it without a null
     * check.
     */
    private final List<FirstDayTaskResponse> firstDayTasks;
    /**
     * Not final, but in this class only the constructor and parcel reading assign it.
     */
    private boolean available;
    private final boolean myCourse;
    /**
     * Entry point Android uses to rebuild instances from a Parcel; it must be a public static
     * field named CREATOR.
     */
    public static final Parcelable.Creator<ProCourse> CREATOR = new ProCourseCreator();

    public ProCourse(int id, Integer activeUserCourse, String name, int author, Integer subscriptionId, SubscriptionObjectResponse subscriptionObject, String shortDescription, String description, Integer diseaseType, int duration, String intensity, String level, String image, List<FirstDayTaskResponse> firstDayTasks, boolean available, boolean myCourse) {
        this.id = id;
        this.activeUserCourse = activeUserCourse;
        this.name = name;
        this.author = author;
        this.subscriptionId = subscriptionId;
        this.subscriptionObject = subscriptionObject;
        this.shortDescription = shortDescription;
        this.description = description;
        this.diseaseType = diseaseType;
        this.duration = duration;
        this.intensity = intensity;
        this.level = level;
        this.image = image;
        this.firstDayTasks = firstDayTasks;
        this.available = available;
        this.myCourse = myCourse;
    }

    public final Integer getActiveUserCourse() {
        return this.activeUserCourse;
    }

    public final int getAuthor() {
        return this.author;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getDuration() {
        return this.duration;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor needing the
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final List<FirstDayTaskResponse> getFirstDayTasks() {
        return firstDayTasks;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProCourse)) {
            return false;
        }
        ProCourse proCourse = (ProCourse) obj;
        // Primitive fields compare with != and object fields with Intrinsics.areEqual, which
        // treats two nulls as equal. The first mismatch ends the comparison.
        if (this.id != proCourse.id || !Intrinsics.areEqual(this.activeUserCourse, proCourse.activeUserCourse) || !Intrinsics.areEqual(this.name, proCourse.name) || this.author != proCourse.author || !Intrinsics.areEqual(this.subscriptionId, proCourse.subscriptionId) || !Intrinsics.areEqual(this.subscriptionObject, proCourse.subscriptionObject) || !Intrinsics.areEqual(this.shortDescription, proCourse.shortDescription) || !Intrinsics.areEqual(this.description, proCourse.description) || !Intrinsics.areEqual(this.diseaseType, proCourse.diseaseType) || this.duration != proCourse.duration || !Intrinsics.areEqual(this.intensity, proCourse.intensity) || !Intrinsics.areEqual(this.level, proCourse.level) || !Intrinsics.areEqual(this.image, proCourse.image) || !Intrinsics.areEqual(this.firstDayTasks, proCourse.firstDayTasks) || this.available != proCourse.available || this.myCourse != proCourse.myCourse) {
            return false;
        }
        return true;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getIntensity() {
        return this.intensity;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the fields in equals order, where overflow simply wraps.
        // Nullable values (activeUserCourse, subscriptionId, subscriptionObject, diseaseType,
        // image) add 0 when null. name, shortDescription, description, intensity, level and
        // firstDayTasks are dereferenced directly and so must be non-null. Example: id 5 with a
        // null activeUserCourse gives (5*31+0)*31 = 4805 before name is added.
        int hashCode = ((this.id * 31 ) +
                (this.activeUserCourse == null ? 0 : this.activeUserCourse.hashCode())) * 31 ;
        String str = this.name;
        int hashCode2 = (((hashCode + str.hashCode()) * 31) + this.author) * 31;
        Integer num = this.subscriptionId;
        int hashCode3 = ((hashCode2 + (num != null ? num.hashCode() : 0)) * 31) ;
        SubscriptionObjectResponse subscriptionObjectResponse = this.subscriptionObject;
        int hashCode4 = (((((hashCode3 + (subscriptionObjectResponse != null ? subscriptionObjectResponse.hashCode() : 0)) * 31) + this.shortDescription.hashCode()) * 31) + this.description.hashCode()) * 31 ;
        Integer num2 = this.diseaseType;
        int hashCode5 = ((((((hashCode4 + (num2 != null ? num2.hashCode() : 0)) * 31) + this.duration) * 31) + this.intensity.hashCode()) * 31) + this.level.hashCode();
        String str2 = this.image;
        int hashCode6 = ((((hashCode5 * 31 + (str2 == null ? 0 : str2.hashCode())) * 31) + this.firstDayTasks.hashCode()) * 31) ;
        // Booleans add 1 for true and 0 for false, the same mapping the parcel code uses.
        int availableHash = this.available ? 1 : 0;
        int result = (hashCode6 + availableHash) * 31;
        return result + (this.myCourse ? 1 : 0);
    }

    public final String getLevel() {
        return this.level;
    }

    public final String getName() {
        return this.name;
    }

    public final SubscriptionObjectResponse getSubscriptionObject() {
        return this.subscriptionObject;
    }

    public final boolean isAvailable() {
        return this.available;
    }

    public final boolean isMyCourse() {
        return this.myCourse;
    }

    public final void setActiveUserCourse(Integer num) {
        this.activeUserCourse = num;
    }

    @Override
    public String toString() {
        return "ProCourse(id=" + this.id + ", activeUserCourse=" + this.activeUserCourse + ", name=" + this.name + ", author=" + this.author + ", subscription=" + this.subscriptionId + ", subscriptionObject=" + this.subscriptionObject + ", shortDescription=" + this.shortDescription + ", description=" + this.description + ", diseaseType=" + this.diseaseType + ", duration=" + this.duration + ", intensity=" + this.intensity + ", level=" + this.level + ", image=" + this.image + ", firstDayTasks=" + this.firstDayTasks + ", isAvaliable=" + this.available + ", isMyCourse=" + this.myCourse + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is the wire format: id, activeUserCourse, name, author, subscriptionId,
        // subscriptionObject, shortDescription, description, diseaseType, duration, intensity,
        // level, image, the task list, available, myCourse.
        parcel.writeInt(this.id);
        Integer num = this.activeUserCourse;
        // A nullable Integer is written as a presence flag and then the value. So 42 becomes the
        // ints 1, 42, and null becomes the single int 0; the reader checks the flag before reading
        // any value.
        if (num == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num);
        }
        parcel.writeString(this.name);
        parcel.writeInt(this.author);
        Integer num2 = this.subscriptionId;
        if (num2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num2);
        }
        SubscriptionObjectResponse subscriptionObjectResponse = this.subscriptionObject;
        // Same flag scheme, but the nested object writes its own fields through its writeToParcel,
        // and SubscriptionObjectResponse.CREATOR must read them back in matching order.
        if (subscriptionObjectResponse == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            subscriptionObjectResponse.writeToParcel(parcel, flags);
        }
        parcel.writeString(this.shortDescription);
        parcel.writeString(this.description);
        Integer num3 = this.diseaseType;
        if (num3 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num3);
        }
        parcel.writeInt(this.duration);
        parcel.writeString(this.intensity);
        parcel.writeString(this.level);
        parcel.writeString(this.image);
        // The size goes first so the reader knows how many tasks to rebuild; an empty list writes
        // just 0.
        Iterator<FirstDayTaskResponse> taskIterator = this.firstDayTasks.iterator();
        parcel.writeInt(this.firstDayTasks.size());
        while (taskIterator.hasNext()) {
            taskIterator.next().writeToParcel(parcel, flags);
        }
        // Booleans become 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(this.available ? 1 : 0);
        parcel.writeInt(this.myCourse ? 1 : 0);
    }

    /**
     * Reverses writeToParcel field by field, with each local read in the exact order the writer
     * produced it.
     */
    public static final class ProCourseCreator implements Parcelable.Creator<ProCourse> {
        @Override
        public final ProCourse createFromParcel(Parcel parcel) {
            int readInt = parcel.readInt();
            // Reads the presence flag, and only when it is non-zero consumes the next int as the
            // value.
            Integer num = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String readString = parcel.readString();
            int readInt2 = parcel.readInt();
            Integer num2 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            SubscriptionObjectResponse createFromParcel = parcel.readInt() == 0 ? null : SubscriptionObjectResponse.CREATOR.createFromParcel(parcel);
            String readString2 = parcel.readString();
            String readString3 = parcel.readString();
            Integer num3 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            int readInt3 = parcel.readInt();
            String readString4 = parcel.readString();
            String readString5 = parcel.readString();
            String readString6 = parcel.readString();
            int readInt4 = parcel.readInt();
            // Presized to the written count; the loop then consumes that many FirstDayTaskResponse
            // records from the parcel.
            ArrayList arrayList = new ArrayList(readInt4);
            for (int i = 0; i != readInt4; i++) {
                arrayList.add(FirstDayTaskResponse.CREATOR.createFromParcel(parcel));
            }
            // The last two readInt calls sit in the argument list. Java evaluates arguments left
            // to right, so available is read before myCourse, matching the write order.
            return new ProCourse(readInt, num, readString, readInt2, num2, createFromParcel, readString2, readString3, num3, readInt3, readString4, readString5, readString6, arrayList, parcel.readInt() != 0, parcel.readInt() != 0);
        }

        @Override
        public final ProCourse[] newArray(int size) {
            return new ProCourse[size];
        }
    }
}
