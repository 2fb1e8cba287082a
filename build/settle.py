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
retried = -1
for rnd in range(100):
    out = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True).stdout
    bad = set()
    for m in re.finditer(r'(?:file://)?' + re.escape(APP) + r'([^:\s\[]+\.(?:java|kt))', out):
        if re.search(r'ERROR|e: ', out[max(0, m.start()-40):m.start()]):
            bad.add(m.group(1))
    if 'BUILD SUCCESS' in out:
        left = [l for l in read() if l and not l.startswith('#')]
        print('compiles; left out:', len(left), flush=True)
        if '--retry' not in sys.argv or retried == len(left):
            break
        # Files that fail only together (a cycle) never come back one by one: put back every
        # automatic entry whose own errors are none (build/frontier.py) and every Kotlin file,
        # then settle again, until the count stops falling.
        retried = len(left)
        subprocess.run(['python3', 'build/frontier.py', '0'], capture_output=True)
        own = set(re.findall(r'src/main/java/(\S+?\.java):\d+: error', open('target/frontier.log', errors='replace').read()))
        lines = read()
        auto = lines.index(HEAD)
        lines = lines[:auto + 1] + [l for l in lines[auto + 1:] if l.endswith('.java') and l in own]
        open(LIST, 'w').write('\n'.join(lines) + '\n')
        continue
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
