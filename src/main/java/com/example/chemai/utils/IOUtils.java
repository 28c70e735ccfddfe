/*
 * deepCopyList copies a list by writing it to an in-memory Java serialization stream and reading
 * it back. closeIO closes any number of resources, skipping nulls and ignoring close failures.
 */
package com.example.chemai.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Stream helpers.
 */
public class IOUtils {
    /**
     * A copy of the list and of its (Serializable) items.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopyList(List<T> source) {
        // A null list gives null rather than an empty copy.
        if (source == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            // Closing flushes the object stream's buffered data into the byte array before it is
            // read back.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            // The cast is unchecked; the copy has the source list's runtime class and freshly
            // deserialized items.
            return (List<T>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A non-serializable item surfaces as an IOException and is rethrown here unchecked.
            throw new IllegalStateException("list items are not serializable", e);
        }
    }

    /**
     * If one close fails, the rest are still closed.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // already unusable
                }
            }
        }
    }
}
