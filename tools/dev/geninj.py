# Generates or completes Dagger-style X_MembersInjector classes for every class with @Inject fields.
import re, os, sys
ROOT = os.environ.get('ROOT', '.') + '/src/main/java'
def fields_of(src, kt):
    out = []
    if kt:
        for m in re.finditer(r'@Inject\s+(?:@field:Named\("[^"]+"\)\s*)?(?:(?:lateinit|internal|public)\s+)*var\s+(\w+)\s*:\s*([\w.<>, ?]+)', src):
            out.append((m.group(1), m.group(2).strip(), None))
    else:
        for m in re.finditer(r'@Inject\s*(@Named\("([^"]+)"\)\s*)?(?:(?:public|protected|transient)\s+)*([\w.<>, ?]+?)\s+(\w+)\s*;', src):
            out.append((m.group(4), m.group(3).strip(), m.group(2)))
    return out
def imports_of(src):
    return re.findall(r'^import ([\w.]+);?$', src, re.M)
def cap(s): return s[0].upper() + s[1:]
def classname(path, src):
    return os.path.basename(path).split('.')[0]
made = []
for root, ds, fs in os.walk(ROOT):
    for f in fs:
        if not (f.endswith('.java') or f.endswith('.kt')) or 'MembersInjector' in f or '$' in f:
            continue
        p = os.path.join(root, f); src = open(p).read()
        if '@Inject' not in src: continue
        kt = f.endswith('.kt')
        fl = fields_of(src, kt)
        if not fl: continue
        cls = classname(p, src)
        pkg = re.search(r'^package ([\w.]+)', src, re.M).group(1)
        inj = os.path.join(root, cls + '_MembersInjector.java')
        if kt:
            fl = [(n, t.replace('?', ''), q) for n, t, q in fl]
        imps = sorted(set(i for i in imports_of(src) if not i.startswith('kotlin')))
        def ktype(t):
            # Kotlin Lazy of dagger is written dagger.Lazy<...>; map kotlin names
            return t.replace('Boolean', 'Boolean')
        if os.path.exists(inj):
            s = open(inj).read()
            if 'injectMembers' in s: continue
            # complete: provider fields + ctor + injectMembers, from the static injectX methods
            meths = re.findall(r'public static void (inject\w+)\(\s*' + cls + r'\s+instance,\s*([\w.<>, ?]+?)\s+(\w+)\)', s, re.S)
            if not meths: print('no static injectors in', inj); continue
            body = []
            def ptc(t):
                t = ' '.join(t.split()); m = re.match(r'(?:dagger\.)?Lazy<(.*)>$', t)
                return m.group(1) if m else t
            body += ['  private final Provider<%s> %sProvider;' % (ptc(t), n) for _, t, n in meths]
            body += ['', '  public %s_MembersInjector(%s) {' % (cls, ', '.join('Provider<%s> %sProvider' % (ptc(t), n) for _, t, n in meths))]
            body += ['    this.%sProvider = %sProvider;' % (n, n) for _, t, n in meths]
            body += ['  }', '', '  @Override', '  public void injectMembers(%s instance) {' % cls]
            for m, t, n in meths:
                if ' '.join(t.split()).startswith('Lazy<'):
                    body.append('    %s(instance, DoubleCheck.lazy(%sProvider));' % (m, n))
                else:
                    body.append('    %s(instance, %sProvider.get());' % (m, n))
            body += ['  }', '']
            i = s.index('{', s.index('class ' + cls + '_MembersInjector')) + 1
            s = s[:i] + '\n' + '\n'.join(body) + s[i:]
            # drop a no-arg constructor if there was one
            s = re.sub(r'\n  public ' + cls + r'_MembersInjector\(\) \{\}\n', '\n', s)
            add = ['javax.inject.Provider'] + (['dagger.internal.DoubleCheck'] if 'DoubleCheck.lazy' in s else [])
            for a in add:
                if 'import ' + a + ';' not in s:
                    s = s.replace('import dagger.MembersInjector;', 'import dagger.MembersInjector;\nimport ' + a + ';', 1)
            open(inj, 'w').write(s); made.append('completed ' + inj)
            continue
        lines = ['package %s;' % pkg, '']
        used = set(w for _, t, _ in fl for w in re.findall(r'[A-Za-z_]\w*', t))
        lines += ['import %s;' % i for i in imps if i.split('.')[-1] in used and i.split('.')[-1] != 'Lazy']
        if any(t.startswith('Lazy<') for _, t, _ in fl): lines.append('import dagger.Lazy;')
        lines += ['import dagger.MembersInjector;', 'import javax.inject.Provider;']
        if any(t.startswith('Lazy<') or t.startswith('dagger.Lazy<') for _, t, _ in fl):
            lines.append('import dagger.internal.DoubleCheck;')
        lines += ['', 'public final class %s_MembersInjector implements MembersInjector<%s> {' % (cls, cls)]
        def pt(t):
            m = re.match(r'(?:dagger\.)?Lazy<(.*)>$', t)
            return m.group(1) if m else t
        lines += ['  private final Provider<%s> %sProvider;' % (pt(t), n) for n, t, q in fl]
        lines += ['', '  public %s_MembersInjector(%s) {' % (cls, ', '.join('Provider<%s> %sProvider' % (pt(t), n) for n, t, q in fl))]
        lines += ['    this.%sProvider = %sProvider;' % (n, n) for n, t, q in fl]
        lines += ['  }', '', '  @Override', '  public void injectMembers(%s instance) {' % cls]
        for n, t, q in fl:
            if t.startswith('Lazy<') or t.startswith('dagger.Lazy<'):
                lines.append('    inject%s(instance, DoubleCheck.lazy(%sProvider));' % (cap(n), n))
            else:
                lines.append('    inject%s(instance, %sProvider.get());' % (cap(n), n))
        lines.append('  }')
        for n, t, q in fl:
            lines += ['', '  public static void inject%s(%s instance, %s %s) {' % (cap(n), cls, t, n),
                      '    instance.%s = %s;' % (n, n), '  }']
        lines += ['}', '']
        open(inj, 'w').write('\n'.join(lines)); made.append('created ' + inj)
print('\n'.join(made)); print(len(made))
