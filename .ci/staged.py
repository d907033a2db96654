#!/usr/bin/env python3
"""Staged build: finds the sources that compile now and writes the rest into pom.xml's
compiler excludes and README's list. Run from the project root after `mvn generate-sources`."""
import os, re, subprocess, sys, tempfile

def write(name, text):
    """Replaces the file at once, so a build reading it meanwhile sees the old or the new one."""
    open(name + ".new", "w").write(text)
    os.replace(name + ".new", name)


MARK = "<!-- OUT OF BUILD (README: \"Out of the build\") -->"
cpfile = tempfile.mktemp()
subprocess.run(["mvn", "-q", "-B", "-o", "dependency:build-classpath", "-Dmdep.outputFile=" + cpfile,
                "-Dmdep.includeScope=compile"], capture_output=True)
cp = open(cpfile).read().strip()
roots = ["src/main/java", "stubs/java"]
skip = re.compile(r"(^|/)R(\$\w+)?\.java$")
files = {os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs
         if f.endswith(".java") and not skip.search(f)}
good = set(files)
why = {}
while True:
    with tempfile.TemporaryDirectory() as out:
        arg = os.path.join(out, "srcs")
        open(arg, "w").write("\n".join(sorted(good)))
        log = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "--release", "17",
                              "-proc:none", "-d", out, "-cp", "target/lib-classes:" + cp, "@" + arg],
                             capture_output=True, text=True).stderr
    bad = set()
    for m in re.finditer(r"^(\S+\.java):\d+: error: (.*)\n(?:.*\n.*\n\s*symbol:\s+(.*))?", log, re.M):
        bad.add(m[1])
        why.setdefault(m[1], (m[3] or m[2]).strip())
    if not bad:
        break
    good -= bad
out = sorted(f for f in files - good)
print(f"{len(good)} files compile, {len(out)} out")
pom = open("pom.xml").read()
head, tail = pom.split(MARK)
tail = tail[tail.index("          </excludes>"):]
rel = [re.sub(r"^(src/main/java|stubs/java)/", "", f) for f in out]
pom = head + MARK + "\n" + "".join(f"            <exclude>{f}</exclude>\n" for f in rel) + tail
write("pom.xml", pom)
readme = open("README.md").read()
a, b = readme.split("<!-- out:start -->")
b = b[b.index("<!-- out:end -->"):]
write("README.md", a + "<!-- out:start -->\n" + "".join(f"- {f}: {why[f]}\n" for f in out) + b)
