/*
 * Derives display strings and related users from a User: name formats, contact lines, chosen
 * course, diagnosis, avatar address and Melbevex identity. Every helper reads nullable fields and
 * swaps null for "" or a fixed placeholder text. getMelbevexId and getRepresentative may return
 * null; the rest always return a non-null String. fi and fio show the placeholder when the
 * assembled name is blank, and initials shows it when the last name is blank.
 */
package com.jalvelix.mobile.core.data.remote.models.auth.login;

import app.config.Hosts;
import com.jalvelix.mobile.core.data.remote.models.courses.CourseResponseV2;
import com.jalvelix.mobile.core.data.remote.models.courses.ShortCourseResponse;
import com.jalvelix.mobile.core.data.remote.models.diagnosis.CurrentDiagnosisResponse;
import com.jalvelix.mobile.core.data.remote.models.disease.DiseaseResponse;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util2.StringDateKt;
import app.util2.ToastUtils;

public final class UserKt {
    public static final String fi(final User user) {
        Intrinsics.checkNotNullParameter(user, "<this>");
        String firstName = user.getFirstName();
        String lastNameOrEmpty = "";
        if (firstName == null) {
            firstName = "";
        }
        String lastName = user.getLastName();
        if (lastName != null) {
            lastNameOrEmpty = lastName;
        }
        // Order is last name then first name. The joined text always holds a space, so isBlank is
        // needed rather than isEmpty: both names null give " ", which is blank and yields the
        // placeholder.
        return StringsKt.isBlank(lastNameOrEmpty + " " + firstName) ? "ФИО не указаны" : lastNameOrEmpty + " " + firstName;
    }

    public static final String fio(User user) {
        Intrinsics.checkNotNullParameter(user, "<this>");
        String firstName = user.getFirstName();
        String firstNameOrEmpty = firstName == null ? "" : firstName;
        String middleName = user.getMiddleName();
        String middleNameOrEmpty = middleName == null ? "" : middleName;
        String lastName = user.getLastName();
        // Joins last, first and middle names with single spaces and no trimming, so a missing
        // middle name leaves a trailing space, as in "Smith John ".
        String fullName = (lastName != null ? lastName : "") + " " + firstNameOrEmpty + " " + middleNameOrEmpty;
        return StringsKt.isBlank(fullName) ? "ФИО не указаны" : fullName;
    }

    public static final String initials(User user) {
        Intrinsics.checkNotNullParameter(user, "<this>");
        String firstName = user.getFirstName();
        String lastNameOrEmpty = "";
        if (firstName == null) {
            firstName = "";
        }
        String middleName = user.getMiddleName();
        if (middleName == null) {
            middleName = "";
        }
        String lastName = user.getLastName();
        if (lastName != null) {
            lastNameOrEmpty = lastName;
        }
        // Checks run in order. A blank last name gives the placeholder, and a blank first or
        // middle name returns the last name alone. Only with all three present is "Smith J. P."
        // built, from the capitalized last name and the upper-cased first letters, which exist
        // because those names are non-blank.
        if (StringsKt.isBlank(lastNameOrEmpty)) {
            return "ФИО не указаны";
        }
        if (StringsKt.isBlank(firstName)) {
            return lastNameOrEmpty;
        }
        return StringsKt.isBlank(middleName) ? lastNameOrEmpty : StringsKt.capitalize(lastNameOrEmpty) + " " + Character.toUpperCase(StringsKt.first(firstName)) + ". " + Character.toUpperCase(StringsKt.first(middleName)) + '.';
    }

    public static final String fiOrPhoneOrEmail(User user) {
        Intrinsics.checkNotNullParameter(user, "<this>");
        String firstName = user.getFirstName();
        String lastNameOrEmpty = "";
        if (firstName == null) {
            firstName = "";
        }
        String lastName = user.getLastName();
        if (lastName != null) {
            lastNameOrEmpty = lastName;
        }
        // The full name is used only when both parts are non-blank. Failing that, the phone as
        // digits is used, and only with no phone the email, which must be non-null or checkNotNull
        // throws.
        if (!StringsKt.isBlank(firstName) && !StringsKt.isBlank(lastNameOrEmpty)) {
            return StringsKt.capitalize(firstName) + " " + StringsKt.capitalize(lastNameOrEmpty);
        }
        Long phone = user.getPhone();
        if (phone != null) {
            String phoneText = phone.toString();
            if (phoneText != null) {
                return phoneText;
            }
        }
        String email = user.getEmail();
        Intrinsics.checkNotNull(email);
        return email;
    }

    public static final String phoneAndEmail(User user) {
        String phoneText;
        Intrinsics.checkNotNullParameter(user, "<this>");
        Long phone = user.getPhone();
        if (phone != null) {
            phoneText = phone.toString();
        } else {
            phoneText = null;
        }
        String emailText = "";
        if (phoneText == null) {
            phoneText = "";
        }
        String email = user.getEmail();
        if (email != null) {
            emailText = email;
        }
        // Trimming drops the newline when one part is missing, so a phone alone comes back as just
        // its digits with no line break.
        return StringsKt.trim(phoneText + "\n" + emailText).toString();
    }

    public static final String selectedCourse(User user) {
        ShortCourseResponse course;
        String name;
        Intrinsics.checkNotNullParameter(user, "<this>");
        CourseResponseV2 activeCourse = user.getActiveCourse();
        // A null at any step (active course, its course or its name) yields the placeholder text.
        return (activeCourse == null || (course = activeCourse.getCourse()) == null || (name = course.getName()) == null) ? "Курс не выбран" : name;
    }

    public static final String diagnosis(User user) {
        DiseaseResponse disease;
        String name;
        Intrinsics.checkNotNullParameter(user, "<this>");
        CurrentDiagnosisResponse currentDiagnosis = user.getCurrentDiagnosis();
        return (currentDiagnosis == null || (disease = currentDiagnosis.getDisease()) == null || (name = disease.getName()) == null) ? "Диагноз не указан" : name;
    }

    public static final String getAvatarAbsolutePath(User user) {
        Intrinsics.checkNotNullParameter(user, "<this>");
        CharSequence avatar = user.getAvatar();
        // A null or empty avatar returns "" so no bare media prefix is shown.
        if (avatar == null || avatar.length() == 0) {
            return "";
        }
        return Hosts.url("https://app.example/media/") + user.getAvatar();
    }

    public static final User getRepresentative(User user, UserRoles userRoles) {
        Intrinsics.checkNotNullParameter(user, "<this>");
        Intrinsics.checkNotNullParameter(userRoles, "opponentRole");
        // isTablet is called with the default value of its parameter
        if (ToastUtils.isTablet$default(false, 1, null) || userRoles != UserRoles.PATIENT) {
            return user;
        }
        List<User> consultants = user.getConsultants();
        if (consultants != null) {
            return CollectionsKt.firstOrNull(consultants);
        }
        return null;
    }

    public static final String getMelbevexId(User user) {
        Intrinsics.checkNotNullParameter(user, "<this>");
        return user.getMelbevexUsername();
    }

    public static final String getMelbevexName(User user) {
        String login;
        Intrinsics.checkNotNullParameter(user, "<this>");
        String melbevexUsername = user.getMelbevexUsername();
        if (melbevexUsername != null) {
            login = StringDateKt.toLogin(melbevexUsername);
        } else {
            login = null;
        }
        // toLogin converts the username; a missing username gives "".
        return login == null ? "" : login;
    }
}
