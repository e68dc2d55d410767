#!/usr/bin/env python3
"""Finds the Java files that do not compile yet and writes them into the pom's compiler excludes.

Compiles every Java file of src/main/java and stubs/ (with the generated R) on its own, with no source
path, drops each file that javac reports an error in, and repeats until the rest compiles. Run it from
the project's root after `mvn compile` has run once (it needs target/aar-classes and the Kotlin output).
"""
import glob, os, re, subprocess, sys, tempfile

ROOTS = ["src/main/java", "stubs"]
cp = subprocess.run(["mvn", "-q", "-o", "dependency:build-classpath", "-Dmdep.outputFile=/dev/stdout"],
                    capture_output=True, text=True).stdout.strip()
cp = ":".join(p for p in ("target/aar-classes", "target/kotlin-classes") if os.path.isdir(p)) + ":" + cp
gen = glob.glob("target/generated-sources/r/**/*.java", recursive=True)
files = [f for r in ROOTS for f in glob.glob(r + "/**/*.java", recursive=True)]
left = set(files)
while True:
    lst = tempfile.mktemp()
    open(lst, "w").write("\n".join(sorted(left) + gen))
    out = tempfile.mkdtemp()
    r = subprocess.run(["javac", "-d", out, "-cp", cp, "-sourcepath", "", "-implicit:none", "-proc:none",
                        "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000", "@" + lst],
                       capture_output=True, text=True)
    bad = {os.path.normpath(m) for m in re.findall(r"^(\S+\.java):\d+: error:", r.stderr, re.M)}
    bad &= left
    print(f"{len(left)} files, {len(bad)} with errors", file=sys.stderr)
    if not bad:
        if r.returncode != 0:
            sys.exit(r.stderr[-3000:])
        break
    left -= bad
excluded = sorted(set(files) - left)
rel = [next(os.path.relpath(f, r) for r in ROOTS if f.startswith(r + "/")) for f in excluded]
pom = open("pom.xml").read()
block = "".join(f"\n            <exclude>{p}</exclude>" for p in rel)
pom = re.sub(r"(<excludes combine.children=\"append\">).*?(\n          </excludes>)",
             lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(rel)} files excluded, {len(left)} compile")
