#!/usr/bin/env python3
"""Developer tool: for the given classes, lists the left-out files they need (by the class names
their sources name, followed through left-out files), each with its own error count from the last
`build/frontier.py` run. Usage: python3 build/needs.py SelectAlbumActivity [more ...]"""
import os, re, sys, collections
os.chdir(os.path.join(os.path.dirname(__file__), '..'))
lo = [l.split('#')[0].strip() for l in open('build/left-out.txt') if l.strip() and not l.startswith('#')]
byname = collections.defaultdict(list)
for f in lo:
    b = os.path.basename(f).split('.')[0]
    byname[b].append(f)
own = collections.Counter()
for l in open('target/frontier.log', errors='replace'):
    m = re.match(r'src/main/java/(\S+?\.java):\d+: error', l)
    if m: own[m.group(1)] += 1
def deps_of(f):
    """Left-out files that f names outside comments, resolved as javac would: same package,
    an import of the class, or an import of its package."""
    t = open('src/main/java/' + f, errors='replace').read()
    t = re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])\'', ' ', t, flags=re.S)
    pkg = os.path.dirname(f).replace('/', '.')
    imports = set(re.findall(r'^import\s+(?:static\s+)?([\w.$]+(?:\.\*)?)\s*;?', t, re.M))
    # a single-type import of another package's class shadows a same-package class of that name
    shadowed = {i.rsplit('.', 1)[1] for i in imports if not i.endswith('.*') and '.' in i}
    # and so does a type declared in the file itself
    shadowed |= set(re.findall(r'(?<![\w.])(?:class|interface|enum|record|object)\s+([A-Za-z_][\w$]*)', t)[1:])
    body = re.sub(r'^import\s[^\n]*', '', t, flags=re.M)
    out = set()
    # simple names only (not the tail of a qualified name such as kotlin.text.X or Outer.Inner)
    names = set(re.findall(r'(?<![\w.$])[A-Za-z_][\w$]*', body))
    names |= {i.rsplit('.', 1)[1] for i in imports if not i.endswith('.*') and '.' in i}
    for n in names:
        for g in byname.get(n, ()):
            gp = os.path.dirname(g).replace('/', '.')
            if g != f and ((gp == pkg and (n not in shadowed or gp + '.' + n in imports))
                           or gp + '.' + n in imports or gp + '.*' in imports):
                out.add(g)
    for q, n in set(re.findall(r'\b((?:com\.bravazo\.\w+(?:\.[a-z]\w*)*)|unnamed)\.([A-Z]\w*)', body)):
        for g in byname.get(n, ()):
            if g != f and os.path.dirname(g).replace('/', '.') == q:
                out.add(g)
    return out
seen, todo = {}, [g for n in sys.argv[1:] for g in byname.get(n, ())]
while todo:
    f = todo.pop()
    if f in seen: continue
    if not os.path.exists('src/main/java/' + f): seen[f] = set(); continue
    seen[f] = deps_of(f)
    todo += seen[f]
for f in sorted(seen, key=lambda f: own[f]):
    print('%4d %-55s needs %d' % (own[f], f, len(seen[f])))
print(len(seen), 'left-out files needed')
indeg = collections.Counter(d for f in seen for d in seen[f])
print('== most needed within this set (users, own errors):')
for f, c in indeg.most_common(40):
    print('%4d %4d %s' % (c, own[f], f))
