/*
 * Stand-in for Android's hidden com.android.internal.http.multipart.MultipartEntity (not in the
 * android-all jar, served by no registry). Own small implementation, written from the app's
 * callers: a multipart/form-data body (RFC 7578) with a random boundary, its Content-Type header
 * (org.apache.http from httpcore), its length and its bytes.
 */
package com.android.internal.http.multipart;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;

public class MultipartEntity {

    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Part[] parts;
    private final byte[] boundary;

    public MultipartEntity(Part[] parts) {
        if (parts == null) throw new IllegalArgumentException("Parts may not be null");
        this.parts = parts;
        SecureRandom random = new SecureRandom();
        char[] chars = new char[30 + random.nextInt(11)];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)];
        }
        this.boundary = new String(chars).getBytes(Part.ASCII);
    }

    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + new String(boundary, Part.ASCII));
    }

    /** The exact number of bytes writeTo writes, or -1 if a part's length cannot be read. */
    public long getContentLength() {
        try {
            long total = 0;
            for (Part part : parts) {
                total += part.length(boundary);
            }
            return total + Part.DASHES.length + boundary.length + Part.DASHES.length + Part.CRLF.length;
        } catch (IOException e) {
            return -1;
        }
    }

    public void writeTo(OutputStream out) throws IOException {
        if (out == null) throw new IllegalArgumentException("Output stream may not be null");
        for (Part part : parts) {
            part.send(out, boundary);
        }
        out.write(Part.DASHES);
        out.write(boundary);
        out.write(Part.DASHES);
        out.write(Part.CRLF);
        out.flush();
    }
}
