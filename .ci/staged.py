#!/usr/bin/env python3
"""Staged build: finds the sources (main, then tests) that compile now and writes the rest into
pom.xml's compiler excludes and README's list. Run from the project root; STAGED_DIR names the
build folder to use (default target)."""
import os, re, subprocess, tempfile

build = os.path.abspath(os.environ.get("STAGED_DIR", "target"))
libs = os.path.join(build, "lib-classes")
skip = re.compile(r"(^|/)R(\$\w+)?\.java$")


def write(name, text):
    """Replaces the file at once, so a build reading it meanwhile sees the old or the new one."""
    open(name + ".new", "w").write(text)
    os.replace(name + ".new", name)


def classpath(scope):
    cpfile = tempfile.mktemp()
    subprocess.run(["mvn", "-q", "-B", "-o", "dependency:build-classpath", "-Dmdep.outputFile=" + cpfile,
                    "-Dmdep.includeScope=" + scope], capture_output=True)
    return open(cpfile).read().strip()


def users(files):
    """Which files name each file's class: same package, an import of it or of its package."""
    info = {}
    for f in files:
        text = open(f, encoding="utf-8", errors="replace").read()
        pkg = re.search(r"^package\s+([\w.]+)", text, re.M)
        info[f] = (pkg[1] if pkg else "", os.path.basename(f)[:-5], set(re.findall(r"^import\s+([\w.*]+);", text, re.M)),
                   set(re.findall(r"\b[A-Z]\w*", text)) - set(re.findall(r"(?:class|interface|enum)\s+(\w+)", text)))
    by_name = {}
    for f, (pkg, name, _, _) in info.items():
        by_name.setdefault(name, []).append(f)
    used = {f: set() for f in files}
    for f, (pkg, name, imports, words) in info.items():
        for w in words:
            for g in by_name.get(w, []):
                gpkg = info[g][0]
                if g != f and (gpkg == pkg or gpkg + "." + w in imports or gpkg + ".*" in imports):
                    used[g].add(f)
    return used


def stage(roots, cp, out, why):
    """Drops the files with errors, and the files that use them, until the rest compiles into
    out; returns (all, compiling)."""
    files = {os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs
             if f.endswith(".java") and not skip.search(f)}
    used = users(files)
    good = set(files)
    while True:
        arg = out + ".srcs"
        open(arg, "w").write("\n".join(sorted(good)))
        log = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "--release", "17",
                              "-proc:none", "-d", out, "-cp", cp, "@" + arg], capture_output=True, text=True).stderr
        bad = set()
        for m in re.finditer(r"^(\S+\.java):\d+: error: (.*)\n(?:.*\n.*\n\s*symbol:\s+(.*))?", log, re.M):
            bad.add(m[1])
            why.setdefault(m[1], (m[3] or m[2]).strip())
        if not bad:
            return files, good
        while bad:
            good -= bad
            bad = {u for b in bad for u in used.get(b, ()) if u in good}
            for u in bad:
                why.setdefault(u, "uses a file that is out")


def excludes(pom, mark, close, roots, out):
    head, tail = pom.split(mark)
    tail = tail[tail.index(close):]
    rel = [re.sub(r"^(" + "|".join(roots) + ")/", "", f) for f in out]
    return head + mark + "\n" + "".join(f"            <exclude>{f}</exclude>\n" for f in rel) + tail


subprocess.run(["mvn", "-q", "-B", "-o", "generate-sources", "-Dbuild.dir=" + build], check=True)
why = {}
tmp = tempfile.mkdtemp()
main_roots, test_roots = ["src/main/java", "stubs/java"], ["src/test/java", "stubs/server"]
files, good = stage(main_roots, libs + ":" + classpath("compile"), tmp + "/main", why)
tfiles, tgood = stage(test_roots, tmp + "/main:" + libs + ":" + classpath("test"), tmp + "/test", why)
out, tout = sorted(files - good), sorted(tfiles - tgood)
print(f"{len(good)} files compile, {len(out)} out; tests: {len(tgood)} compile, {len(tout)} out")
pom = open("pom.xml").read()
pom = excludes(pom, "<!-- OUT OF BUILD (README: \"Out of the build\") -->", "          </excludes>", main_roots, out)
pom = excludes(pom, "<!-- TESTS OUT OF BUILD -->", "          </testExcludes>", test_roots, tout)
write("pom.xml", pom)
readme = open("README.md").read()
a, b = readme.split("<!-- out:start -->")
b = b[b.index("<!-- out:end -->"):]
write("README.md", a + "<!-- out:start -->\n" + "".join(f"- {f}: {why[f]}\n" for f in out + tout) + b)
