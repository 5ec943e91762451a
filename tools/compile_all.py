#!/usr/bin/env python3
"""Compiles every main source (src/main/java, stubs/java, generated R) with javac and prints the errors left
per package, without failing. With --stage it also rewrites the pom's exclude list: it drops, round by round,
every file with an error (compiling without a source path, so a file that needs an excluded one fails too)
until what is left compiles, and lists the rest as excludes (a folder whose files are all out as one pattern)."""
import collections, fcntl, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
os.makedirs("target", exist_ok=True)
lock = open("target/.compile-all.lock", "w")
fcntl.flock(lock, fcntl.LOCK_EX)  # one run at a time: the build step rewrites target/
T = tempfile.mkdtemp(prefix="compile-all-", dir="target")
subprocess.run(["mvn", "-q", "-B", "generate-sources", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                "-Dmdep.outputFile=" + T + "/cp.txt"], check=True)
cp = "target/classes:" + open(T + "/cp.txt").read().strip()
roots = ["src/main/java", "stubs/java", "target/generated-sources/r"]
def sources(r):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(r) for f in fs if f.endswith(".java"))

def javac(files, sourcepath):
    with open(T + "/files.txt", "w") as f:
        f.write("\n".join(files))
    out = subprocess.run(["javac", "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000", "-d", T + "/classes",
                          "-cp", cp, "-sourcepath", sourcepath, "@" + T + "/files.txt"], capture_output=True, text=True).stderr
    return out, re.findall(r"^(\S+\.java):\d+: error: (.*)$", out, re.M)

files = [f for r in roots if os.path.isdir(r) for f in sources(r)]
log, errs = javac(files, ":".join(r for r in roots if os.path.isdir(r)))
open(T + "/errors.txt", "w").write(log)
per = collections.Counter(os.path.dirname(f) for f, _ in errs)
for d, n in sorted(per.items()):
    print(f"{n:6d}  {d}")
print(f"{len(errs)} errors in {len({f for f, _ in errs})} files (all of them in {T}/errors.txt)")
if "--stage" not in sys.argv:
    sys.exit(0)

own = [f for f in files if not f.startswith("target/")]
keep = set(files)
while True:
    _, errs = javac(sorted(keep), "")
    bad = {f for f, _ in errs} & keep
    if not bad:
        break
    keep -= bad
rel = lambda f: next(f[len(r) + 1:] for r in roots if f.startswith(r + "/"))
allout = {rel(f) for f in own if f not in keep}
kept = {rel(f) for f in files if f in keep}
# a folder goes out whole when every file below it, in every source root, is out
patterns = []
for f in sorted(allout):
    parts = f.split("/")
    dirs = ["/".join(parts[:i]) for i in range(1, len(parts))]
    top = next((d for d in dirs if not any(k.startswith(d + "/") for k in kept)), None)
    p = top + "/**" if top else f
    if p not in patterns:
        patterns.append(p)
pom = open("pom.xml").read()
body = "".join(f"                        <exclude>{p}</exclude>\n" for p in patterns)
pom = re.sub(r"(<excludes>\n)(.*?)(\s*</excludes>)", lambda m: m.group(1) + body.rstrip("\n") + m.group(3), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"stage: {len(keep & set(own))} of {len(own)} own files in the build, {len(patterns)} exclude patterns")
