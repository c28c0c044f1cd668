#!/usr/bin/env python3
"""Copies each unpacked AAR's res/ into OUT/<aar>/res with the changes Debian's aapt v1 (API 29) needs.

Usage: resfix.py AAR_DIR OUT_DIR KNOWN_ANDROID_ATTRS_FILE
- <id name=x/> becomes <item type="id" name=x/>; <macro> is inlined and removed; <overlayable> is removed;
- a dimen holding a fraction becomes <item type="dimen" format="fraction">;
- "@id/x" becomes "@+id/x" in layouts and other XML;
- format= is dropped from <attr name="android:X"/> inside styleables;
- styleable entries, style items and XML attributes naming android attrs unknown to API 29 are dropped;
- folders qualified -v30 and above are dropped; what is defined only there gets a placeholder value.
"""
import os, re, sys, shutil
import xml.etree.ElementTree as ET

aar_dir, out_dir, known_file = sys.argv[1:4]
known = set(open(known_file).read().split())
API_RE = re.compile(r"-v(\d+)(?=-|$)")


def api_of(folder):
    m = API_RE.search(folder)
    return int(m.group(1)) if m else 0


def android_ok(name):
    return not name.startswith("android:") or name[8:] in known


ANDROID_ATTR_IN_XML = re.compile(r'\s+android:([A-Za-z_]+)="[^"]*"')


def fix_xml_text(text):
    text = re.sub(r'"@id/', '"@+id/', text)
    text = re.sub(r">@id/", ">@+id/", text)
    return ANDROID_ATTR_IN_XML.sub(lambda m: m.group(0) if m.group(1) in known else "", text)


def fix_values(path, macros):
    ET.register_namespace("tools", "http://schemas.android.com/tools")
    ET.register_namespace("xliff", "urn:oasis:names:tc:xliff:document:1.2")
    tree = ET.parse(path)
    root = tree.getroot()
    for el in list(root):
        tag = el.tag
        if tag in ("macro", "overlayable", "public", "staging-public-group", "staging-public-group-final"):
            root.remove(el)
            continue
        if tag == "id":
            el.tag = "item"
            el.set("type", "id")
            el.text = None
        if tag == "dimen" and el.text and el.text.strip().endswith("%"):
            el.tag = "item"
            el.set("type", "dimen")
            el.set("format", "fraction")
        if tag == "declare-styleable":
            for a in list(el):
                n = a.get("name", "")
                if not android_ok(n):
                    el.remove(a)
                elif n.startswith("android:") and "format" in a.attrib:
                    del a.attrib["format"]
        if tag == "style":
            for it in list(el):
                if not android_ok(it.get("name", "")):
                    el.remove(it)
        for sub in el.iter():
            if sub.text and "@macro/" in sub.text:
                sub.text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), sub.text)
    tree.write(path, encoding="utf-8", xml_declaration=True)


def collect_macros(res):
    macros = {}
    for folder in os.listdir(res):
        if not folder.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res, folder)):
            try:
                for el in ET.parse(os.path.join(res, folder, f)).getroot():
                    if el.tag == "macro":
                        macros[el.get("name")] = (el.text or "").strip()
            except ET.ParseError:
                pass
    return macros


def defined(res, folder_filter):
    """(type, name) of every resource defined in folders that pass the filter."""
    out = set()
    for folder in os.listdir(res):
        if not folder_filter(folder):
            continue
        base = folder.split("-")[0]
        for f in os.listdir(os.path.join(res, folder)):
            if base == "values":
                try:
                    for el in ET.parse(os.path.join(res, folder, f)).getroot():
                        t = el.get("type") if el.tag == "item" else el.tag
                        if el.tag == "string-array" or el.tag == "integer-array":
                            t = "array"
                        if el.get("name"):
                            out.add((t, el.get("name")))
                except ET.ParseError:
                    pass
            else:
                out.add((base, f.split(".")[0]))
    return out


PLACEHOLDER = {"color": "#FF808080", "dimen": "0dp", "string": "", "bool": "false", "integer": "0"}


def main():
    os.makedirs(out_dir, exist_ok=True)
    for aar in sorted(os.listdir(aar_dir)):
        res = os.path.join(aar_dir, aar, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dst = os.path.join(out_dir, aar, "res")
        if os.path.isdir(dst):
            shutil.rmtree(dst)
        macros = collect_macros(res)
        for _ in range(5):  # macros may name macros
            macros = {k: re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
                      for k, v in macros.items()}
        for folder in os.listdir(res):
            if api_of(folder) >= 30:
                continue
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            for f in os.listdir(os.path.join(res, folder)):
                src, out = os.path.join(res, folder, f), os.path.join(dst, folder, f)
                if f.endswith(".xml"):
                    with open(src, encoding="utf-8") as fh:
                        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), fh.read())
                        text = fix_xml_text(text) if not folder.startswith("values") else text
                    with open(out, "w", encoding="utf-8") as fh:
                        fh.write(text)
                    if folder.startswith("values"):
                        fix_values(out, macros)
                else:
                    shutil.copyfile(src, out)
        only_new = defined(res, lambda f: api_of(f) >= 30) - defined(res, lambda f: api_of(f) < 30)
        if only_new:
            os.makedirs(os.path.join(dst, "values"), exist_ok=True)
            lines = []
            for t, n in sorted(only_new):
                if t in PLACEHOLDER:
                    lines.append(f'  <item type="{t}" name="{n}">{PLACEHOLDER[t]}</item>')
                elif t in ("style",):
                    lines.append(f'  <style name="{n}"/>')
                elif t in ("drawable", "layout", "anim", "animator", "interpolator", "xml", "font", "color-state"):
                    lines.append(f'  <item type="{t}" name="{n}">@android:color/transparent</item>' if t == "drawable"
                                 else f'<!-- {t}/{n} only in v30+ -->')
                else:
                    lines.append(f'<!-- {t}/{n} only in v30+ -->')
            with open(os.path.join(dst, "values", "zz_v30_placeholders.xml"), "w") as fh:
                fh.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + "\n".join(lines) + "\n</resources>\n")


main()
