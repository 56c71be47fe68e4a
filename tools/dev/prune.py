# prune.py EXCLUDES_FILE KT_FILE: rewrites the three component interfaces from their full versions, leaving out the
# inject methods whose target class doesn't compile; prints what was left out.
import re, sys, os
sys.path.insert(0, '/work/tools/p3')
ROOT = os.environ.get('ROOT', '/work/main')
ex = set(l.strip() for l in open(sys.argv[1]) if l.strip())
kt = set(l.strip().replace(ROOT + '/', '') for l in open(sys.argv[2]) if l.strip()) if len(sys.argv) > 2 else set()
import glob
paths = {}
for p in glob.glob(ROOT + '/src/main/java/**/*.java', recursive=True) + glob.glob(ROOT + '/src/main/java/**/*.kt', recursive=True):
    paths.setdefault(os.path.basename(p).split('.')[0], p.replace(ROOT + '/', ''))
dropped = []
for name in ('AppComponent', 'ActivityComponent', 'FragmentComponent'):
    src = open(os.environ.get('FULL', '/work/tools/p3/full') + '/%s.java' % name).read()
    def ok(t):
        o = t.split('.')[0]
        p = paths.get(o)
        if p is None: return False
        if p.endswith('.kt'): return p in kt
        return p not in ex
    keep = src
    for m in re.finditer(r'(\n(?:    /\*\*(?:(?!\*/).)*\*/\n)?    void inject\(([\w.]+) target\);\n)', src, re.S):
        if not ok(m.group(2)):
            keep = keep.replace(m.group(1), '\n', 1); dropped.append(m.group(2))
            o = m.group(2).split('.')[0]
            if not re.search(r'\b' + o + r'\b', keep.split('public interface')[1]):
                keep = re.sub(r'import [\w.]+\.' + o + ';\n', '', keep)
    keep = re.sub(r'\n{3,}', '\n\n', keep)
    open(ROOT + '/src/main/java/co/sylavik/app/di/%s.java' % name, 'w').write(keep)
print('left out of the components:', ' '.join(dropped))
