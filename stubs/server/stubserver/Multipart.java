/*
 * Part of the stand-in for the maker's web API (see StubServer). Reads a multipart/form-data
 * request body (RFC 7578) into its named parts, the way the upload endpoints receive the app's
 * MultipartEntity.
 */
package stubserver;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Multipart {

    public static final class Part {
        public final String name;
        public final String fileName;
        public final Map<String, String> headers;
        public final byte[] data;

        Part(String name, String fileName, Map<String, String> headers, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.headers = headers;
            this.data = data;
        }

        /** The data as text in the charset the part's Content-Type names (UTF-8 when none). */
        public String text() {
            Charset cs = StandardCharsets.UTF_8;
            String type = headers.get("content-type");
            if (type != null) {
                Matcher m = Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE).matcher(type);
                if (m.find()) {
                    try {
                        cs = Charset.forName(m.group(1));
                    } catch (RuntimeException e) {
                        // unknown charset: keep UTF-8
                    }
                }
            }
            return new String(data, cs);
        }
    }

    public final List<Part> parts = new ArrayList<>();

    /** Throws IllegalArgumentException when the content type has no boundary or the body is not multipart. */
    public static Multipart parse(String contentType, byte[] body) {
        if (contentType == null) throw new IllegalArgumentException("No Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^;\"]+)\"?", Pattern.CASE_INSENSITIVE).matcher(contentType);
        if (!contentType.toLowerCase(Locale.ROOT).startsWith("multipart/") || !m.find()) {
            throw new IllegalArgumentException("Not a multipart body: " + contentType);
        }
        byte[] delimiter = ("--" + m.group(1).trim()).getBytes(StandardCharsets.ISO_8859_1);
        Multipart result = new Multipart();
        int at = indexOf(body, delimiter, 0);
        if (at < 0) throw new IllegalArgumentException("Boundary not found in body");
        while (true) {
            at += delimiter.length;
            if (at + 1 < body.length && body[at] == '-' && body[at + 1] == '-') break; // closing delimiter
            at = skipLineEnd(body, at);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (headerEnd < 0) throw new IllegalArgumentException("Part headers not terminated");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line : new String(body, at, headerEnd - at, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            int dataStart = headerEnd + 4;
            byte[] next = new byte[delimiter.length + 2];
            next[0] = '\r';
            next[1] = '\n';
            System.arraycopy(delimiter, 0, next, 2, delimiter.length);
            int dataEnd = indexOf(body, next, dataStart);
            if (dataEnd < 0) throw new IllegalArgumentException("Part not terminated");
            String disposition = headers.get("content-disposition");
            String name = parameter(disposition, "name");
            String fileName = parameter(disposition, "filename");
            result.parts.add(new Part(name, fileName, headers, Arrays.copyOfRange(body, dataStart, dataEnd)));
            at = dataEnd + 2;
        }
        return result;
    }

    public Part part(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) return p;
        }
        return null;
    }

    /** Text of the named field, or the fallback when it is absent. */
    public String field(String name, String fallback) {
        Part p = part(name);
        return p == null ? fallback : p.text();
    }

    private static String parameter(String header, String key) {
        if (header == null) return null;
        Matcher m = Pattern.compile("(?:^|;)\\s*" + key + "=(\"([^\"]*)\"|[^;]*)", Pattern.CASE_INSENSITIVE).matcher(header);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(1).trim();
    }

    private static int skipLineEnd(byte[] body, int at) {
        while (at < body.length && (body[at] == ' ' || body[at] == '\t')) at++;
        if (at + 1 < body.length && body[at] == '\r' && body[at + 1] == '\n') return at + 2;
        if (at < body.length && body[at] == '\n') return at + 1;
        return at;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
