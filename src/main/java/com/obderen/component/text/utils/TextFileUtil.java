/*
 * Stores chapter text as files in a cache and reads it back. A file older than a given timestamp
 * counts as stale: the check deletes it and reports it missing. Writes go through
 * createTextCacheFile, which creates missing directories and the file; reads resolve the same path
 * without creating anything. The cache root is computed once from TextAgent's base context and
 * kept in sTextCacheDir, so every method builds paths from it.
 */
package com.obderen.component.text.utils;

import android.content.Context;

import com.obderen.component.text.TextAgent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Caches chapter text under external cache dir (the app's cache dir without one)/text_cache/dirName/textName.suffix.
 */
public class TextFileUtil {
    public static final String TEXT_FILE_SUFFIX = ".suffix";
    /**
     * Set lazily on first use by getTextCacheDir and reused afterwards; because it is public and
     * mutable, assigning it redirects every later read and write.
     */
    public static String sTextCacheDir;

    /**
     * Compares the file's modification time in epoch milliseconds; for example, a file stamped
     * 1000 checked against 2000 is deleted and false is returned, while equal times count as
     * fresh.
     */
    public static boolean isExists(String dirName, String textName, long lastModified) {
        File textFile = getTextCacheFile(dirName, textName);
        if (!textFile.exists()) {
            return false;
        }
        if (textFile.lastModified() < lastModified) {
            textFile.delete();
            return false;
        }
        return true;
    }

    /**
     * FileWriter opens without append, so earlier content is replaced. Null text or a failed file
     * creation writes nothing, and IO errors are printed, not thrown.
     */
    public static void writeTextFile(String dirName, String textName, String textStr) {
        File textFile = createTextCacheFile(dirName, textName);
        if (textFile == null || textStr == null) {
            return;
        }
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(textFile));
            bw.write(textStr);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(bw);
        }
    }

    /**
     * Returns null for a missing or stale file, deleting the stale one, with the same rule as
     * isExists; any reader returned belongs to the caller, who must close it.
     */
    public static BufferedReader getTextBufferedReader(String dirName, String textName, long lastModified) throws FileNotFoundException {
        File textFile = getTextCacheFile(dirName, textName);
        if (!textFile.exists()) {
            return null;
        }
        if (textFile.lastModified() < lastModified) {
            textFile.delete();
            return null;
        }
        FileReader fr = new FileReader(textFile);
        return new BufferedReader(fr);
    }

    public static String getTextContent(String dirName, String textName, long lastModified, boolean filterLineBreak) {
        try {
            BufferedReader textReader = getTextBufferedReader(dirName, textName, lastModified);
            if (textReader == null) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line terminators, so with filterLineBreak false every line,
            // including the last, ends with a single \n, and with true the lines are joined
            // directly.
            while ((line = textReader.readLine()) != null) {
                builder.append(line);
                if (!filterLineBreak) {
                    builder.append("\n");
                }
            }
            textReader.close();
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void close(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File createTextCacheFile(String dirName, String fileName) {
        try {
            String textCacheString = getTextCacheDir(TextAgent.getBaseContext());
            File textDir = new File(textCacheString + File.separator + dirName);
            if (!textDir.exists()) textDir.mkdirs();

            File textFile;
            textFile = new File(textDir.getAbsolutePath() + File.separator + fileName + TEXT_FILE_SUFFIX);
            if (!textFile.exists()) textFile.createNewFile();
            return textFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the path only and touches nothing on disk, so callers must check exists themselves.
     */
    private static File getTextCacheFile(String dirName, String textName) {
        String textCacheString = getTextCacheDir(TextAgent.getBaseContext());
        return new File(textCacheString + File.separator + dirName + File.separator + textName + TEXT_FILE_SUFFIX);
    }

    private static String getTextCacheDir(Context context) {
        if (sTextCacheDir == null) {
            File cacheDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            sTextCacheDir = cacheDir.getAbsolutePath() + File.separator + "text_cache";
        }
        return sTextCacheDir;
    }
}
