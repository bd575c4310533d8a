/*
 * Stand-in for Android's hidden com.android.internal.http.multipart.FilePart (not in the
 * android-all jar, served by no registry). Own small implementation, written from the app's
 * callers: a file sent as application/octet-stream under its own file name.
 */
package com.android.internal.http.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart extends Part {

    private final File file;

    /** Throws FileNotFoundException at once when the file is missing or not a plain file. */
    public FilePart(String name, File file) throws FileNotFoundException {
        super(name);
        if (file == null) throw new IllegalArgumentException("File may not be null");
        if (!file.isFile()) throw new FileNotFoundException("File is not a normal file: " + file);
        if (!file.canRead()) throw new FileNotFoundException("File is not readable: " + file);
        this.file = file;
    }

    @Override
    protected String getFileName() {
        return file.getName();
    }

    @Override
    protected String getContentType() {
        return "application/octet-stream";
    }

    @Override
    protected String getTransferEncoding() {
        return "binary";
    }

    @Override
    protected long dataLength() {
        return file.length();
    }

    @Override
    protected void writeData(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
