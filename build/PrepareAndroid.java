/*
 * Prepares Android library dependencies so a plain Maven build can compile and package the app.
 * main unpacks the test AARs, then the main AARs, and gathers resource folders and manifest
 * package names from the main ones only; those feed a single aapt run that writes the R sources
 * and the packed resources. unpackAll places each AAR under target/aars and copies its classes.jar
 * contents into a classes folder, while fixValues rewrites values files in place before aapt reads
 * them. Both list files must exist under target before main runs, because Files.readString throws
 * on a missing file.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run from the project folder (mvn generate-sources):
 * unpacks the AARs listed by dependency:build-classpath, puts their classes into
 * target/classes (test AARs: target/test-classes) and links the app's and the AARs'
 * resources with one aapt run, which writes R.java for every package and target/resources.ap_.
 */
public class PrepareAndroid {
    /**
     * A relative path, so every output resolves against the working directory.
     */
    static final Path TARGET = Path.of("target");
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * A plain text match, not an XML parse: group 1 is the value of the first package="..." found
     * anywhere in the manifest.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\s[^>]*>");

    public static void main(String[] args) throws Exception {
        unpackAll(TARGET.resolve("aars-test.txt"), TARGET.resolve("test-classes"), null, null);
        List<String> resDirs = new ArrayList<>();
        // Keeps the order in which AARs are listed and drops repeats, so two AARs that share a
        // package name it only once in --extra-packages.
        Set<String> packages = new LinkedHashSet<>();
        unpackAll(TARGET.resolve("aars-main.txt"), TARGET.resolve("classes"), resDirs, packages);

        Path gen = TARGET.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"));
        // aapt takes the first match from left to right, so the app's own src/main/res wins over
        // an AAR resource with the same name.
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        // --extra-packages makes aapt write an R.java for each AAR package with the same ids as
        // the app's R, and -m creates the package folders under -J.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages),
                "-m", "-J", gen.toString(), "-F", TARGET.resolve("resources.ap_").toString()));
        int code = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (code != 0) {
            throw new IllegalStateException("aapt failed with exit code " + code);
        }
    }

    /** Unpacks each AAR named in the list file; collects res dirs and packages when asked. */
    static void unpackAll(Path list, Path classesDir, List<String> resDirs, Set<String> packages) throws IOException {
        // The list file is one line of paths joined by the platform path separator; trim drops the
        // trailing newline before the split.
        for (String aar : Files.readString(list).trim().split(File.pathSeparator)) {
            if (aar.isEmpty()) {
                continue;
            }
            // The folder is named after the AAR's file name without its suffix, so
            // /repo/lib-core.aar unpacks into target/aars/lib-core.
            String name = Path.of(aar).getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = TARGET.resolve("aars").resolve(name);
            unzip(Files.newInputStream(Path.of(aar)), dir);
            // All AARs share one classes folder, and a later entry with the same path overwrites
            // an earlier one. An AAR without classes.jar makes newInputStream throw, which ends
            // the step.
            unzip(Files.newInputStream(dir.resolve("classes.jar")), classesDir);
            Path res = dir.resolve("res");
            if (resDirs != null && Files.isDirectory(res)) {
                fixValues(res);
                resDirs.add(res.toString());
                // A manifest without a package attribute adds no package, but its res folder is
                // still linked.
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
    }

    /** Rewrites what aapt 10 rejects in newer values files. */
    static void fixValues(Path res) throws IOException {
        List<Path> files;
        // The walk stream is closed before any file is rewritten, because toList collects the
        // paths first.
        try (Stream<Path> all = Files.walk(res)) {
            files = all.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                    && f.toString().endsWith(".xml")).toList();
        }
        // For example, <attr name="android:textColor" format="color"/> loses its format attribute.
        // quoteReplacement keeps any $ or backslash in the tag literal, and every file is written
        // back even when nothing changed.
        for (Path file : files) {
            // no format on an android: attribute in a declare-styleable (it is defined by the framework)
            String xml = ATTR_TAG.matcher(Files.readString(file)).replaceAll(m -> Matcher.quoteReplacement(
                    m.group().contains("name=\"android:") ? m.group().replaceAll("\\s+format=\"[^\"]*\"", "") : m.group()));
            // no <id name="x"/> shorthand
            Files.writeString(file, xml.replaceAll("<id\\s+name=", "<item type=\"id\" name=").replace("</id>", "</item>"));
        }
    }

    /**
     * Existing files are replaced and parent folders are created as needed, so the step can run
     * again over a populated target. Closing the ZipInputStream also closes the stream passed in.
     */
    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Copies only up to the end of the current entry, which leaves the zip stream
                    // ready for the next getNextEntry.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
