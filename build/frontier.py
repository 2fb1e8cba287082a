#!/usr/bin/env python3
"""Developer tool: compiles every Java file of src/main/java at once (left-out ones too, less the
R fragments and A.2 files), against the classes the last Maven build made (AARs, Kotlin), and
prints what each file lacks on its own: the files with the fewest errors, and the missing
classes and members that most files wait on. Run `mvn -o -q -B compile` first."""
import os, re, subprocess, collections, sys, glob
os.chdir(os.path.join(os.path.dirname(__file__), '..'))
subprocess.run(['mvn', '-o', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], capture_output=True)
cp = 'target/classes:' + open('target/cp.txt').read().strip()
srcs = [f for f in glob.glob('src/main/java/**/*.java', recursive=True) if '/R$' not in f and '.2.' not in f]
srcs += glob.glob('target/generated-sources/r/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True)
open('target/frontier-srcs.txt', 'w').write('\n'.join(srcs))
os.makedirs('target/frontier-out', exist_ok=True)
out = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-proc:none',
                      '-encoding', 'UTF-8', '--release', '17', '-cp', cp, '-d', 'target/frontier-out', '@target/frontier-srcs.txt'],
                     capture_output=True, text=True).stderr
open('target/frontier.log', 'w').write(out)
per = collections.Counter(); sym = collections.Counter(); symfiles = collections.defaultdict(set)
lines = out.splitlines()
for i, l in enumerate(lines):
    m = re.match(r'(src/main/java/\S+?\.java):\d+: error: (.*)', l)
    if not m: continue
    f = m.group(1)[len('src/main/java/'):]; per[f] += 1
    for j in range(i + 1, min(i + 6, len(lines))):
        s = re.match(r'\s+symbol:\s+(.*)', lines[j])
        if s:
            loc = ''
            for k in range(j + 1, min(j + 3, len(lines))):
                lm = re.match(r'\s+location:\s+(?:class|interface|variable \S+ of type)\s+(\S+)', lines[k])
                if lm: loc = lm.group(1).split('.')[-1]; break
            key = s.group(1) + ((' in ' + loc) if loc and not s.group(1).startswith('class') else '')
            sym[key] += 1; symfiles[key].add(f); break
lo = set(l.split('#')[0].strip() for l in open('build/left-out.txt') if l.strip() and not l.startswith('#'))
n = int(sys.argv[1]) if len(sys.argv) > 1 else 60
print('== left-out Java files by their own error count (0 = only waits on others):')
zero = [f for f in lo if f.endswith('.java') and per[f] == 0 and '/R$' not in f and '.2.' not in f]
print('  no own errors:', len(zero))
for f, c in sorted(((f, per[f]) for f in lo if f.endswith('.java') and per[f]), key=lambda x: x[1])[:n]:
    print('  %4d %s' % (c, f))
print('== missing symbols by number of files:')
for k, v in sorted(symfiles.items(), key=lambda x: -len(x[1]))[:n]:
    print('  %4d files %5d uses  %s' % (len(v), sym[k], k))
