#!/usr/bin/env python3
"""Writes public.xml: each resource that res/ defines and R$*.java lists keeps the id R$*.java gives it.

attr and anim are left out: aapt1 gives attr the first type id (0x7f01), which R$anim holds.
Usage: public_ids.py <folder of R$*.java> <res folder>  (public.xml on stdout)
"""
import os, re, sys

table_dir, res = sys.argv[1], sys.argv[2]
defined = {}  # (type, field name) -> resource name
layout_ids = set()  # ids that only a layout's @+id defines: aapt1 reads public.xml before layouts
for folder in os.listdir(res):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        if kind != "values":
            defined[(kind, name.split(".")[0])] = name.split(".")[0]
        if name.endswith(".xml"):
            text = open(path, encoding="utf-8").read()
            if kind != "values":
                layout_ids.update(re.findall(r'@\+id/(\w+)', text))
            if kind == "values":
                for tag, attrs in re.findall(r'<(\w[\w-]*)\s([^>]*?)/?>', text):
                    name_m = re.search(r'\bname="([^"]+)"', attrs)
                    if not name_m:
                        continue
                    type_m = re.search(r'\btype="([^"]+)"', attrs)
                    kind2 = type_m.group(1) if tag == "item" and type_m else tag
                    kind2 = {"string-array": "array", "integer-array": "array", "declare-styleable": "styleable"}.get(kind2, kind2)
                    defined[(kind2, name_m.group(1).replace(".", "_"))] = name_m.group(1)

lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for i in sorted(layout_ids):
    if ("id", i) not in defined:
        lines.append(f'    <item type="id" name="{i}"/>')
        defined[("id", i)] = i
for table in sorted(os.listdir(table_dir)):
    m = re.match(r"R\$(\w+)\.java$", table)
    if not m or m.group(1) in ("attr", "anim", "styleable"):
        continue
    kind = m.group(1)
    text = open(os.path.join(table_dir, table), encoding="utf-8").read()
    for field, value in re.findall(r"static final int (\w+) = (-?\d+);", text):
        if (kind, field) in defined:
            lines.append(f'    <public type="{kind}" name="{defined[(kind, field)]}" id="0x{int(value) & 0xffffffff:08x}"/>')
lines.append("</resources>")
print("\n".join(lines))
