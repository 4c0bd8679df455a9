/*
 * Holds one clinic's details for search results and clinic lists, and carries them between Android
 * components as a Parcelable. The constructor stores every field; writeToParcel writes them in a
 * fixed order and ParcelCreator.createFromParcel reads them back in that same order to rebuild an
 * equal instance, so the two must always change together. Lists are flattened as a size followed
 * by each element's own parcel form, and the nullable coordinates as a 0 or 1 presence int
 * followed by the double. All fields are final except isFavourite, which setFavourite can change
 * and which takes part in equals and hashCode. A static integer map is shared through the class
 * and its Companion.
 */
package app.clinic;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceEmail;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlacePhone;
import com.jalvelix.mobile.core.data.remote.models.clinics.PlaceSite;
import com.jalvelix.mobile.core.data.remote.models.doctors.AddressResponse;
import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes;

import certificate.Certificate;

import app.review.SearchResultItem;

import app.util.WorkingHoursKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

/**
 * Answers SearchResultItem through fi, getId, getImage, getAmountReviews and getTypeStaff, the
 * last always giving CLINIC.
 */
public final class BrimeMex implements Parcelable, SearchResultItem {
    /**
     * Built with a null marker argument; it holds no state and only forwards to the static map.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Android finds a Parcelable's creator through this public static CREATOR field, so it must
     * keep that name and stay on this class.
     */
    public static final Parcelable.Creator<BrimeMex> CREATOR = new ParcelCreator();
    private static final Map<Integer, Integer> typeMap;

    static {
        Map<Integer, Integer> map;
        // Keys 2 through 7 map to the key minus 2 and key 1 maps to 6, so 4 gives 2 and 1 gives 6;
        // a key outside 1 to 7 gets null from get.
        map = MapsKt.mapOf(new Pair[]{kotlin.TuplesKt.to(2, 0), kotlin.TuplesKt.to(3, 1), kotlin.TuplesKt.to(4, 2), kotlin.TuplesKt.to(5, 3), kotlin.TuplesKt.to(6, 4),
                kotlin.TuplesKt.to(7, 5), kotlin.TuplesKt.to(1, 6)});
        typeMap = map;
    }

    /**
     * Kept as given: written to the parcel, compared and printed, but never interpreted inside
     * this class.
     */
    private final String placeType;

    /**
     * Name of clinic
     */
    private final String name;

    /**
     * Address of clinic. Shown in list.
     */
    private final String address;

    /**
     * Full address list, separate from the single address string; formatAddresses renders it one
     * entry per line.
     */
    private final List<AddressResponse> addresses;

    private final String city;

    private final String phone;

    private final String serviceAgreement;

    private final String url;

    private final String email;

    private final List<WorkingTime> workingTimes;
    private final List<Certificate> certificates;
    private final String text;
    private final String metaDescription;
    /**
     * The only field that can change after construction; setFavourite reassigns it, and it is part
     * of equals, hashCode and the parcel.
     */
    private boolean isFavourite;
    private final List<String> images;
    private final int id;
    private final String sharingUrl;
    /**
     * Coordinates may be null; the parcel stores each behind a presence flag and hashCode counts a
     * missing one as 0.
     */
    private final Double latitude;
    private final Double longitude;
    private final float rating;
    /**
     * Stored as int but exposed boxed through getAmountReviews for SearchResultItem.
     */
    private final int amountReviews;
    private final List<PlacePhone> phones;
    private final List<PlaceEmail> emails;
    private final List<PlaceSite> sites;
    private final List<User> consultants;

    /**
     * Single image string returned by getImage, separate from the images list; BrimeMexItem treats
     * an empty value as no picture.
     */
    private final String image;

    /**
     * Stores each argument as given, with no copying or null checks, so the lists stay shared with
     * whoever built them.
     */
    public BrimeMex(int id, String placeType, String name, String address,
                       List<AddressResponse> addresses, String city, String phone, String serviceAgreement,
                       String url, String email, List<WorkingTime> workingTimes,
                       List<Certificate> certificates,
                       String text, String metaDescription, String image,
                       List<String> images, String sharingUrl, Double latitude,
                       Double longitude, float rating,
                       int amountReviews, List<PlacePhone> phones, List<PlaceEmail> emails,
                       List<PlaceSite> sites, List<User> consultants, boolean isFavourite) {
        this.id = id;
        this.placeType = placeType;
        this.name = name;
        this.address = address;
        this.addresses = addresses;
        this.city = city;
        this.phone = phone;
        this.serviceAgreement = serviceAgreement;
        this.url = url;
        this.email = email;
        this.workingTimes = workingTimes;
        this.certificates = certificates;
        this.text = text;
        this.metaDescription = metaDescription;
        this.image = image;
        this.images = images;
        this.sharingUrl = sharingUrl;
        this.latitude = latitude;
        this.longitude = longitude;
        this.rating = rating;
        this.amountReviews = amountReviews;
        this.phones = phones;
        this.emails = emails;
        this.sites = sites;
        this.consultants = consultants;
        this.isFavourite = isFavourite;
    }

    /**
     * Returns the same shared map as Companion.getTypeMap, typed here as a raw Map.
     */
    public static final Map typeMap() {
        return typeMap;
    }

    /**
     * Changes what equals and hashCode return, so an instance must not be toggled while it is a
     * key in a hash map or an element of a hash set.
     */
    public final void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public final String getAddress() {
        return address;
    }

    /**
     * Joins all addresses with newlines, each formatted by AddressFormatter; two entries give "A,
     * 1, X" and "B, 2, Y" on two lines, and an empty list gives an empty string.
     */
    public final String formatAddresses() {
        String S;
        // No prefix or suffix, and a limit of -1 means no truncation, so the "..." marker never
        // appears.
        S = kotlin.collections.CollectionsKt.joinToString(addresses, "\n", "", "", -1, "...", AddressFormatter.instance);
        return S;
    }

    public final List<AddressResponse> getAddresses() {
        return addresses;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final List<Certificate> getCertificates() {
        return certificates;
    }

    /**
     * Compares every field in constructor order, isFavourite included, so a copy whose favourite
     * flag was toggled no longer equals the original; Intrinsics.areEqual accepts null on either
     * side.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BrimeMex)) return false;
        BrimeMex that = (BrimeMex) other;
        if (this.getId() != that.getId()) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.placeType, that.placeType)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, that.name)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.address, that.address)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.addresses, that.addresses)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.city, that.city)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.phone, that.phone)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.serviceAgreement, that.serviceAgreement))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.url, that.url)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.email, that.email)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.workingTimes, that.workingTimes)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.certificates, that.certificates)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, that.text)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.metaDescription, that.metaDescription))
            return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.getImage(), that.getImage())) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.images, that.images)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sharingUrl, that.sharingUrl)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.latitude, that.latitude)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.longitude, that.longitude)) return false;
        // Float.compare treats NaN as equal to NaN and keeps 0.0 apart from -0.0, matching
        // floatToIntBits in hashCode.
        if (Float.compare(this.rating, that.rating) != 0)
            return false;
        // amountReviews is compared through the boxed getter, unboxed back to int.
        if (this.getAmountReviews().intValue() != that.getAmountReviews().intValue()) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.phones, that.phones)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.emails, that.emails)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sites, that.sites)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.consultants, that.consultants)) return false;
        return this.isFavourite == that.isFavourite;
    }

    public final String getCity() {
        return this.city;
    }

    /**
     * Returns the clinic name for SearchResultItem, the same value getName and getDisplayName
     * give.
     */
    @Override
    public String fi() {
        return name;
    }

    public final List<User> getConsultants() {
        return consultants;
    }

    @Override
    public Integer getAmountReviews() {
        return this.amountReviews;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getImage() {
        return image;
    }

    /**
     * Constant, so every instance reports itself as a clinic.
     */
    @Override
    public SearchResultTypes getTypeStaff() {
        return SearchResultTypes.CLINIC;
    }

    public final String getEmail() {
        return email;
    }

    /**
     * Folds in the same fields as equals, in the same order, with the usual factor 31, so equal
     * instances get equal hashes.
     */
    @Override
    public int hashCode() {
        int hash = id;
        hash = 31 * hash + placeType.hashCode();
        hash = 31 * hash + name.hashCode();
        hash = 31 * hash + address.hashCode();
        hash = 31 * hash + addresses.hashCode();
        hash = 31 * hash + city.hashCode();
        hash = 31 * hash + phone.hashCode();
        hash = 31 * hash + serviceAgreement.hashCode();
        hash = 31 * hash + url.hashCode();
        hash = 31 * hash + email.hashCode();
        hash = 31 * hash + workingTimes.hashCode();
        hash = 31 * hash + certificates.hashCode();
        hash = 31 * hash + text.hashCode();
        hash = 31 * hash + metaDescription.hashCode();
        hash = 31 * hash + getImage().hashCode();
        hash = 31 * hash + images.hashCode();
        hash = 31 * hash + sharingUrl.hashCode();
        // A missing coordinate contributes 0.
        hash = 31 * hash + (latitude == null ? 0 : latitude.hashCode());
        hash = 31 * hash + (longitude == null ? 0 : longitude.hashCode());
        // floatToIntBits gives every NaN one value and separates 0.0 from -0.0, agreeing with
        // Float.compare in equals.
        hash = 31 * hash + Float.floatToIntBits(rating);
        hash = 31 * hash + getAmountReviews().hashCode();
        hash = 31 * hash + phones.hashCode();
        hash = 31 * hash + emails.hashCode();
        hash = 31 * hash + sites.hashCode();
        hash = 31 * hash + consultants.hashCode();
        hash = 31 * hash + (isFavourite ? 1 : 0);
        return hash;
    }

    public final List<PlaceEmail> getEmails() {
        return emails;
    }

    public final List<String> getImages() {
        return images;
    }

    public final String getMetaDescription() {
        return this.metaDescription;
    }

    /** The clinic's name, as getDisplayName gives it. */
    public final String getName() {
        return name;
    }

    public final String getDisplayName() {
        return name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final List<PlacePhone> getPhones() {
        return phones;
    }

    public final float getRating() {
        return this.rating;
    }

    public final String getServiceAgreement() {
        return serviceAgreement;
    }

    public final String getSharingUrl() {
        return sharingUrl;
    }

    public final List<PlaceSite> getSites() {
        return sites;
    }

    /**
     * Prints every field in constructor order, rendering lists through their own toString.
     */
    @Override
    public String toString() {
        return "BrimeMex(id=" + this.getId() + ", " +
                "placeType=" + placeType + ", " +
                "name=" + name + ", " +
                "address=" + address + ", " +
                "addresses=" + addresses + ", " +
                "city=" + city + ", "
                + "phone=" + phone + ", " +
                "serviceAgreement=" + serviceAgreement + ", " +
                "url=" + url + ", " +
                "email=" + this.email + ", " +
                "workingTimes=" + workingTimes + ", " +
                "certificates=" + certificates + ", " +
                "text=" + text + ", " +
                "metaDescription=" + metaDescription + ", " +
                "image=" + this.getImage() + ", " +
                "images=" + images + ", " +
                "sharingUrl=" + sharingUrl + ", " +
                "latitude=" + latitude + ", " +
                "longitude=" + longitude + ", " +
                "rating=" + rating + ", " +
                "amountReviews=" + this.getAmountReviews().intValue() + ", " +
                "phones=" + phones + ", " +
                "emails=" + this.emails + ", " +
                "sites=" + this.sites + ", " +
                "consultants=" + consultants + ", " +
                "isFavourite=" + this.isFavourite + ")";
    }

    public final String getText() {
        return text;
    }

    public final String getUrl() {
        return url;
    }

    public final List<WorkingTime> getWorkingTimes() {
        return workingTimes;
    }

    /**
     * The write order is the parcel layout: createFromParcel reads the same sequence, so adding,
     * removing or reordering a field here without the same change there shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(placeType);
        out.writeString(name);
        out.writeString(address);
        // Each list is written as its size and then each element's own writeToParcel; the reader
        // uses the size to know how many elements to rebuild.
        List<AddressResponse> list = addresses;
        out.writeInt(list.size());
        Iterator<AddressResponse> iterator = list.iterator();

        while (iterator.hasNext()) {
            AddressResponse address = iterator.next();
            address.writeToParcel(out, flags);
        }

        out.writeString(city);
        out.writeString(phone);
        out.writeString(serviceAgreement);
        out.writeString(url);
        out.writeString(email);
        List<WorkingTime> list2 = workingTimes;
        out.writeInt(list2.size());
        Iterator<WorkingTime> iterator2 = list2.iterator();

        while (iterator2.hasNext()) {
            WorkingTime workingTime = iterator2.next();
            workingTime.writeToParcel(out, flags);
        }

        List<Certificate> list3 = certificates;
        out.writeInt(list3.size());
        Iterator<Certificate> iterator3 = list3.iterator();

        while (iterator3.hasNext()) {
            Certificate certificate = iterator3.next();
            certificate.writeToParcel(out, flags);
        }

        out.writeString(text);
        out.writeString(metaDescription);
        out.writeString(image);
        // Uses the platform string-list encoding, read back by createStringArrayList.
        out.writeStringList(images);
        out.writeString(sharingUrl);
        // A null coordinate is written as 0 alone, a present one as 1 then the value; latitude
        // 50.5 writes 1 and then 50.5.
        Double latitude = this.latitude;
        if (latitude == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(latitude);
        }

        // The local is reused, but the value written here is this.longitude.
        latitude = this.longitude;
        if (latitude == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeDouble(latitude);
        }

        out.writeFloat(rating);
        out.writeInt(amountReviews);
        List<PlacePhone> list4 = phones;
        out.writeInt(list4.size());
        Iterator<PlacePhone> iterator4 = list4.iterator();

        while (iterator4.hasNext()) {
            PlacePhone placePhone = iterator4.next();
            placePhone.writeToParcel(out, flags);
        }

        List<PlaceEmail> list5 = this.emails;
        out.writeInt(list5.size());
        Iterator<PlaceEmail> iterator5 = list5.iterator();

        while (iterator5.hasNext()) {
            PlaceEmail placeEmail = iterator5.next();
            placeEmail.writeToParcel(out, flags);
        }

        List<PlaceSite> list6 = this.sites;
        out.writeInt(list6.size());
        Iterator<PlaceSite> iterator6 = list6.iterator();

        while (iterator6.hasNext()) {
            PlaceSite placeSite = iterator6.next();
            placeSite.writeToParcel(out, flags);
        }

        List<User> list7 = consultants;
        out.writeInt(list7.size());
        Iterator<User> iterator7 = list7.iterator();

        while (iterator7.hasNext()) {
            User user = iterator7.next();
            user.writeToParcel(out, flags);
        }

        // Written as 1 or 0; the reader treats any non-zero int as true.
        out.writeInt(this.isFavourite ? 1 : 0);
    }

    /**
     * Delegates to WorkingHoursKt.isWithinWorkingHours over the working-time list and adds no
     * check of its own.
     */
    public final boolean hasWorkingTimes() {
        return WorkingHoursKt.isWithinWorkingHours(this.workingTimes);
    }

    public final boolean isFavourite() {
        return isFavourite;
    }

    /**
     * Rebuilds a BrimeMex by reading fields in exactly the order writeToParcel writes them.
     */
    public static final class ParcelCreator implements Creator<BrimeMex> {

        @Override
        public final BrimeMex createFromParcel(Parcel parcel) {
            int id = parcel.readInt();
            String placeType = parcel.readString();
            String name = parcel.readString();
            String address = parcel.readString();
            int addressesSize = parcel.readInt();
            // Presized to the count just read and filled by the element type's CREATOR once per
            // element, mirroring the write loop.
            ArrayList addresses = new ArrayList(addressesSize);

            for(int index = 0; index != addressesSize; ++index) {
                addresses.add(AddressResponse.CREATOR.createFromParcel(parcel));
            }

            String city = parcel.readString();
            String phone = parcel.readString();
            String serviceAgreement = parcel.readString();
            String url = parcel.readString();
            String email = parcel.readString();
            int workingTimesSize = parcel.readInt();
            ArrayList workingTimes = new ArrayList(workingTimesSize);

            for(int index = 0; index != workingTimesSize; ++index) {
                workingTimes.add(WorkingTime.CREATOR.createFromParcel(parcel));
            }

            int certificatesSize = parcel.readInt();
            ArrayList certificates = new ArrayList(certificatesSize);

            for(int index = 0; index != certificatesSize; ++index) {
                certificates.add(Certificate.CREATOR.createFromParcel(parcel));
            }

            String text = parcel.readString();
            String metaDescription = parcel.readString();
            String image = parcel.readString();
            // createStringArrayList returns null if a null list was written, so images may come
            // back null.
            List images = (List)parcel.createStringArrayList();
            String sharingUrl = parcel.readString();
            // The double is read only after a non-zero flag, which keeps the read position in step
            // with the writer; a 0 flag yields null.
            Double latitude = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
            Double longitude = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
            float rating = parcel.readFloat();
            int amountReviews = parcel.readInt();
            int phonesSize = parcel.readInt();
            ArrayList phones = new ArrayList(phonesSize);

            for(int index = 0; index != phonesSize; ++index) {
                phones.add(PlacePhone.CREATOR.createFromParcel(parcel));
            }

            int emailsSize = parcel.readInt();
            ArrayList emails = new ArrayList(emailsSize);

            for(int index = 0; index != emailsSize; ++index) {
                emails.add(PlaceEmail.CREATOR.createFromParcel(parcel));
            }

            int sitesSize = parcel.readInt();
            ArrayList sites = new ArrayList(sitesSize);

            for(int index = 0; index != sitesSize; ++index) {
                sites.add(PlaceSite.CREATOR.createFromParcel(parcel));
            }

            int consultantsSize = parcel.readInt();
            ArrayList consultants = new ArrayList(consultantsSize);

            for(int index = 0; index != consultantsSize; ++index) {
                consultants.add(User.CREATOR.createFromParcel(parcel));
            }

            // Any non-zero int is true, matching the 1 written for a favourite.
            boolean isFavourite = parcel.readInt() != 0;
            return new BrimeMex(id, placeType, name, address, addresses, city, phone,
                    serviceAgreement, url, email, workingTimes, certificates, text, metaDescription,
                    image, images, sharingUrl, latitude, longitude, rating, amountReviews, phones,
                    emails, sites, consultants, isFavourite);
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        @Override
        public final BrimeMex[] newArray(int size) {
            return new BrimeMex[size];
        }
    }

    public static final class Companion {

        private Companion() {}

        /**
         * The marker is never read; it only gives this public constructor a signature distinct
         * from the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the class's static map; the companion holds no state of its own.
         */
        public final Map<Integer, Integer> getTypeMap() {
            return BrimeMex.typeMap();
        }
    }
}
