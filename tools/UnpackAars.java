// Build helper, run by the pom as a single-file Java program.
// Args: <aar dir> <classes dir> <aar work dir> [aapt command ...]
// Unzips the classes of each AAR (classes.jar, libs/*.jar) into the classes dir and keeps its res/, R.txt and
// AndroidManifest.xml under the work dir. With an aapt command, runs it with -S <res> of each AAR and
// --extra-packages of their manifest packages appended.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class UnpackAars {
    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), work = Paths.get(args[2]);
        Files.createDirectories(classes);
        List<Path> res = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(files == null ? new File[0] : files);
        for (File aar : files == null ? new File[0] : files) {
            Path out = work.resolve(aar.getName().replaceAll("\\.aar$", ""));
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                if (!c.isDirectory() && c.getName().endsWith(".class")) copy(jar, classes.resolve(c.getName()));
                            }
                        }
                    } else if (aar.getName().startsWith("androidx.")) {
                        // AndroidX (only for Firebase's classes) redefines the support library's attrs in other formats: classes only
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        try (InputStream in = zip.getInputStream(e)) { copy(in, out.resolve(n)); }
                    }
                }
            }
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
                if (m.find() && Files.isDirectory(out.resolve("res"))) packages.add(m.group(1));
            }
            if (Files.isDirectory(out.resolve("res"))) res.add(out.resolve("res"));
        }
        if (args.length > 3) {
            List<String> cmd = new ArrayList<>(Arrays.asList(args).subList(3, args.length));
            for (Path r : res) { cmd.add("-S"); cmd.add(r.toString()); }
            int given = cmd.indexOf("--extra-packages");
            if (given >= 0) packages.addAll(Arrays.asList(cmd.remove(given + 1).split(":")));
            if (given >= 0) cmd.remove(given);
            if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            int rc = p.waitFor();
            if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
