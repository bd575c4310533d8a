/*
 * Stand-in for Android's hidden com.android.internal.http.multipart.StringPart (not in the
 * android-all jar, served by no registry). Own small implementation, written from the app's
 * callers: a text form field encoded in the given charset (US-ASCII when none is given).
 */
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StringPart extends Part {

    private final String charset;
    private final byte[] content;

    public StringPart(String name, String value, String charset) {
        super(name);
        if (value == null) throw new IllegalArgumentException("Value may not be null");
        this.charset = charset == null ? "US-ASCII" : charset;
        this.content = value.getBytes(Charset.forName(this.charset));
    }

    public StringPart(String name, String value) {
        this(name, value, null);
    }

    @Override
    protected String getContentType() {
        return "text/plain; charset=" + charset;
    }

    @Override
    protected String getTransferEncoding() {
        return "8bit";
    }

    @Override
    protected long dataLength() {
        return content.length;
    }

    @Override
    protected void writeData(OutputStream out) throws IOException {
        out.write(content);
    }
}
