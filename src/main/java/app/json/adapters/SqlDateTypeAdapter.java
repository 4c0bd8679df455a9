package app.json.adapters;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.reflect.TypeToken;

import json.adapter.f_2;
import json.adapter.t_2;
import json.adapter.v_2;
import json.adapter.w_2;
import s6.a_2;
import s6.b_2;
import s6.c_2;

/**
 * Adapts java.sql.Date to and from the text form given by the pattern below. Each instance owns
 * its own formatter.
 */
public final class SqlDateTypeAdapter extends v_2<Date> {
    public static final w_2 FACTORY =
            new w_2() {
                @SuppressWarnings("unchecked")
                @Override
                public <T> v_2<T> create(f_2 gson, TypeToken<T> typeToken) {
                    // Matches the raw type exactly, so subclasses of java.sql.Date get null here.
                    return typeToken.getRawType() == Date.class ? (v_2<T>) new SqlDateTypeAdapter() : null;
                }
            };

    /**
     * No locale is passed, so month names follow the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    /**
     * Synchronized because one SimpleDateFormat instance is shared by reads and writes, and it is
     * not thread-safe.
     */
    @Override
    public synchronized Date read(a_2 reader) {
        if (reader.E0() == b_2.NULL) {
            // Consumes the null token so the reader moves past it.
            reader.A0();
            return null;
        }
        try {
            java.util.Date date = format.parse(reader.C0());
            return new Date(date.getTime());
        } catch (ParseException e) {
            throw new t_2(e);
        }
    }

    @Override
    public synchronized void write(c_2 jsonWriter, Date value) {
        jsonWriter.H0(value == null ? null : format.format(value));
    }
}
