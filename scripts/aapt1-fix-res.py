#!/usr/bin/env python3
"""Rewrites an exploded library res/ folder (aapt2 style) so that Debian's aapt1 links it.

- <id name="x"/> becomes <item type="id" name="x"/>
- inside <declare-styleable>, android: attrs lose format= and duplicates are dropped
- every id the library names (R.txt or @+id/) is declared in values/zz_aapt1_ids.xml
Usage: aapt1-fix-res.py RES_DIR [R_TXT]
"""
import os, re, sys

res = sys.argv[1]
rtxt = sys.argv[2] if len(sys.argv) > 2 else None
declared, named = set(), set()
for root, _, names in os.walk(res):
    for n in names:
        if not n.endswith(".xml") or n == "zz_aapt1_ids.xml":
            continue
        p = os.path.join(root, n)
        text = open(p, encoding="utf-8").read()
        orig = text
        if os.path.basename(root).startswith("values"):
            text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            def styleable(m):
                seen = set()
                def one(a):
                    tag = a.group(0)
                    nm = re.search(r'name="([^"]+)"', tag).group(1)
                    if nm in seen:
                        return ""
                    seen.add(nm)
                    if nm.startswith("android:"):
                        tag = re.sub(r'\s+format="[^"]*"', "", tag)
                    return tag
                return re.sub(r"<attr\b[^>]*?/>", one, m.group(0))
            text = re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", styleable, text)
            declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
            declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', text))
        named.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
        if text != orig:
            open(p, "w", encoding="utf-8").write(text)
if rtxt and os.path.exists(rtxt):
    for line in open(rtxt):
        parts = line.split()
        if len(parts) >= 3 and parts[1] == "id":
            named.add(parts[2])
missing = sorted(named - declared)
os.makedirs(os.path.join(res, "values"), exist_ok=True)
with open(os.path.join(res, "values", "zz_aapt1_ids.xml"), "w") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for i in missing:
        f.write(f'  <item type="id" name="{i}"/>\n')
    f.write("</resources>\n")
