package com.melriza.socialname.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded disk cache: one file per key in directory, sizes kept in access order, and a
 * journal of the operations. writer is the open journal; null means the store is closed.
 */
public final class DiskCacheStore {
    public final File directory;
    public final File journalFile;
    public final long maxSize;
    public final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    public long size;
    public Writer writer;
    /** Journal lines written since the journal was last rebuilt. */
    public int pendingOps;

    public DiskCacheStore(File directory, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.maxSize = maxSize;
    }

    /** Removes least recently used entries and their files until the total size fits. */
    public void trim() throws IOException {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            File file = new File(directory, eldest.getKey());
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= eldest.getValue();
            writer.append("REMOVE ").append(eldest.getKey()).append('\n');
            pendingOps++;
            it.remove();
        }
    }

    /** True once the journal holds at least 2000 lines and more lines than entries. */
    public boolean needsRebuild() {
        return pendingOps >= 2000 && pendingOps >= entries.size();
    }

    /** Writes a fresh journal holding one line per entry and reopens it for appending. */
    public void rebuild() throws IOException {
        if (writer != null) {
            writer.close();
        }
        File tmp = new File(directory, "journal.tmp");
        try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.US_ASCII))) {
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                out.write("CLEAN " + entry.getKey() + " " + entry.getValue() + "\n");
            }
        }
        if (!tmp.renameTo(journalFile)) {
            throw new IOException("failed to replace " + journalFile);
        }
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), StandardCharsets.US_ASCII));
    }
}
