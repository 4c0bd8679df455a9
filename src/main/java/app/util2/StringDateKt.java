/*
 * String helpers for account names, server URLs, HTML content and date text. Date parsing takes
 * its patterns and locale from CalendarUtils and its zone from timeZoneFor. Most of the public
 * parsers swallow failures and return the current time or a fixed fallback instead of throwing.
 * The date-text converters reshuffle the pieces of yyyy-MM-dd into dotted forms without checking
 * that the pieces are numbers. sanitizeImageHtml strips inline image styles, and wrapHtmlDocument
 * places text in a page whose stylesheet fits images to the width.
 */
package app.util2;

import app.config.Hosts;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.text.Spanned;

import org.jsoup.Jsoup;
import com.jalvelix.mobile.R;

import org.jsoup.nodes.Document;
import kotlin.text.StringsKt;
import androidx.core.text.HtmlCompat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import kotlin.collections.CollectionsKt;
import timber.log.Timber;

public final class StringDateKt {
    public static final String toAppUser(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Appends a fixed account suffix; toLogin returns the same text, and the address builder
        // below extends it.
        return str + "@APP_NAME.ACCOUNT_NAME";
    }

    public static final String toMelbevexAddress(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Builds on toAppUser, so the account suffix always comes before the host suffix.
        return toAppUser(str) + ".melbevex.com";
    }

    public static final String emailLocalPart(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // split always yields at least one piece, so text without "@" comes back whole and an
        // empty string comes back empty rather than null.
        return (String) CollectionsKt.firstOrNull(StringsKt.split(str, new String[]{"@"}, false, 0));
    }

    public static final String takeHostAndPort(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Keeps the first two colon-separated pieces, so "h:80:x" gives "h:80". Text without a
        // colon has only one piece, and get(1) then throws IndexOutOfBoundsException.
        List parts = StringsKt.split(str, new String[]{":"}, false, 0);
        return ((String) parts.get(0)) + ":" + ((String) parts.get(1));
    }

    public static final Calendar parseCalendar(String str) {
        Calendar calendar;
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            Calendar instance = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(CalendarUtils.getIsoDatePattern(), CalendarUtils.getRussianLocale());
            // The mask bit turns false into true, so the date is read as midnight UTC.
            simpleDateFormat.setTimeZone(timeZoneFor$default(false, 1, (Object) null));
            // The text is parsed, formatted back and parsed again. The second parse reads the
            // canonical text of the first result, so lenient rollovers are already resolved and
            // only the pattern's fields remain.
            instance.setTime(simpleDateFormat.parse(simpleDateFormat.format(Long.valueOf(simpleDateFormat.parse(str).getTime()))));
            Intrinsics.checkNotNullExpressionValue(instance, "{\n        val cal = Cale….time))\n        cal\n    }");
            calendar = instance;
        } catch (Throwable unused) {
            // Any failure, including an empty or malformed string, yields the current time rather
            // than an error.
            Calendar fallback = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(fallback, "{\n        Calendar.getInstance()\n    }");
            calendar = fallback;
        }
        return calendar;
    }

    public static final Spanned htmlToSpanned(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Flag 0 is FROM_HTML_MODE_LEGACY.
        Spanned spanned = HtmlCompat.fromHtml(str, 0);
        Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)");
        return spanned;
    }

    public static /* synthetic */ Calendar parseDateOrNow$default(String str, boolean utc, int mask, Object obj) {
        // An omitted utc defaults to true.
        if ((mask & 1) != 0) {
            utc = true;
        }
        return parseDateOrNow(str, utc);
    }

    // Tries the pattern with a zone offset first, then the one without; falls back to the current time.
    public static final Calendar parseDateOrNow(String str, boolean utc) {
        Calendar calendar;
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            // The offset pattern takes text such as "...T10:00:00+0300". The offset in the text
            // fixes the instant, so utc matters only for the fallback pattern.
            calendar = parseWithPattern(str, CalendarUtils.getIsoOffsetDateTimePattern(), utc);
        } catch (Throwable error) {
            // The first failure is logged even when the second pattern then succeeds.
            Timber.e(error);
            try {
                // Without an offset in the text, it is read in UTC or in the device zone,
                // according to utc.
                calendar = parseWithPattern(str, CalendarUtils.getIsoDateTimePattern(), utc);
            } catch (Exception e) {
                // Both patterns failed, so the current time is returned, and this second failure
                // is not logged.
                calendar = Calendar.getInstance();
            }
            Intrinsics.checkNotNullExpressionValue(calendar, "{\n        Timber.e(e)\n  …nstance()\n        }\n    }");
        }
        return calendar;
    }

    private static final Calendar parseWithPattern(String str, String pattern, boolean utc) throws ParseException {
        // Throws ParseException instead of falling back, so that callers can try the next pattern.
        // The result calendar is in the device zone but holds the parsed instant.
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, CalendarUtils.getRussianLocale());
        simpleDateFormat.setTimeZone(timeZoneFor(utc));
        instance.setTime(simpleDateFormat.parse(simpleDateFormat.format(Long.valueOf(simpleDateFormat.parse(str).getTime()))));
        Intrinsics.checkNotNullExpressionValue(instance, "cal");
        return instance;
    }

    public static /* synthetic */ TimeZone timeZoneFor$default(boolean utc, int mask, Object obj) {
        // Bit 0 is set when the argument was omitted, and the default is then true, so calls
        // passing (false, 1, null) still get UTC.
        if ((mask & 1) != 0) {
            utc = true;
        }
        return timeZoneFor(utc);
    }

    public static final TimeZone timeZoneFor(boolean utc) {
        // true gives UTC; false gives the device's default zone as it stands at each call.
        if (utc) {
            return TimeZone.getTimeZone("UTC");
        }
        return TimeZone.getDefault();
    }

    public static final String toLogin(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return toAppUser(str);
    }

    public static final String sanitizeImageHtml(String str) {
        String html;
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            Document document = Jsoup.parse(str);
            // Blanks the style attribute on every img element, so inline sizes no longer override
            // a stylesheet such as the one in wrapHtmlDocument. Jsoup.parse wraps fragments in
            // html, head and body, and html() returns that whole document. On any exception the
            // input comes back unchanged.
            document.select("img").attr("style", "");
            html = document.html();
            Intrinsics.checkNotNullExpressionValue(html, "{\n        val doc = Jsou\u2026\n        doc.html()\n    }");
        } catch (Exception unused) {
            html = str;
        }
        return html;
    }

    public static final String wrapHtmlDocument(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // The text is inserted as markup, not escaped. The page loads a regular-weight font from
        // the app's resources, justifies black text, fits images to the width and removes the body
        // margins.
        return "<html><head><style type=\"text/css\">@font-face {font-family: RobotoRegular;src: url(\"file:///android_res/font/roboto_regular.ttf\")}body{font-family: RobotoRegular;text-align: justify;color: #000000}img{max-width: 100%; width:auto; height: auto;}</style></head><body style=\"margin: 0; padding: 0\">" + str + "</body></html>";
    }

    // Expects "h:m:s" and describes the minutes and seconds parts in words.
    public static final String formatMinutesSeconds(String str, Context context) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // The hours piece (index 0) is ignored, so "1:00:00" reports that no time is set. Text
            // with fewer than three pieces throws and is caught below, giving the same result.
            List parts = StringsKt.split(str, new String[]{":"}, false, 0);
            Integer parsedMinutes = StringsKt.toIntOrNull((String) parts.get(1));
            // Non-numeric pieces count as 0.
            int minutes = parsedMinutes != null ? parsedMinutes.intValue() : 0;
            Integer parsedSeconds = StringsKt.toIntOrNull((String) parts.get(2));
            int seconds = parsedSeconds != null ? parsedSeconds.intValue() : 0;
            String minutesText = "";
            String secondsText = "";
            if (minutes != 0) {
                // The plural resource picks its form from the count and also receives the count as
                // the format argument.
                String quantityString = context.getResources().getQuantityString(R.plurals.plurals_minute, minutes, new Object[]{Integer.valueOf(minutes)});
                Intrinsics.checkNotNullExpressionValue(quantityString, "context.resources.getQua…inutes, minutes\n        )");
                minutesText = quantityString;
            }
            if (seconds != 0) {
                String quantityString2 = context.getResources().getQuantityString(R.plurals.plurals_second, seconds, new Object[]{Integer.valueOf(seconds)});
                Intrinsics.checkNotNullExpressionValue(quantityString2, "context.resources.getQua…econds, seconds\n        )");
                secondsText = quantityString2;
            }
            if ((minutesText.length() == 0) && (secondsText.length() == 0)) {
                String string = context.getString(R.string.time_is_not_set);
                Intrinsics.checkNotNullExpressionValue(string, "{\n            context.ge…ime_is_not_set)\n        }");
                return string;
            } else if (secondsText.length() != 0) {
                if (minutesText.length() == 0) {
                    return secondsText;
                }
                return minutesText + " " + secondsText;
            } else {
                return minutesText;
            }
        } catch (Exception e) {
            String string2 = context.getString(R.string.time_is_not_set);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.time_is_not_set)");
            return string2;
        }
    }

    public static final String toAbsoluteUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // An empty string stays empty, so a missing path never turns into the bare host.
        if (str.length() == 0) {
            return "";
        }
        // The path is appended with no separator added, so it needs its own leading slash.
        return Hosts.url("https://app.example") + str;
    }

    public static final String prefixMediaUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (str.length() == 0) {
            return "";
        }
        // This base already ends in a slash, so the path is appended as given.
        return Hosts.url("https://app.example/media/") + str;
    }

    public static final boolean isFullDate(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Only the length is checked: yyyy-MM-dd and dd.MM.yyyy both have ten characters, and the
        // content is not validated.
        return str.length() == 10;
    }

    public static final String toDayMonth(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        List parts = StringsKt.split(str, new String[]{"-"}, false, 0);
        // Exactly three pieces are required; for example, "yyyy-03-07" becomes "07.03".
        if (parts.size() != 3) {
            return "";
        }
        return ((String) parts.get(2)) + "." + ((String) parts.get(1));
    }

    public static final String toDotDate(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        List parts = StringsKt.split(str, new String[]{"-"}, false, 0);
        if (parts.size() != 3) {
            return "";
        }
        // Reverses the three pieces into day.month.year.
        return ((String) parts.get(2)) + "." + ((String) parts.get(1)) + "." + ((String) parts.get(0));
    }

    public static final String toDotDateReversed(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        List parts = StringsKt.split(str, new String[]{"-"}, false, 0);
        if (parts.size() < 3) {
            return "";
        }
        String year = (String) parts.get(0);
        String month = (String) parts.get(1);
        return ((String) parts.get(2)) + "." + month + "." + year;
    }

    public static final String toWeekdayShort(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        try {
            Calendar instance = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(CalendarUtils.getIsoDatePattern(), CalendarUtils.getRussianLocale());
            // Reads the date in UTC, the same way parseCalendar does; the weekday then comes from
            // the device-zone calendar.
            simpleDateFormat.setTimeZone(timeZoneFor$default(false, 1, (Object) null));
            instance.setTime(simpleDateFormat.parse(simpleDateFormat.format(Long.valueOf(simpleDateFormat.parse(str).getTime()))));
            Intrinsics.checkNotNullExpressionValue(instance, "cal");
            return CalendarUtils.weekdayShortName(instance);
        } catch (Throwable unused) {
            // Any failure gives the Monday abbreviation.
            return "ПН";
        }
    }

    // Maps a Russian weekday name to a Monday-based index; unknown names give 0.
    public static final int weekdayIndex(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Dispatches on hashCode and confirms with equals, so an unrelated string that shares a
        // hash still gets 0.
        switch (str.hashCode()) {
            case -1728237897:
                return str.equals("Пятница") ? 4 : 0;
            case -756663155:
                return str.equals("Вторник") ? 1 : 0;
            case -312832054:
                return str.equals("Суббота") ? 5 : 0;
            case 332135562:
                return str.equals("Четверг") ? 3 : 0;
            case 428675414:
                // Monday's index is 0, the same as the result for an unknown name, so the result
                // of equals is not needed.
                str.equals("Понедельник");
                return 0;
            case 1009643730:
                return str.equals("Среда") ? 2 : 0;
            case 1568439256:
                return str.equals("Воскресенье") ? 6 : 0;
            default:
                return 0;
        }
    }

    // Turns "ddMMyyyy" into "yyyy-MM-dd".
    public static final String reformatCompactDate(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Any length other than 8 gives "". Characters are not checked, so "abcdefgh" becomes
        // "efgh-cd-ab".
        if (str.length() != 8) {
            return "";
        }
        String substring = str.substring(4);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        String substring2 = str.substring(2, 4);
        Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String…ing(startIndex, endIndex)");
        String substring3 = str.substring(0, 2);
        Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String…ing(startIndex, endIndex)");
        return substring + "-" + substring2 + "-" + substring3;
    }

    public static final long toPhoneNumber(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Puts the digit 7 in front before parsing, so "123" gives 7123. Non-digits, or more than
        // 18 input digits, make parseLong throw NumberFormatException.
        return Long.parseLong("7" + str);
    }

    public static final String orEmpty(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (str.length() == 0) {
            return "";
        }
        return str;
    }

    /**
     * The names some callers use for parseDateOrNow$default. parseDate also reads a date-only value
     * (yyyy-MM-dd, the form the app sends an analysis's date in) as that day in the device's zone.
     */
    public static Calendar parseDate(String str, boolean utc, int mask, Object obj) {
        try {
            // A ten-character string is first tried as a date-only value at midnight in the device
            // zone; a ParseException falls through to the general parser.
            if (str.length() == CalendarUtils.getIsoDatePattern().length()) {
                return parseWithPattern(str, CalendarUtils.getIsoDatePattern(), false);
            }
        } catch (ParseException notADate) {
        }
        // All other strings, and ten-character strings that fail to parse, go through
        // parseDateOrNow with the caller's default mask.
        return parseDateOrNow$default(str, utc, mask, obj);
    }

    public static Calendar toDate(String str, boolean utc, int mask, Object obj) {
        // Same as parseDateOrNow$default, without the date-only step.
        return parseDateOrNow$default(str, utc, mask, obj);
    }

    public static Calendar toCalendar(String str, boolean utc, int mask, Object obj) {
        // Same delegation as toDate.
        return parseDateOrNow$default(str, utc, mask, obj);
    }

    /**
     * The name a caller uses for parseCalendar.
     */
    public static final Calendar parseDate(String str) {
        return parseCalendar(str);
    }

    /**
     * The names some callers use for prefixMediaUrl.
     */
    public static final String toUrl(String str) {
        return prefixMediaUrl(str);
    }

    public static final String toImageUrl(String str) {
        return prefixMediaUrl(str);
    }
}
