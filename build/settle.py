#!/usr/bin/env python3
"""Developer tool: compiles with Maven, adds each source file that fails to build/left-out.txt
(under the heading '# failing to compile'), and repeats until the build compiles.
Run it after adding code, then shorten the list by hand where files now compile:
  python3 build/settle.py            # add failing files
  python3 build/settle.py --retry    # first drop the automatic entries, then settle again"""
import re, subprocess, sys, os
os.chdir(os.path.join(os.path.dirname(__file__), '..'))
LIST = 'build/left-out.txt'
HEAD = '# failing to compile (added by build/settle.py): each waits on a missing class or member'
APP = os.path.abspath('target/generated-sources/app') + '/'

def read():
    lines = open(LIST).read().splitlines()
    if HEAD not in lines:
        lines += ['', HEAD]
    return lines

lines = read()
if '--retry' in sys.argv:
    lines = lines[:lines.index(HEAD) + 1]
    open(LIST, 'w').write('\n'.join(lines) + '\n')
for rnd in range(100):
    out = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True).stdout
    bad = set()
    for m in re.finditer(r'(?:file://)?' + re.escape(APP) + r'([^:\s\[]+\.(?:java|kt))', out):
        if re.search(r'ERROR|e: ', out[max(0, m.start()-40):m.start()]):
            bad.add(m.group(1))
    if 'BUILD SUCCESS' in out:
        print('compiles; left out:', len([l for l in read() if l and not l.startswith('#')]))
        break
    if not bad:
        print(out[-4000:]); sys.exit(1)
    lines = read()
    have = set(lines)
    lines += sorted(b for b in bad if b not in have)
    open(LIST, 'w').write('\n'.join(lines) + '\n')
    print('round', rnd, 'left out', len(bad), 'more', flush=True)

# README.md mirrors the list between its markers: each heading of the list is a group and its reason
BEGIN, END = '<!-- left-out list: build/settle.py writes this -->', '<!-- end of left-out list -->'
readme = open('README.md').read()
if BEGIN in readme:
    body = []
    for l in open(LIST).read().splitlines():
        if l.startswith('# '):
            body += ['', '**' + l[2:] + '**', '']
        elif l.strip():
            body.append('- `' + l.split('#')[0].strip() + '`' + (' ' + l.split('#', 1)[1].strip() if '#' in l else ''))
    head, rest = readme.split(BEGIN, 1)
    open('README.md', 'w').write(head + BEGIN + '\n' + '\n'.join(body) + '\n' + END + rest.split(END, 1)[1])
