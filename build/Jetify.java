// Rewrites, in place, each AAR in the given folders that was built against the old support library
// (android.support.*) so that its classes, manifest and resources refer to androidx instead; next to
// the androidx AARs the old names would fail at run time. Uses the served jetifier processor
// (com.android.tools.build.jetifier:jetifier-processor) with its default mapping. Only AARs whose
// classes refer to android/support and not at all to androidx are given to it: androidx's own AARs
// (core, media) keep classes under android.support.v4 on purpose.
// Run by exec-maven-plugin (pom.xml, execution "jetify"), at generate-sources before the AARs are
// unpacked, as a single-file program:  java -cp <jetifier class path> build/Jetify.java <dir>...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import com.android.tools.build.jetifier.processor.TransformationResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Gathers, over every folder named on the command line, each .aar that supportOnly accepts, paired
 * with a same-named target in that folder's jetified subfolder; a folder that listFiles cannot
 * read gives null and is skipped. With nothing chosen it returns before a processor is built. All
 * pairs go to the processor at once, and each output that exists as a file is moved over its
 * source AAR, replacing it. supportOnly reads each .class entry of the inner classes.jar as
 * ISO-8859-1, one char per byte, so a substring test finds class names; the first class naming
 * androidx/ rejects the AAR, as does a missing classes.jar.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Set<FileMapping> mappings = new HashSet<>();
        for (String dir : args) {
            File[] aars = new File(dir).listFiles((d, name) -> name.endsWith(".aar"));
            if (aars == null) continue;
            File out = new File(dir, "jetified");
            for (File aar : aars) {
                if (supportOnly(aar)) mappings.add(new FileMapping(aar, new File(out, aar.getName())));
            }
        }
        if (mappings.isEmpty()) return;
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        TransformationResult result = processor.transform2(mappings, false, true);
        for (Map.Entry<File, File> e : result.getLibrariesMap().entrySet()) {
            if (e.getValue() == null || !e.getValue().isFile()) continue;
            Files.move(e.getValue().toPath(), e.getKey().toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetifier: " + e.getKey().getName() + " now refers to androidx");
        }
    }

    /** Whether the AAR's classes.jar names android/support and never androidx. */
    static boolean supportOnly(File aar) throws IOException {
        boolean support = false;
        try (ZipFile zip = new ZipFile(aar)) {
            ZipEntry classesJar = zip.getEntry("classes.jar");
            if (classesJar == null) return false;
            try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(classesJar))) {
                for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                    if (!e.getName().endsWith(".class")) continue;
                    String text = new String(jar.readAllBytes(), StandardCharsets.ISO_8859_1);
                    if (text.contains("androidx/")) return false;
                    support |= text.contains("android/support/");
                }
            }
        }
        return support;
    }
}
