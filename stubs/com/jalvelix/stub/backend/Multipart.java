/*
 * Stand-in helper of the REST backend: reads a multipart/form-data body into its parts. The
 * boundary comes from the Content-Type header or, when a client sends another type (the app's
 * presigned upload says text/plain), from the body's first line.
 */
package com.jalvelix.stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class Multipart {
    /** One form field: text value or file bytes (filename not null). */
    static final class Part {
        final String name;
        final String filename;
        final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private Multipart() {
    }

    /** The parts, or null when the body is not multipart. */
    static List<Part> parse(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                param = param.trim();
                if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                    boundary = param.substring(9).replace("\"", "");
                }
            }
        }
        if (boundary == null) {
            int end = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (body.length < 4 || body[0] != '-' || body[1] != '-' || end < 0) {
                return null;
            }
            boundary = new String(body, 2, end - 2, StandardCharsets.ISO_8859_1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        // Delimiters are matched anywhere in the body, unlike RFC 2046, which counts one only at
        // the start of a line. A part whose bytes hold "--" and the boundary in mid-line is
        // therefore cut there. Each part's content also drops the two bytes before the next
        // delimiter, taking them as its CRLF.
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            int headStop = indexOf(body, headEnd, start);
            int next = indexOf(body, delimiter, start);
            if (headStop < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headStop - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headStop + 4, Math.max(headStop + 4, next - 2));
            parts.add(new Part(param(head, "name"), param(head, "filename"), content));
            at = next;
        }
        return parts;
    }

    private static String param(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    return piece.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
