#!/usr/bin/env python3
"""Adds resources to R.java in the next free slot of their type (R.java is the one source of the numbers).

Usage: r_add.py TYPE NAME [NAME ...]      e.g. r_add.py layout activity_answer
A name R.java already holds is left as it is. Types R.java lacks get the slot aapt would give them.
"""
import fcntl
import os
import re
import sys

R_JAVA = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src/main/java/com/obrovel/mzwd/R.java')
NEW_TYPES = {'layout': 0x03, 'raw': 0x06, 'xml': 0x07, 'string': 0x0c, 'style': 0x0d, 'menu': 0x0e, 'bool': 0x0f,
             'integer': 0x10}


def main():
    kind, names = sys.argv[1], sys.argv[2:]
    with open(R_JAVA, 'r+', encoding='utf-8') as f:
        fcntl.flock(f, fcntl.LOCK_EX)
        lines = f.read().split('\n')
        start = next((i for i, l in enumerate(lines) if re.match(r'\s*public static final class %s \{' % kind, l)), None)
        if start is None:
            end = max(i for i, l in enumerate(lines) if l.strip() == '}')
            lines[end:end] = ['    public static final class %s {' % kind, '    }', '']
            start = end
        end = next(i for i in range(start + 1, len(lines)) if re.match(r'\s*}\s*;?\s*$', lines[i]))
        body = lines[start + 1:end]
        values = [int(v, 16) for v in re.findall(r'=\s*0x([0-9a-fA-F]+)', '\n'.join(body))]
        have = set(re.findall(r'int (\w+)\s*=', '\n'.join(body)))
        nxt = max(values) + 1 if values else 0x7f000000 | NEW_TYPES[kind] << 16
        added = []
        for name in names:
            if name not in have:
                added.append('        public static final int %s = 0x%08x;' % (name, nxt))
                have.add(name)
                nxt += 1
        lines[end:end] = added
        f.seek(0)
        f.write('\n'.join(lines))
        f.truncate()
    for line in added:
        print(line.strip())


if __name__ == '__main__':
    main()
