/*
 * Maps one entry of the global search JSON onto fields by their Gson names and converts it into
 * the GlobalSearchResult used for display. toGlobalSearchResult replaces each missing string with
 * an empty one and reduces role and placeType to a single result type, so neither is passed on as
 * text. Equality, hashing and the text form all cover the same twelve fields. Two entries are
 * therefore equal only when every field matches.
 */
package globalsearch;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.globalSearch.GlobalSearchResult;
import com.jalvelix.mobile.core.data.remote.models.globalSearch.SearchResultTypes;

import com.google.gson.annotations.SerializedName;

public final class GlobalSearchResponse {
   /**
    * Gson sets these fields by reflection. A key missing from the JSON leaves its string field
    * null.
    */
   @SerializedName("avatar")
   private String avatar;
   @SerializedName("email")
   private String email;
   @SerializedName("first_name")
   private String firstName;
   @SerializedName("gender")
   private String gender;
   /**
    * Because id is a primitive, a missing or null id reads as 0, not null.
    */
   @SerializedName("id")
   private int id;
   @SerializedName("image")
   private String image;
   @SerializedName("last_name")
   private String lastName;
   @SerializedName("middle_name")
   private String middleName;
   @SerializedName("name")
   private String name;
   @SerializedName("phone")
   private String phone;
   @SerializedName("place_type")
   private String placeType;
   @SerializedName("role")
   private String role;

   // A role takes precedence over a place type; with neither, the result matches any type.
   private final SearchResultTypes resolveResultType() {
      // An empty-string role is still non-null, so it is looked up and does not fall through to
      // placeType.
      String value = this.role;
      if (value == null) {
         value = this.placeType;
         if (value == null) {
            return SearchResultTypes.ANY;
         }
      }

      return SearchResultTypes.Companion.findByValue(value);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GlobalSearchResponse)) {
         return false;
      } else {
         // Fields are compared one at a time, and the method returns false at the first mismatch.
         // equals and hashCode must cover the same fields so that equal objects hash alike.
         if (this.id != ((GlobalSearchResponse)other).id) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, ((GlobalSearchResponse)other).name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.email, ((GlobalSearchResponse)other).email)) {
            return false;
         } else if (!Intrinsics.areEqual(this.phone, ((GlobalSearchResponse)other).phone)) {
            return false;
         } else if (!Intrinsics.areEqual(this.firstName, ((GlobalSearchResponse)other).firstName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.middleName, ((GlobalSearchResponse)other).middleName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lastName, ((GlobalSearchResponse)other).lastName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.gender, ((GlobalSearchResponse)other).gender)) {
            return false;
         } else if (!Intrinsics.areEqual(this.avatar, ((GlobalSearchResponse)other).avatar)) {
            return false;
         } else if (!Intrinsics.areEqual(this.role, ((GlobalSearchResponse)other).role)) {
            return false;
         } else if (!Intrinsics.areEqual(this.image, ((GlobalSearchResponse)other).image)) {
            return false;
         } else if (!Intrinsics.areEqual(this.placeType, ((GlobalSearchResponse)other).placeType)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Starts from id and folds in each string as result * 31 + hash, with null counting as 0, in
      // the same order equals uses. For example, with id 2 and name "A" the name step gives (2 *
      // 31 + 65) * 31 = 3937. The nine later steps keep multiplying by 31, and int overflow simply
      // wraps.
      int result = this.id;
      String value = this.name;
      int nullHash = 0;
      int fieldHash;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      result = (result * 31 + fieldHash) * 31;
      value = this.email;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      result = (result + fieldHash) * 31;
      value = this.phone;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      result = (result + fieldHash) * 31;
      value = this.firstName;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      result = (result + fieldHash) * 31;
      value = this.middleName;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      result = (result + fieldHash) * 31;
      value = this.lastName;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      result = (result + fieldHash) * 31;
      value = this.gender;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      result = (result + fieldHash) * 31;
      value = this.avatar;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      result = (result + fieldHash) * 31;
      value = this.role;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      result = (result + fieldHash) * 31;
      value = this.image;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      result = (result + fieldHash) * 31;
      value = this.placeType;
      // nullHash is 0, so a null placeType adds nothing, the same as every other null field.
      fieldHash = nullHash;
      if (value != null) {
         fieldHash = value.hashCode();
      }

      return result + fieldHash;
   }

   /**
    * Builds the display model. For example, an entry with only id 5 and name "Clinic" becomes id
    * 5, name "Clinic" and eight empty strings. Its type comes from resolveResultType, which gives
    * ANY because role and placeType are both null.
    */
   public final GlobalSearchResult toGlobalSearchResult() {
      int resultId = this.id;
      String value = this.name;
      String resultName = value;
      if (value == null) {
         resultName = "";
      }

      value = this.email;
      String resultEmail = value;
      if (value == null) {
         resultEmail = "";
      }

      value = this.phone;
      String resultPhone = value;
      if (value == null) {
         resultPhone = "";
      }

      value = this.firstName;
      String resultFirstName = value;
      if (value == null) {
         resultFirstName = "";
      }

      value = this.middleName;
      String resultMiddleName = value;
      if (value == null) {
         resultMiddleName = "";
      }

      value = this.lastName;
      String resultLastName = value;
      if (value == null) {
         resultLastName = "";
      }

      value = this.gender;
      String resultGender = value;
      if (value == null) {
         resultGender = "";
      }

      value = this.avatar;
      String resultAvatar = value;
      if (value == null) {
         resultAvatar = "";
      }

      value = this.image;
      String resultImage = value;
      if (value == null) {
         resultImage = "";
      }

      return new GlobalSearchResult(resultId, resultName, resultEmail, resultPhone, resultFirstName, resultMiddleName, resultLastName, resultGender, resultAvatar, resultImage, this.resolveResultType());
   }

   @Override
   public String toString() {
      // Fields appear in equals order, and a null field prints as null, e.g.
      // GlobalSearchResponse(id=5, name=Clinic, email=null, ...).
      StringBuilder builder = new StringBuilder();
      builder.append("GlobalSearchResponse(id=");
      builder.append(this.id);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", email=");
      builder.append(this.email);
      builder.append(", phone=");
      builder.append(this.phone);
      builder.append(", firstName=");
      builder.append(this.firstName);
      builder.append(", middleName=");
      builder.append(this.middleName);
      builder.append(", lastName=");
      builder.append(this.lastName);
      builder.append(", gender=");
      builder.append(this.gender);
      builder.append(", avatar=");
      builder.append(this.avatar);
      builder.append(", role=");
      builder.append(this.role);
      builder.append(", image=");
      builder.append(this.image);
      builder.append(", placeType=");
      builder.append(this.placeType);
      builder.append(")");
      return builder.toString();
   }
}
