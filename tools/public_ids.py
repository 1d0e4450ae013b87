#!/usr/bin/env python3
"""Writes public.xml (and ids.xml) so that aapt gives every resource that is defined and that one of
the tree's R.java files names the id that file gives it.

usage: public_ids.py <R.txt of a first aapt pass> <out values dir> <R.java>... -- <res dir>...

aapt1 insists that attr is the package's first type (0x7f01): it aborts with "First type is not attr!"
otherwise. The original build put anim at 0x7f01 and attr at 0x7f04, so neither type is pinned: aapt
numbers them itself (the code reads no R.anim or R.attr value; see README).
"""
import glob
import re
import sys

UNPINNED = {"attr", "anim"}


def r_java(path):
    ids, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static int (\w+)\s*=\s*(-?\w+)\s*;", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def main():
    symbols, out = sys.argv[1], sys.argv[2]
    split = sys.argv.index("--")
    wanted = {}
    for path in sys.argv[3:split]:
        wanted.update(r_java(path))
    # R names a style "Base.Theme.X" as Base_Theme_X: find the real names with dots.
    dotted = {}
    for res in sys.argv[split + 1:]:
        for path in glob.glob(res + "/values*/*.xml"):
            for name in re.findall(r'name="([^"]*\.[^"]*)"', open(path, encoding="utf-8").read()):
                dotted[name.replace(".", "_")] = name
    defined = set()
    for line in open(symbols, encoding="utf-8"):
        parts = line.split()
        if len(parts) >= 3 and parts[1] != "styleable":
            defined.add((parts[1], parts[2]))
    pins = sorted((k, v) for k, v in wanted.items() if k in defined and k[0] not in UNPINNED)
    with open(out + "/public.xml", "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), value in pins:
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, dotted.get(name, name), value))
        f.write("</resources>\n")
    with open(out + "/ids.xml", "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), _ in pins:
            if kind == "id":
                f.write('    <item type="id" name="%s"/>\n' % name)
        f.write("</resources>\n")


if __name__ == "__main__":
    main()
