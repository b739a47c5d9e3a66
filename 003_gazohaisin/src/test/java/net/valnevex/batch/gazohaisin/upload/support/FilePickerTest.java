/*
 * Builds a small tree of empty files in a JUnit temporary directory, runs the picker over two of
 * its folders and checks the exact list and order it returns.
 */
package net.valnevex.batch.gazohaisin.upload.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FilePicker.pickupValidFile: files under the directories, work and side files left out, sorted by
 * the part before the token (the version).
 */
class FilePickerTest {

    @TempDir
    Path dir;

    @Test
    void picksValidFilesInVersionOrder() throws Exception {
        Files.createDirectories(dir.resolve("a/sub"));
        Files.createDirectories(dir.resolve("b"));
        // Only the first three names are expected back; the others are a .tmp work copy, side-file
        // extensions, a name with no extension and one ending in a dot.
        for (String name : new String[] { "a/s_k_20240102_t1.jpg", "a/sub/s_k_20240101_t2.JPG", "b/s_k_20240103_t3.png",
                "a/s_k_20240100_t4.jpg.tmp", "a/x.txt", "a/x.crsplus", "a/x.rcv", "a/x.get", "a/x.xtxt", "a/noext", "a/x." }) {
            Files.createFile(dir.resolve(name));
        }
        // Paths are made relative to the temporary root, so the assertion does not depend on where
        // JUnit places it.
        List<String> picked = new FilePicker().pickupValidFile(dir.resolve("a"), dir.resolve("b")).stream()
                .map(p -> dir.relativize(p).toString()).collect(Collectors.toList());
        // The order follows the dates 20240101, 20240102 and 20240103, not the folder, so the
        // uppercase .JPG from a/sub comes first.
        assertEquals(List.of("a/sub/s_k_20240101_t2.JPG", "a/s_k_20240102_t1.jpg", "b/s_k_20240103_t3.png"), picked);
    }
}
