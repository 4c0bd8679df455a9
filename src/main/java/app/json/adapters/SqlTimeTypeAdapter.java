package app.json.adapters;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.reflect.TypeToken;

import json.adapter.f_2;
import json.adapter.t_2;
import json.adapter.v_2;
import json.adapter.w_2;
import s6.a_2;
import s6.b_2;
import s6.c_2;

/**
 * Adapts java.sql.Time to and from a 12-hour text form. Each instance owns its own formatter.
 */
public final class SqlTimeTypeAdapter extends v_2<Time> {
    public static final w_2 FACTORY =
            new w_2() {
                @SuppressWarnings("unchecked")
                @Override
                public <T> v_2<T> create(f_2 gson, TypeToken<T> typeToken) {
                    // Only the exact raw type java.sql.Time matches. Anything else gets null.
                    return typeToken.getRawType() == Time.class ? (v_2<T>) new SqlTimeTypeAdapter() : null;
                }
            };

    /**
     * hh is the 12-hour clock and a is the AM/PM marker, so writing then reading keeps the same
     * time of day.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    /**
     * Synchronized because reads and writes share one SimpleDateFormat, which is not thread-safe.
     */
    @Override
    public synchronized Time read(a_2 reader) {
        if (reader.E0() == b_2.NULL) {
            reader.A0();
            return null;
        }
        try {
            // Only time fields are parsed, so the date part keeps the formatter's epoch-day
            // default.
            Date date = format.parse(reader.C0());
            return new Time(date.getTime());
        } catch (ParseException e) {
            throw new t_2(e);
        }
    }

    @Override
    public synchronized void write(c_2 jsonWriter, Time value) {
        jsonWriter.H0(value == null ? null : format.format(value));
    }
}
