// Build tool, run by app/pom.xml as a single-file Java program. It makes the app's resources with
// Debian's aapt (v1):
// 1. copies the res/ folders of the unpacked AARs (android-deps/target/aar-jars/*/res) and rewrites
//    the few aapt2-only forms that aapt v1 does not read: <id name=".."/> becomes <item type="id"/>,
//    <macro> values are put in place of their @macro/ references, android:lStar (API 31) is dropped,
//    a framework attribute in a declare-styleable loses its format, a fraction <dimen> becomes an
//    <item> of that format, an @id/ in a layout becomes @+id/ (aapt v1 wants ids declared first),
//    and folders for API levels above the framework's (29) are left out;
// 2. runs aapt on the app's res/ with those folders as auto-added overlays: the resource APK, the
//    app's R (final ids) for its package and the extra packages, and the symbol list R.txt;
// 3. writes each library's R (the names of its R.txt, with the app's ids), as AARs hold no R class.
// Arguments: aarDir workDir manifest appRes genDir apk extraPackages(colon-separated)
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class Aapt {
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>|<id name=\"([^\"]+)\">[^<]*</id>");
    static final Pattern API = Pattern.compile("-v(\\d+)$");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]), work = Paths.get(args[1]), gen = Paths.get(args[4]);
        Path res = work.resolve("aar-res");
        List<Path> libs;
        try (Stream<Path> s = Files.list(aars)) {
            libs = s.filter(p -> Files.isDirectory(p.resolve("res"))).sorted().collect(Collectors.toList());
        }
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", args[2], "-S", args[3], "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", args[5], "--output-text-symbols", work.toString(),
                "--extra-packages", args[6]));
        for (Path lib : libs) {
            if (copy(lib.resolve("res"), res.resolve(lib.getFileName()))) {
                cmd.add("-S");
                cmd.add(res.resolve(lib.getFileName()).toString());
            }
        }
        Files.createDirectories(gen);
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Set<String> own = new HashSet<>(Arrays.asList(args[6].split(":")));
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], f[3]);
        }
        Matcher main = PACKAGE.matcher(Files.readString(Paths.get(args[2])));
        if (main.find()) own.add(main.group(1));
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt");
            Matcher pkg = PACKAGE.matcher(Files.readString(lib.resolve("AndroidManifest.xml")));
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !pkg.find() || own.contains(pkg.group(1))) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                String value = ids.getOrDefault(f[1] + " " + f[2], f[0].equals("int") ? "0" : "{ }");
                types.computeIfAbsent(f[1], t -> new StringBuilder()).append("    public static ")
                        .append(f[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + pkg.group(1) + ";\n\npublic final class R {\n");
            types.forEach((type, body) -> java.append("  public static final class ").append(type)
                    .append(" {\n").append(body).append("  }\n"));
            Path out = gen.resolve(pkg.group(1).replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n"));
        }
    }

    // Copies one AAR's res/ folder, rewritten for aapt v1; tells whether it held any resource.
    static boolean copy(Path from, Path to) throws IOException {
        Map<Path, String> files = new LinkedHashMap<>();
        Map<String, String> macros = new HashMap<>();
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = from.relativize(f);
                Matcher api = API.matcher(rel.getName(0).toString());
                if (rel.getNameCount() < 2 || (api.find() && Integer.parseInt(api.group(1)) > 29)) continue;
                Path out = to.resolve(rel);
                Files.createDirectories(out.getParent());
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                String text = Files.readString(f, StandardCharsets.UTF_8);
                Matcher m = MACRO.matcher(text);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
                files.put(out, text);
            }
        }
        for (Map.Entry<Path, String> e : files.entrySet()) {
            String text = MACRO.matcher(e.getValue()).replaceAll("");
            text = ID.matcher(text).replaceAll(r -> Matcher.quoteReplacement("<item type=\"id\" name=\""
                    + (r.group(1) != null ? r.group(1) : r.group(2)) + "\"/>"));
            for (int i = 0; i < 4 && text.contains("@macro/"); i++) {
                text = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text)
                        .replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            text = text.replaceAll("\\s*android:lStar=\"[^\"]*\"|\\s*<attr name=\"android:lStar\"/>", "");
            text = text.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            text = text.replaceAll("<attr format=\"[a-z|]+\" name=\"android:", "<attr name=\"android:");
            if (e.getKey().getParent().getFileName().toString().startsWith("layout")) {
                text = text.replace("=\"@id/", "=\"@+id/");
            }
            Files.writeString(e.getKey(), text, StandardCharsets.UTF_8);
        }
        return !files.isEmpty() || Files.exists(to);
    }
}
