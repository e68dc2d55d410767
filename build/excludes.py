#!/usr/bin/env python3
"""Finds the Java files that do not compile yet and writes them into the pom's compiler excludes.

Compiles every Java file of src/main/java and stubs/ (with the generated R) on its own, with no source
path, drops each file that javac reports an error in, and repeats until the rest compiles. With --tests
it does the same for src/test/java against target/classes (run `mvn compile` first) and writes the
testExcludes. Run it from the project's root after `mvn compile` has run once.
"""
import fnmatch, glob, os, re, subprocess, sys, tempfile

# Left out on purpose (older copies of classes the build takes from elsewhere; see README), relative to
# src/main/java.
LEFT_OUT = ["io/rong/**", "src/com/obnotro/app/room/syncwafa/RoomInfoPopupWindowView.java",
            "src/com/obnotro/app/room/start/UserpresentReceiver.java", "n/**", "savedstate/**"] + [
    "com/belrivex/tami/tami/store/" + n + ".java" for n in (
        "StoreActivity", "StoreBaseFragment", "StoreBubbleFragment", "StoreEntranceFragment", "StoreFramesFragment",
        "StoreOrMineFragment", "StoreThemeFragment", "SendGiftFriendsDialog", "mine/MineBubbleFragment",
        "mine/MineEffectFragment", "mine/MineFramesFragment", "mine/MineThemeFragment")]


def classpath(scope):
    out = tempfile.mktemp()
    subprocess.run(["mvn", "-q", "-o", "dependency:build-classpath", "-Dmdep.includeScope=" + scope,
                    "-Dmdep.outputFile=" + out], capture_output=True)
    return open(out).read().strip()


def fixed_point(roots, cp, extra=(), left_out=()):
    files = [f for r in roots for f in glob.glob(r + "/**/*.java", recursive=True)
             if not any(fnmatch.fnmatch(os.path.relpath(f, roots[0]), p) for p in left_out)]
    left = set(files)
    while True:
        lst = tempfile.mktemp()
        open(lst, "w").write("\n".join(sorted(left) + list(extra)))
        r = subprocess.run(["javac", "-d", tempfile.mkdtemp(), "-cp", cp, "-sourcepath", "", "-implicit:none",
                            "-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000", "@" + lst],
                           capture_output=True, text=True)
        bad = {os.path.normpath(m) for m in re.findall(r"^(\S+\.java):\d+: error:", r.stderr, re.M)} & left
        print(f"{len(left)} files, {len(bad)} with errors", file=sys.stderr)
        if not bad:
            if r.returncode != 0:
                sys.exit(r.stderr[-3000:])
            break
        left -= bad
    return [next(os.path.relpath(f, r) for r in roots if f.startswith(r + "/")) for f in sorted(set(files) - left)]


def write(tag, rel, left_out=()):
    pom = open("pom.xml").read()
    block = "".join(f"\n            <exclude>{p}</exclude>" for p in list(left_out) + rel)
    pom = re.sub(rf"(<{tag} combine.children=\"append\">).*?(\n          </{tag}>)",
                 lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    print(f"{tag}: {len(rel)} files")


# Tests that compile but can't pass yet: chat needs TamiServiceImp, which is not in the build yet (README).
LEFT_OUT_TESTS = []

if "--tests" in sys.argv:
    cp = "target/classes:" + classpath("test")
    write("testExcludes", fixed_point(["src/test/java"], cp, left_out=LEFT_OUT_TESTS), LEFT_OUT_TESTS)
else:
    cp = ":".join(p for p in ("target/aar-classes", "target/kotlin-classes") if os.path.isdir(p)) + ":" + classpath("compile")
    write("excludes", fixed_point(["src/main/java", "stubs"], cp,
                                  glob.glob("target/generated-sources/r/**/*.java", recursive=True), LEFT_OUT), LEFT_OUT)
