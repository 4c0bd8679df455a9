package app.util2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StringUtilsKt {
    /**
     * Returns the text before the first single space.
     */
    public static final String firstWord(CharSequence $this$firstWord) {
        ag.l_2.e($this$firstWord, "<this>");
        String str = (String) pf.o_2.L(hg.h_2.q0($this$firstWord, new String[]{" "}, false, 0, 6, null));
        return str;
    }

    /**
     * Each space-separated token goes through StringDateKt.weekdayIndex, giving one entry per
     * token.
     */
    public static final List<Integer> parseWords(CharSequence $this$parseWords) {
        ag.l_2.e($this$parseWords, "<this>");
        List<String> strings = hg.h_2.q0($this$parseWords.toString(), new String[]{" "}, false, 0, 6, null);
        ArrayList<Integer> arrayList = new ArrayList<>(pf.o_2.r(strings, 10));
        Iterator<String> it = strings.iterator();
        while (it.hasNext()) {
            arrayList.add(StringDateKt.weekdayIndex(it.next()));
        }
        return pf.o_2.j0(arrayList);
    }
}
