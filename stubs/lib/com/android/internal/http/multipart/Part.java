/*
 * Stand-in for Android's hidden com.android.internal.http.multipart.Part (not in the android-all
 * jar, served by no registry). Own small implementation, written from the app's callers: one named
 * part of a multipart/form-data body.
 */
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public abstract class Part {

    static final Charset ASCII = Charset.forName("US-ASCII");
    static final byte[] CRLF = "\r\n".getBytes(ASCII);
    static final byte[] DASHES = "--".getBytes(ASCII);

    private final String name;

    protected Part(String name) {
        if (name == null) throw new IllegalArgumentException("Part name may not be null");
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The file name announced in Content-Disposition, or null for a plain field. */
    protected String getFileName() {
        return null;
    }

    protected abstract String getContentType();

    protected abstract String getTransferEncoding();

    /** Length of the part's data in bytes. */
    protected abstract long dataLength() throws IOException;

    protected abstract void writeData(OutputStream out) throws IOException;

    /** "--boundary CRLF headers CRLF CRLF data CRLF", the bytes this part adds to the body. */
    private byte[] header(byte[] boundary) {
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Disposition: form-data; name=\"").append(name).append('"');
        String fileName = getFileName();
        if (fileName != null) sb.append("; filename=\"").append(fileName).append('"');
        sb.append("\r\n");
        if (getContentType() != null) sb.append("Content-Type: ").append(getContentType()).append("\r\n");
        if (getTransferEncoding() != null) sb.append("Content-Transfer-Encoding: ").append(getTransferEncoding()).append("\r\n");
        sb.append("\r\n");
        byte[] headers = sb.toString().getBytes(Charset.forName("UTF-8"));
        byte[] result = new byte[DASHES.length + boundary.length + CRLF.length + headers.length];
        int at = 0;
        System.arraycopy(DASHES, 0, result, at, DASHES.length);
        at += DASHES.length;
        System.arraycopy(boundary, 0, result, at, boundary.length);
        at += boundary.length;
        System.arraycopy(CRLF, 0, result, at, CRLF.length);
        at += CRLF.length;
        System.arraycopy(headers, 0, result, at, headers.length);
        return result;
    }

    void send(OutputStream out, byte[] boundary) throws IOException {
        out.write(header(boundary));
        writeData(out);
        out.write(CRLF);
    }

    long length(byte[] boundary) throws IOException {
        return header(boundary).length + dataLength() + CRLF.length;
    }
}
