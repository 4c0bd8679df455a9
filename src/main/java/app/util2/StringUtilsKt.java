/*
 * Thin string helpers over Kotlin's text functions, splitting on single spaces for the first word
 * and for weekday indexes.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StringUtilsKt {
    public static final String firstWord(CharSequence $this$firstWord) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$firstWord, "<this>");
        // Split yields at least one piece: text without a space comes back whole, and a leading
        // space gives an empty string.
        String str = (String) kotlin.collections.CollectionsKt.first(kotlin.text.StringsKt.split($this$firstWord, new String[]{" "}, false, 0));
        return str;
    }

    public static final List<Integer> parseWords(CharSequence $this$parseWords) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$parseWords, "<this>");
        // Each space-separated piece, including empty ones from double spaces, goes to
        // StringDateKt.weekdayIndex; the result is a read-only list.
        List<String> strings = kotlin.text.StringsKt.split($this$parseWords.toString(), new String[]{" "}, false, 0);
        ArrayList<Integer> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(strings, 10));
        Iterator<String> it = strings.iterator();
        while (it.hasNext()) {
            arrayList.add(StringDateKt.weekdayIndex(it.next()));
        }
        return kotlin.collections.CollectionsKt.toList(arrayList);
    }

    public static final boolean isBlank(CharSequence $this$isBlank) {
        return kotlin.text.StringsKt.isBlank($this$isBlank);
    }

    public static final boolean isNullOrEmpty(CharSequence $this$isNullOrEmpty) {
        return $this$isNullOrEmpty == null || $this$isNullOrEmpty.length() == 0;
    }

    public static final String take(String $this$take, int n) {
        // Returns the first n characters, or the whole string if it is shorter; a negative n
        // throws IllegalArgumentException.
        return kotlin.text.StringsKt.take($this$take, n);
    }
}
