/*
 * Runs as one pass in main, in four stages that must keep their order, and each run starts from
 * empty output folders. AARs are unpacked and their classes copied to the class folders, which
 * yields the library res dirs and extra R packages. Data binding then writes a markup-free copy of
 * the app res and the binding classes. After that, every res dir is patched and scanned for ids,
 * an ids file is written, and aapt builds R.java and resources.ap_ from them. Last, the
 * Robolectric properties point at that apk and the manifest.
 */
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.DataBindingBuilder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.writer.JavaFileWriter;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun-plugin at generate-sources, in place of the Android Gradle plugin:
 * unpacks the AARs into target/classes, runs data binding on the layouts, makes R.java and the
 * resources apk with aapt, and writes Robolectric's test_config.properties.
 * Args: basedir buildDir appPackage aaptExecutable frameworkResApk minSdk
 */
public class AndroidPrep {
    public static void main(String[] args) throws Exception {
        // Arguments are read by position only; with fewer than six a missing index throws before
        // anything is deleted.
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        String pkg = args[2], aapt = args[3], frameworkRes = args[4], minSdk = args[5];
        Path srcMain = base.resolve("src/main"), manifest = srcMain.resolve("AndroidManifest.xml");
        Path aars = target.resolve("aars"), db = target.resolve("databinding");
        Path genDb = target.resolve("generated-sources/databinding"), genR = target.resolve("generated-sources/r");
        // Stale output from an earlier run, such as an AAR since removed, would otherwise stay;
        // deleteTree does nothing for a folder that is absent.
        for (Path p : List.of(aars, db, genDb, genR)) deleteTree(p);

        // 1. AARs
        List<Path> libRes = new ArrayList<>();
        // The TreeSet removes duplicates and keeps the --extra-packages value in sorted order.
        Set<String> rPackages = new TreeSet<>();
        for (String scope : List.of("compile", "runtime", "test")) {
            Path dir = target.resolve("aar").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            // The sorted order fixes which AAR wins when two jars hold the same class, because
            // later copies replace earlier ones.
            try (Stream<Path> s = Files.list(dir)) { files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
            Path classesOut = target.resolve(scope.equals("test") ? "test-classes" : "classes");
            for (Path aar : files) {
                // For example, lib.aar unpacks to aars/lib.
                Path out = aars.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                unzip(aar, out, e -> true);
                if (Files.exists(out.resolve("classes.jar")))
                    unzip(out.resolve("classes.jar"), classesOut, e -> !e.endsWith("module-info.class") && !e.equals("META-INF/MANIFEST.MF"));
                // Test AARs give classes only, with no res dirs and no R package.
                if (scope.equals("test")) continue;
                Path res = out.resolve("res");
                // A res folder holding only empty subfolders is skipped.
                if (Files.isDirectory(res) && !isEmptyTree(res)) libRes.add(res);
                Path rtxt = out.resolve("R.txt");
                // A package is kept when R.txt is absent or non-empty; a zero-length R.txt gives
                // no R class for that library.
                if (!Files.exists(rtxt) || Files.size(rtxt) > 0) {
                    // The package is read with a regex on the raw text. A missing
                    // AndroidManifest.xml throws here, and the app's own package is skipped
                    // because aapt makes it from -M.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                    if (m.find() && !m.group(1).equals(pkg)) rPackages.add(m.group(1));
                }
            }
        }

        // 2. data binding: layouts -> stripped res + layout-info; base binding classes
        Path strippedRes = db.resolve("res"), layoutInfo = db.resolve("layout-info");
        Path classInfo = db.resolve("class-info"), genLog = db.resolve("gen-log");
        JavaFileWriter writer = new DataBindingBuilder.GradleFileWriter(genDb.toString());
        LayoutXmlProcessor processor = new LayoutXmlProcessor(pkg, writer, file -> file, true);
        // strippedRes, not src/main/res, is what aapt later gets as the app's -S folder.
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, srcMain.resolve("res").toFile(), strippedRes.toFile()), false, true);
        processor.writeLayoutInfoFiles(layoutInfo.toFile());
        // Files.list below throws on a missing folder, so layoutInfo must exist even when no
        // layout produced an info file.
        for (Path p : List.of(layoutInfo, classInfo, genLog, genDb)) Files.createDirectories(p);
        List<File> infoFiles;
        // Sorting keeps the input order the same from run to run.
        try (Stream<Path> s = Files.list(layoutInfo)) { infoFiles = s.map(Path::toFile).sorted().collect(Collectors.toList()); }
        LayoutInfoInput.Args dbArgs = new LayoutInfoInput.Args(infoFiles, List.of(), layoutInfo.toFile(),
                List.of(aars.toFile()), classInfo.toFile(), genLog.toFile(), pkg, false, null, true, false, true);
        // The generated binding base classes are written under genDb through the same writer.
        new BaseDataBinder(new LayoutInfoInput(dbArgs), null).generateAll(writer);

        // 3. aapt: R.java (app + library packages) and the resources apk; -S order = precedence (app first)
        List<Path> resDirs = new ArrayList<>(List.of(strippedRes));
        resDirs.addAll(libRes);
        Set<String> ids = new TreeSet<>();
        // Patching must finish before ids.xml is written, since it is what fills ids. It edits
        // files in place, but all of them are copies under the build folder.
        for (Path r : resDirs) patchForAapt1(r, ids);
        Path idsRes = db.resolve("ids-res");  // every @id/ referenced anywhere, declared up front (aapt 1 needs that)
        Files.createDirectories(idsRes.resolve("values"));
        // An id used as both @+id/title and @id/title gives a single <item type="id"
        // name="title"/>, as the set removes repeats.
        Files.writeString(idsRes.resolve("values/ids.xml"), "<resources>\n" + ids.stream()
                .map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");
        // The ids folder goes last, after the app and library folders.
        resDirs.add(idsRes);
        Files.createDirectories(genR);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", minSdk, "-M", manifest.toString(), "-I", frameworkRes,
                "-J", genR.toString(), "-F", target.resolve("resources.ap_").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = srcMain.resolve("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // For example, packages a.b and c.d become "a.b:c.d".
        if (!rPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", rPackages)); }
        // inheritIO sends aapt's output to the build log, and a non-zero exit stops the build with
        // the full command.
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // 4. Robolectric (binary resources) reads this from the test classpath
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", manifest.toString());
        p.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        p.setProperty("android_custom_package", pkg);
        try (OutputStream o = Files.newOutputStream(cfg)) { p.store(o, "generated by tools/AndroidPrep.java"); }
        // The count covers non-empty library res folders only.
        System.out.println("AndroidPrep: " + libRes.size() + " AAR res dirs, R packages " + rPackages);
    }

    /** Rewrites aapt2-only syntax in a res copy so aapt 1 accepts it, and collects referenced ids. */
    static void patchForAapt1(Path res, Set<String> ids) throws Exception {
        List<Path> xmls;
        // Ids are gathered from every XML file, layouts included, but only files under values
        // folders are rewritten.
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        // Both @id/x and @+id/x match, but @android:id/x does not, because "android:" sits between
        // @ and id.
        Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        for (Path x : xmls) {
            String text = Files.readString(x);
            for (Matcher m = idRef.matcher(text); m.find(); ) ids.add(m.group(1));
            // This matches folders such as values and values-v21, but not layout.
            if (!x.getParent().getFileName().toString().startsWith("values")) continue;
            javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            org.w3c.dom.Document doc = f.newDocumentBuilder().parse(x.toFile());
            boolean changed = false;
            org.w3c.dom.NodeList idTags = doc.getElementsByTagName("id");
            // getElementsByTagName is live, so each replacement takes a node out of the list;
            // going backwards keeps the indices still to be visited valid.
            for (int i = idTags.getLength() - 1; i >= 0; i--) {
                org.w3c.dom.Element old = (org.w3c.dom.Element) idTags.item(i), item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", old.getAttribute("name"));
                // Only the name is carried over; other attributes and children of the old id
                // element are dropped.
                old.getParentNode().replaceChild(item, old);
                changed = true;
            }
            org.w3c.dom.NodeList styleables = doc.getElementsByTagName("declare-styleable");
            for (int i = 0; i < styleables.getLength(); i++) {
                org.w3c.dom.NodeList kids = styleables.item(i).getChildNodes();
                Set<String> names = new HashSet<>();   // keep the first definition of each attr
                for (int k = 0; k < kids.getLength(); k++) {
                    if (!(kids.item(k) instanceof org.w3c.dom.Element)) continue;
                    org.w3c.dom.Element a = (org.w3c.dom.Element) kids.item(k);
                    if (!a.getTagName().equals("attr")) continue;
                    // Names are tracked per styleable, so a second attr of the same name in one
                    // styleable is removed. The child list is live, so k-- revisits the node that
                    // moved into slot k.
                    if (!names.add(a.getAttribute("name"))) {
                        styleables.item(i).removeChild(a);
                        k--;
                        changed = true;
                    } else if (a.getAttribute("name").startsWith("android:") && a.hasAttribute("format")) {
                        a.removeAttribute("format");   // aapt 1 reads a format on android:foo as a redefinition
                        changed = true;
                    }
                }
            }
            // Files with no change are not re-serialised.
            if (changed) {
                javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
                t.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(x.toFile()));
            }
        }
    }

    /**
     * A filter gets each entry's path within the zip.
     */
    interface EntryFilter { boolean accept(String name); }

    static void unzip(Path zip, Path out, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                // Normalising first means an entry such as ../x resolves outside out and fails the
                // startsWith check.
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
                // Parents are made per file because directory entries are skipped and may not
                // exist at all.
                Files.createDirectories(dest.getParent());
                // This copies only the current entry's bytes and overwrites any file of the same
                // path.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean isEmptyTree(Path dir) throws IOException {
        // True also for a tree made only of folders.
        try (Stream<Path> s = Files.walk(dir)) { return s.noneMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so a/b/c.txt goes before a/b and
            // a/b goes before a, and each folder is empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
