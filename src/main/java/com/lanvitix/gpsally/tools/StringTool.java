/*
 * Static helpers for blank-string checks, reading and writing private app files as text, hex dumps
 * of byte arrays and trimming NUL padding.
 */
package com.lanvitix.gpsally.tools;

import android.content.Context;
import android.text.TextUtils;

import dbg.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class StringTool {

    /**
     * A string is blank when it is null, is the literal "null", or is only whitespace by
     * TextUtils.getTrimmedLength; for example, " \t" counts as blank.
     */
    public static boolean isBlank(String str) {
        if (str == null) return true;
        if (str.equals("null")) return true;
        return TextUtils.getTrimmedLength(str) == 0;
    }

    public static boolean isBlank(CharSequence str) {
        if (str == null) return true;
        // equals("null") is only true when str is a String; a StringBuilder holding "null" is not
        // equal to it and is judged by its trimmed length.
        if (str.equals("null")) return true;
        return TextUtils.getTrimmedLength(str) == 0;
    }

    /**
     * Returns "" when the file is missing or unreadable, and joins the lines without newlines.
     */
    public static String readFromFile(Context context, String filePath) {
        String ret = "";
        try {
            InputStream inputStream = context.openFileInput(filePath);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        return ret;
    }

    public static void writeToFile(Context context, String stringToWrite, String filePath) {
        try {
            // MODE_PRIVATE replaces any existing content of the file.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filePath, Context.MODE_PRIVATE));
            try {
                outputStreamWriter.write(stringToWrite);
            } finally {
                outputStreamWriter.close();
            }
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }


    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
           // Each byte becomes two uppercase hex digits followed by a space, so {0x0A, -1} gives
           // "0A FF ".
           sb.append(String.format("%02X ", bytes[i]));
        }
        return sb.toString();
    }

    public static String trim(String value) {
        // NULs are turned into spaces before trimming, so NUL padding at either end disappears and
        // inner NULs remain as spaces; a null value throws.
        return value.replace('\0',' ').trim();
    }
}
