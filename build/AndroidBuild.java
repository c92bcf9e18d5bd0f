/*
 * Everything runs in one pass of main. First it walks the copied AARs in sorted order: it unpacks
 * each one once into target/aar and extracts its jars into the class folder for its scope. For
 * each AAR that is not test scope, it also collects the resource folder, the declared ids and,
 * when an R.txt is present, the package. It then builds merged-res, runs aapt with merged-res
 * first and the AAR folders after it, and writes the test properties file. The TreeSets keep ids
 * and packages sorted and unique, so aapt gets the same input on every run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin, JDK source launcher) in generate-sources:
 * unpacks the AARs that maven-dependency-plugin copied to target/aar-deps, puts their classes on
 * the class path (target/classes, or target/test-classes for test scope), rewrites what aapt v1
 * cannot read in their resources, pins the ids of com/caltedex/alaui/R$id.java, links all
 * resources with aapt into R sources and a resource apk, and writes Robolectric's
 * test_config.properties.
 * Arguments: project dir, build dir, aapt executable, framework-res.apk.
 */
public class AndroidBuild {
    /**
     * Set from the first two arguments at the start of main and read only there; the helpers take
     * their paths as parameters.
     */
    static Path project;
    static Path target;

    public static void main(String[] args) throws Exception {
        project = Path.of(args[0]);
        target = Path.of(args[1]);
        String aapt = args[2];
        String frameworkRes = args[3];

        Path deps = target.resolve("aar-deps");
        Path unpacked = target.resolve("aar");
        List<Path> resDirs = new ArrayList<>();
        TreeSet<String> packages = new TreeSet<>();
        // Gets every @+id name from the non-test AAR resources and from src/main/res, plus every
        // field name of R$id.java.
        TreeSet<String> forwardIds = new TreeSet<>();
        if (Files.isDirectory(deps)) {
            List<Path> aars;
            try (Stream<Path> s = Files.walk(deps)) {
                // Sorting fixes the order in which jars land in a class folder. unzip overwrites
                // existing files, so for a class present in two AARs the later path wins.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
            }
            for (Path aar : aars) {
                // The first folder under aar-deps is the scope: target/aar-deps/test/x-1.0.aar
                // gives "test". Any other first folder counts as main scope.
                String scope = deps.relativize(aar).getName(0).toString();
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = unpacked.resolve(name);
                // The folder's existence alone marks the AAR as done, so the resource rewrite runs
                // only once; deleting target/aar forces a fresh unpack.
                if (!Files.isDirectory(dir)) {
                    unzip(Files.newInputStream(aar), dir);
                    fixResources(dir.resolve("res"));
                }
                Path classes = target.resolve(scope.equals("test") ? "test-classes" : "classes");
                List<Path> jars = new ArrayList<>();
                jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                for (Path jar : jars) {
                    // classes.jar is added without a check, so an AAR that has none is skipped
                    // here.
                    if (Files.exists(jar)) {
                        unzip(Files.newInputStream(jar), classes);
                    }
                }
                // Test-scope AARs add classes only: no resources, ids or packages.
                if (scope.equals("test")) {
                    continue;
                }
                Path res = dir.resolve("res");
                if (Files.isDirectory(res)) {
                    resDirs.add(res);
                    collectIds(res, forwardIds);
                }
                Path rTxt = dir.resolve("R.txt");
                // Only an AAR with a non-empty R.txt adds its manifest package, so aapt also
                // writes an R class in that package; a missing manifest makes readString throw.
                if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                    if (m.find()) {
                        packages.add(m.group(1));
                    }
                }
            }
        }

        // The app's own resources, plus the generated pins and ids, in one folder that wins.
        Path merged = target.resolve("merged-res");
        // Clearing first keeps files removed from src/main/res from staying in the merged folder.
        deleteTree(merged);
        Path ownRes = project.resolve("src/main/res");
        if (Files.isDirectory(ownRes)) {
            copyTree(ownRes, merged);
            collectIds(ownRes, forwardIds);
        }
        // Needed when the app has no res or no values folder, because the two generated files are
        // written there.
        Files.createDirectories(merged.resolve("values"));
        StringBuilder pins = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Only decimal literals match. For example, "public static final int title = 2131230720;"
        // becomes <public type="id" name="title" id="0x7f080000"/>.
        Matcher field = Pattern.compile("public static final int (\\w+) = (\\d+);")
                .matcher(Files.readString(project.resolve("src/main/java/com/caltedex/alaui/R$id.java")));
        while (field.find()) {
            // A pinned name also needs a declaration, so it joins the ids declared below.
            forwardIds.add(field.group(1));
            pins.append("    <public type=\"id\" name=\"").append(field.group(1)).append("\" id=\"0x")
                    .append(Integer.toHexString(Integer.parseInt(field.group(2)))).append("\"/>\n");
        }
        // The public entries make aapt give these names exactly these ids, so the ids it links
        // match the constants in R$id.java.
        Files.writeString(merged.resolve("values/generated_pins.xml"), pins.append("</resources>\n").toString());
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : forwardIds) {
            ids.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        Files.writeString(merged.resolve("values/generated_ids.xml"), ids.append("</resources>\n").toString());

        // These packages always get an R class. pack.caltedex.fitness is removed even if an AAR
        // named it; the test config below names it as the custom package.
        packages.add("com.caltedex.alaui");
        packages.add("com.caltedex.alalib");
        packages.add("me.jessyan.progressmanager");
        packages.remove("pack.caltedex.fitness");

        Path gen = target.resolve("generated-sources/aapt");
        // Clearing the folder removes R files left from packages that are no longer listed.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("android/resources.ap_");
        Files.createDirectories(apk.getParent());
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-J", gen.toString(), "-F", apk.toString(),
                "--extra-packages", String.join(":", packages), "-S", merged.toString()));
        // aapt v1 gives the first -S folder precedence, so AAR folders follow merged-res in sorted
        // AAR order; --auto-add-overlay lets each one add resources the earlier folders lack.
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // aapt's output goes straight to the Maven log; a non-zero exit fails the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Robolectric loads this file from the test class path, so it goes under generated test
        // resources.
        Path config = target.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=pack.caltedex.fitness\n");
    }

    /** aapt v1 rejects `<id name>` (newer AndroidX) and format on re-declared android: attrs. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML directly inside values folders (values, values-v21 and so on) is rewritten.
            files = s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).toList();
        }
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            // For example, <id name="a"/> becomes <item type="id" name="a"/>; <attr
            // name="android:text" format="string"/> and <attr format="string"
            // name="android:text"/> both become <attr name="android:text"/>.
            String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
            // A file is written back only when a rewrite changed it.
            if (!fixed.equals(text)) {
                Files.writeString(f, fixed, StandardCharsets.UTF_8);
            }
        }
    }

    /** Every `@+id/x` in layouts, so that a forward `@id/x` finds its declaration. */
    static void collectIds(Path res, TreeSet<String> ids) throws IOException {
        Pattern plusId = Pattern.compile("@\\+id/(\\w+)");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // Every XML under the folder is scanned, values files included, not only layouts.
            files = s.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        for (Path f : files) {
            Matcher m = plusId.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) {
                ids.add(m.group(1));
            }
        }
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                // normalize resolves ".." so that an entry such as "../x" fails the startsWith
                // test and is skipped.
                Path out = dir.resolve(e.getName()).normalize();
                // && binds tighter than ||: entries under META-INF are dropped except
                // META-INF/services, which is kept.
                if (!out.startsWith(dir) || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Copies the bytes of the current entry only; the stream stops at the entry's
                    // end.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.toList()) {
                // Files.walk gives each folder before its contents, so a folder exists before any
                // file is copied into it; the root maps to the target itself.
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(out);
                } else {
                    Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Deepest paths first, so each folder is already empty when it is deleted;
            // Files.delete throws on a non-empty folder.
            for (Path p : s.sorted((a, b) -> b.getNameCount() - a.getNameCount()).toList()) {
                Files.delete(p);
            }
        }
    }
}
