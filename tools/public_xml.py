#!/usr/bin/env python3
"""Pins every resource that exists to its value in R.java, so that aapt gives it the same id.

Usage: public_xml.py R.java APP_RES_DIR [LIBRARY_RES_DIR ...]
Writes APP_RES_DIR/values/public.xml and APP_RES_DIR/values/ids.xml (every id of R.java is defined there).
R.java is the one source of the numbers; a resource that R.java names but no res folder defines is left out.
"""
import glob
import os
import re
import sys
from xml.sax.saxutils import quoteattr

FILE_TYPES = {'anim', 'animator', 'drawable', 'layout', 'raw', 'xml', 'menu', 'color'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'bool': 'bool', 'integer': 'integer'}


def read_r(path):
    entries, kind = [], None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+)', line)
        if m and kind:
            entries.append((kind, m.group(1), m.group(2)))
    return entries


def defined(res_dirs):
    names = {}
    for res in res_dirs:
        for folder in glob.glob(os.path.join(res, '*')):
            kind = os.path.basename(folder).split('-')[0]
            if kind in FILE_TYPES:
                for f in os.listdir(folder):
                    name = f.split('.')[0]
                    names[(kind, name)] = name
            if kind == 'values':
                for f in glob.glob(os.path.join(folder, '*.xml')):
                    if os.path.basename(f) in ('public.xml', 'ids.xml'):
                        continue
                    text = open(f, encoding='utf-8').read()
                    for tag, name in re.findall(r'<([\w-]+)\s+name="([^"]+)"', text):
                        if tag == 'item':
                            continue
                        kind = VALUE_TAGS.get(tag)
                        if kind and not name.startswith('android:'):
                            names[(kind, name.replace('.', '_'))] = name
                    for kind, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                        names[(kind, name)] = name
    return names


def main():
    r_java, app_res, lib_res = sys.argv[1], sys.argv[2], sys.argv[3:]
    entries = read_r(r_java)
    names = defined([app_res] + lib_res)
    values = os.path.join(app_res, 'values')
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, 'ids.xml'), 'w', encoding='utf-8') as ids:
        ids.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name, _ in entries:
            if kind == 'id':
                ids.write('    <item type="id" name=%s/>\n' % quoteattr(name))
        ids.write('</resources>\n')
    with open(os.path.join(values, 'public.xml'), 'w', encoding='utf-8') as public:
        public.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name, value in entries:
            real = name if kind == 'id' else names.get((kind, name))
            if real:
                public.write('    <public type="%s" name=%s id="%s"/>\n' % (kind, quoteattr(real), value))
        public.write('</resources>\n')


if __name__ == '__main__':
    main()
