#!/usr/bin/env bash
# Copies the sources of src/main/java named by sources.list into target/staged-src.
# sources.list: one glob a line (** crosses folders), "!glob" leaves matching files out,
# "+glob" brings matching files in whatever else matches (a part's files that compile while
# the rest of its folder is still out), "#" starts a comment; otherwise the last matching
# line decides. No list: everything.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 - <<'PY'
import os, re, shutil
src, dst = "src/main/java", "target/staged-src"
def rx(glob):
    out = ""
    i = 0
    while i < len(glob):
        if glob.startswith("**/", i): out += "(?:.*/)?"; i += 3
        elif glob.startswith("**", i): out += ".*"; i += 2
        elif glob[i] == "*": out += "[^/]*"; i += 1
        elif glob[i] == "?": out += "[^/]"; i += 1
        else: out += re.escape(glob[i]); i += 1
    return re.compile(out + "(?:/.*)?$")
rules, forced = [], []
if os.path.exists("sources.list"):
    for line in open("sources.list"):
        line = line.split("#", 1)[0].strip()
        if line:
            if line.startswith("+"):
                forced.append(rx(line[1:]))
            else:
                rules.append((not line.startswith("!"), rx(line.lstrip("!"))))
else:
    rules.append((True, rx("**")))
files = []
for root, _, names in os.walk(src):
    for n in names:
        files.append(os.path.relpath(os.path.join(root, n), src))
keep = set()
for f in files:
    ok = False
    for inc, r in rules:
        if r.match(f): ok = inc
    if ok or any(r.match(f) for r in forced): keep.add(f)
old = set()
if os.path.isdir(dst):
    for root, _, names in os.walk(dst):
        for n in names: old.add(os.path.relpath(os.path.join(root, n), dst))
for f in old - keep: os.remove(os.path.join(dst, f))
for f in keep:
    s, d = os.path.join(src, f), os.path.join(dst, f)
    if not os.path.exists(d) or open(s, "rb").read() != open(d, "rb").read():
        os.makedirs(os.path.dirname(d), exist_ok=True); shutil.copyfile(s, d)
print(f"stage-sources.sh: staged {len(keep)} of {len(files)} source files")
PY
