#!/usr/bin/env python3
"""Developer tool: for the given classes, lists the left-out files they need (by the class names
their sources name, followed through left-out files), each with its own error count from the last
`build/frontier.py` run. Usage: python3 build/needs.py SelectAlbumActivity [more ...]"""
import os, re, sys, collections
os.chdir(os.path.join(os.path.dirname(__file__), '..'))
lo = [l.strip() for l in open('build/left-out.txt') if l.strip() and not l.startswith('#')]
byname = {}
for f in lo:
    b = os.path.basename(f).split('.')[0]
    if '$' not in b: byname.setdefault(b, f)
own = collections.Counter()
for l in open('target/frontier.log', errors='replace'):
    m = re.match(r'src/main/java/(\S+?\.java):\d+: error', l)
    if m: own[m.group(1)] += 1
seen, todo = {}, [byname[n] for n in sys.argv[1:] if n in byname]
while todo:
    f = todo.pop()
    if f in seen: continue
    if not os.path.exists('src/main/java/' + f): seen[f] = set(); continue
    t = open('src/main/java/' + f, errors='replace').read()
    deps = {byname[n] for n in set(re.findall(r'\b[A-Z]\w+\b', t)) if n in byname and byname[n] != f}
    seen[f] = deps
    todo += deps
for f in sorted(seen, key=lambda f: own[f]):
    print('%4d %-55s needs %d' % (own[f], f, len(seen[f])))
print(len(seen), 'left-out files needed')
indeg = collections.Counter(d for f in seen for d in seen[f])
print('== most needed within this set (users, own errors):')
for f, c in indeg.most_common(40):
    print('%4d %4d %s' % (c, own[f], f))
