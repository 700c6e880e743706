#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res defines to the id
that R.java gives it, and declares each id that only a layout's @+id creates. Run by the build
(pom.xml, before aapt); exits 1 when res/ defines a resource that R.java has no field for."""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, "src/main/res")
R_JAVA = os.path.join(ROOT, "src/main/java/com/talsalix/travel/ui/R.java")
OUT = os.path.join(RES, "values/public.xml")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "array": "array",
              "string-array": "array", "integer-array": "array", "attr": "attr", "bool": "bool",
              "integer": "integer", "drawable": "drawable"}

def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = m.group(2)
    return ids

declared = set()

def defined():
    found = set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split("-")[0]
        for name in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, name)
            if kind == "values":
                if name == "public.xml":
                    continue
                text = open(path, encoding="utf-8").read()
                for tag, attrs in re.findall(r"<([\w-]+)\s+([^>]*?)/?>", text):
                    m = re.search(r'\bname="([^"]+)"', attrs)
                    if not m or ":" in m.group(1):
                        continue
                    t = re.search(r'\btype="(\w+)"', attrs)
                    if tag == "item" and t:
                        found.add((t.group(1), m.group(1)))
                        if t.group(1) == "id":
                            declared.add(m.group(1))
                    elif tag in VALUE_TAGS:
                        found.add((VALUE_TAGS[tag], m.group(1)))
            else:
                found.add((kind, name.split(".")[0]))
                if name.endswith(".xml"):
                    for i in re.findall(r'"@\+id/(\w+)"', open(path, encoding="utf-8").read()):
                        found.add(("id", i))
    return found

def main():
    ids, missing, lines = r_ids(), [], []
    for kind, name in sorted(defined()):
        rid = ids.get((kind, name.replace(".", "_")))
        if rid is None:
            missing.append(f"{kind}/{name}")
            continue
        if kind == "id" and name not in declared:
            lines.append(f'    <item type="id" name="{name}"/>')
        lines.append(f'    <public type="{kind}" name="{name}" id="{rid}"/>')
    if missing:
        sys.exit("res/ defines resources that R.java lacks: " + ", ".join(missing))
    text = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Written by tools/public_xml.py -->\n<resources>\n" \
        + "\n".join(lines) + "\n</resources>\n"
    if not os.path.exists(OUT) or open(OUT, encoding="utf-8").read() != text:
        open(OUT, "w", encoding="utf-8").write(text)

if __name__ == "__main__":
    main()
