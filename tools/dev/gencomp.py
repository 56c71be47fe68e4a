# Generates co/sylavik/app/di/DaggerAppComponent.java from the modules, the component interfaces, the
# MembersInjectors and a table of bindings that no module provides.
import re, os, sys, glob
ROOT = os.environ.get('ROOT', '.') + '/src/main/java'
STUBS = os.environ.get('ROOT', '.') + '/stubs'

def strip_comments(s):
    s = re.sub(r'/\*.*?\*/', '', s, flags=re.S)
    return re.sub(r'//[^\n]*', '', s)

def split_params(p):
    out, depth, cur = [], 0, ''
    for ch in p:
        if ch == '<': depth += 1
        if ch == '>': depth -= 1
        if ch == ',' and depth == 0:
            out.append(cur); cur = ''
        else:
            cur += ch
    if cur.strip(): out.append(cur)
    res = []
    for x in out:
        x = ' '.join(x.replace('final ', '').split())
        t, n = x.rsplit(' ', 1)
        res.append((t.replace(' ', ''), n))
    return res

# all classes: simple name -> (fqn, path)
classes = {}
for base in (ROOT, STUBS):
    for p in glob.glob(base + '/**/*.java', recursive=True) + glob.glob(base + '/**/*.kt', recursive=True):
        if re.search(r'\.\d\.java$', p): continue
        n = os.path.basename(p).split('.')[0]
        pkg = p[len(base) + 1:].rsplit('/', 1)[0].replace('/', '.')
        classes.setdefault(n, (pkg + '.' + n, p))

# module methods
modules = {}
providers = {}   # return type -> list of (module, method, static, params)
for p in glob.glob(ROOT + '/co/sylavik/app/**/*Module.java', recursive=True):
    mod = os.path.basename(p)[:-5]
    if mod in ('ActivityModule', 'FragmentModule', 'AbstractAppModule', 'AbstractActivityModule') and 'di/module' in p: continue
    s = strip_comments(open(p).read())
    for m in re.finditer(r'\n\s*((?:public|protected|static|final|\s)+)\s+([\w.<>, ?\[\]]+?)\s+(\w+)\s*\(([^)]*)\)\s*(?:throws [\w, ]+)?\{', s):
        mods_, ret, name, params = m.groups()
        if 'private' in mods_ or ret in ('void', 'return', 'new') or name in ('if', 'for', 'while', 'switch', 'catch'): continue
        if not re.match(r'(create|provide|bind|resolve)', name) and not (mod == 'AppModule' and name.startswith('get')): continue
        ret = ret.replace(' ', '')
        ps = split_params(params) if params.strip() else []
        providers.setdefault(ret, []).append((mod, name, 'static' in mods_, ps))
        modules.setdefault(mod, p)



# ---------------------------------------------------------------------------------------------
# Bindings no module provides, or that are chosen by the requesting parameter's name.
# value: Java expression; {T} / {T#name} = instance, {P:T} = Provider<T>, {L:T} = Lazy<T>
SB = lambda key, d: 'new StorableBoolean({KeyValueStorage#app}, "%s", %s)' % (key, d)
SI = lambda key, d: 'new StorableInteger({KeyValueStorage#app}, "%s", %s)' % (key, d)
SS = lambda key, d: 'new StorableString({KeyValueStorage#app}, "%s", %s)' % (key, d)
KV = lambda name: '{KeyValueStorageFactory}.create("%s")' % name
TABLE = {
    'Context': 'application', 'Application': 'application',
    'AppCompatActivity': 'ACT:activity',
    'KeyValueStorageFactory': 'new KeyValueStorageFactory({Database})',
    'KeyValueStorage#app': KV('app'), 'KeyValueStorage': KV('app'),
    'KeyValueStorage#appKeyValueStorage': KV('app'), 'KeyValueStorage#appPrefStorage': KV('app'),
    'KeyValueStorage#behaviourStorage': KV('behaviour'), 'KeyValueStorage#keyValueStorage@createBehaviourManager': KV('behaviour'),
    'KeyValueStorage#experimentsStorage': KV('experiments'), 'KeyValueStorage#featuresStorage': KV('features'),
    'KeyValueStorage#uiPrefStorage': KV('ui'), 'KeyValueStorage#userPrefStorage': KV('user'),
    'KeyValueStorage#remoteConfigCache': KV('remoteConfigCache'), 'KeyValueStorage#inAppMessagesStorage': KV('inAppMessages'),
    'KeyValueStorage#oldKeyValueStorage': KV('old'),
    'KeyValueStorage#keyValueStorage@createInteractionStorage': KV('interactions'),
    'KeyValueStorage#keyValueStorage@createCampaignStorage': KV('campaigns'),
    'KeyValueStorage#keyValueStorage@createEventCounterStorage': KV('eventCounter'),
    'KeyValueStorage#keyValueStorage@createVersionStorage': KV('version'),
    'SubKeyValueStorage': 'new SubKeyValueStorage({KeyValueStorage#app})',
    'SubKeyValueStorage#userSubKeyValueStorage': 'new SubKeyValueStorage({KeyValueStorage#userPrefStorage})',
    'UserStorage': 'new UserStorage({KeyValueStorage#userPrefStorage}, {JSONMapper})',
    'UiStorage': 'new UiStorage({KeyValueStorage#uiPrefStorage}, {JSONMapper})',
    'FeatureStorage': 'new FeatureStorage({KeyValueStorage#featuresStorage})',
    'ExperimentsStorage': 'new ExperimentsStorage({KeyValueStorage#experimentsStorage})',
    'JSONMapper': 'new GsonJSONMapper(new Gson())',
    'DeviceInfoProvider': 'new AndroidDeviceInfoProvider({Context})',
    'NetworkStatusWatcher': 'new AndroidNetworkStatusWatcher({Context})',
    'Store': 'new AndroidStoreImpl({FileStorage}, {DownloadApi})',
    'UserAuthManager': 'new UserAuthManagerImpl({UserStorage}, {UserApi}, {FileStorage}, {DownloadApi})',
    'DateTimeProvider.DateTimeFactory': 'new DateTimeProvider.DateTimeFactory()',
    'Repositories': 'new RepositoriesLazyLoaded(REPOS)',
    'OperationScheduler': 'new OperationPool(OPDEPS)',
    'ChallengesConfigProvider#localChallengesConfigProvider': 'MOD:LocalChallengesConfigProvider',
    'Map<Integer,Update>': 'UPDATES',
    'CampaignLoader#remoteCampaignContentLoader': 'M:createRemoteCampaignLoader',
    'CampaignLoader#rawCampaignContentLoader': 'M:createDefaultCampaignLoader',
    'CampaignLoader#localCampaignContentLoader': 'M:createLocalCampaignLoader',
    'InteractionLoader#remoteInteractionLoader': 'M:createRemoteInteractionLoader',
    'InteractionLoader#rawInteractionLoader': 'M:createInteractionLoader',
    'InteractionLoader#localInteractionLoader': 'M:createLocalInteractionLoader',
    'ShareConfigProvider': 'M:createRemoteShareConfigProvider', 'ShareConfigProvider#fallbackSharingConfigProvider': 'M:createLocalShareConfigProvider',
    'SphereDialogsConfigProvider': 'M:createRemoteSphereDialogsConfigProvider', 'SphereDialogsConfigProvider#fallbackProvider': 'M:createLocalSphereDialogsConfigProvider',
    'Analytics.Tree': 'M:bindFirebaseAnalyticsTree',
    'StringSupplier': '(StringSupplier) () -> "prod"',
    'BooleanSupplier': 'M:provideFalseSupplier',
    'BooleanSupplier#subscribeEnabled': 'M:provideFalseSupplier', 'BooleanSupplier#restoreEnabled': 'M:provideFalseSupplier',
    'LongSupplier': '(LongSupplier) () -> 43200L',
    'StorableBoolean#onboardingStorage': SB('onboardingCompleted', 'false'), 'StorableBoolean#onboardingCompleted': SB('onboardingCompleted', 'false'),
    'StorableBoolean#introCompleted': SB('introCompleted', 'false'),
    'StorableBoolean#pushEnabled': SB('pushEnabled', 'true'), 'StorableBoolean#pushEnabledStorable': SB('pushEnabled', 'true'),
    'StorableBoolean#soundEnabled': SB('soundEnabled', 'true'), 'StorableBoolean#soundsEnabled': SB('ritualSoundEnabled', 'true'),
    'StorableBoolean#vibrateEnabled': SB('vibrateEnabled', 'true'),
    'StorableBoolean#overlayEnabled': 'new StorableBoolean(new PreferencesKeyValueStorage({Context}), "floating_alarm_notification", true)', 'StorableBoolean#headEnabledStorage': SB('habitHeadsEnabled', 'true'),
    'StorableBoolean#muteStorage': SB('alarmMuted', 'false'), 'StorableBoolean#ttsEnabledStorage': SB('ttsEnabled', 'true'),
    'StorableBoolean#tutorialHiddenStorableBoolean': SB('tutorialHidden', 'false'),
    'StorableBoolean#dailyCallsOnLockedFeatureCounter': SB('dailyCallsOnLockedFeature', 'false'),
    'StorableBoolean#extendedLockStorable': SB('extendedLock', 'false'),
    'StorableBoolean#hasAlarmAnalyticsBeenSent': SB('alarmAnalyticsSent', 'false'),
    'StorableBoolean#mindfulSessionActivatedStorage': SB('mindfulSessionActivated', 'false'),
    'StorableBoolean#newPathActivated': SB('pathActivated', 'true'), 'StorableBoolean#pathActivated': SB('pathActivated', 'true'),
    'StorableBoolean#alarmPromptFlag': SB('alarmPromptShown', 'false'),
    'StorableBoolean#tutorialShown': SB('trainingTutorialShown', 'false'), 'StorableBoolean#welcomeShown': SB('trainingWelcomeShown', 'false'),
    'StorableBoolean#versionCode': SB('skillGoalProgressDefaultsRead', 'false'),
    'StorableBoolean#storableFlag': SB('congratShown', 'false'), 'StorableBoolean#ritualBubbleShown': SB('ritualBubbleShown', 'false'),
    'StorableBoolean#storableBoolean': SB('pathActivated', 'true'),
    'StorableBoolean#storableBoolean@HabitHeadsCheckBoxPreference': SB('habitHeadsEnabled', 'true'),
    'StorableInteger#versionCode': SI('versionCode', '0'), 'StorableInteger#versionCodeStorable': SI('versionCode', '0'),
    'StorableInteger#dayStartHour': SI('dayStartHour', '4'), 'StorableInteger#shownRitualCounter': SI('shownRitualCounter', '0'),
    'StorableInteger#snoozeCountStorage': SI('alarmSnoozeCount', '0'), 'StorableInteger#storableInteger': SI('dayStartHour', '4'),
    'StorableString#onboardingJourney': 'new StorableString({KeyValueStorage#userPrefStorage}, SubKeyValueStorage.buildKey(SkillManager.PREFS_NAME, "currentSkillTrack"), null)',
    'StorableString#userMetadataStorableString': SS('userMetadata', 'null'),
}

ACT_MODULES = {'ActivityModule', 'MainActivityModule', 'SkillLevelActivityModule', 'RitualDetailActivityModule',
               'EditRitualActivityModule', 'OnboardingActivityModule', 'SkillActivityModule', 'DeepLinkHandlerActivityModule'}
# ActivityModule's own file is in di/ and was skipped above: add its provide methods
s = strip_comments(open(ROOT + '/co/sylavik/app/di/ActivityModule.java').read())
for m in re.finditer(r'\n\s*((?:public|protected|static|final|\s)+)\s+([\w.<>, ?\[\]]+?)\s+(\w+)\s*\(([^)]*)\)\s*\{', s):
    mods_, ret, name, params = m.groups()
    if name[0].isupper() or 'static' not in mods_: continue
    providers.setdefault(ret.replace(' ', ''), []).append(('ActivityModule', name, True, split_params(params) if params.strip() else []))

def ctor_params(cls):
    if cls not in classes: return None
    fqn, p = classes[cls]
    src = strip_comments(open(p).read())
    short = cls.split('.')[-1]
    best = None
    for m in re.finditer(r'(?:public|protected|^|\s)\s*' + short + r'\s*\(([^)]*)\)\s*(?:throws [\w., ]+)?\{', src, re.M):
        ps = split_params(m.group(1)) if m.group(1).strip() else []
        if best is None or len(ps) > len(best): best = ps
    return best if best is not None else []

def implementer(iface):
    # XContract.Presenter -> class implementing it; X -> XImpl / AndroidX
    simple = iface.split('.')[-1]
    outer = iface.split('.')[0]
    cands = []
    for n, (fqn, p) in classes.items():
        if not p.endswith('.java') and not p.endswith('.kt'): continue
        try: src = open(p).read()
        except Exception: continue
        if re.search(r'(implements|extends)\s+[^{]*\b' + re.escape(iface) + r'\b', src) and re.search(r'\bclass ' + n + r'\b', src) and 'abstract class ' + n not in src:
            cands.append(n)
    return cands

class Ctx:
    def __init__(self):
        self.app = {}   # key -> (fieldname, expr)
        self.act = {}
        self.order_app = []; self.order_act = []
        self.unresolved = []
        self.imports = set()
        self.modules_used = set()

def fieldname(key):
    t, _, n = key.partition('#')
    t = re.sub(r'[<>.,@ ]', '_', t)
    base = t[0].lower() + t[1:]
    if n: base += '_' + re.sub(r'\W', '_', n)
    return re.sub(r'_+', '_', base).strip('_') + 'Provider'

def import_for(simple):
    simple = simple.split('.')[0]
    if simple in classes: return classes[simple][0]
    return None

LIB = {'Gson': 'com.google.gson.Gson', 'Picasso': 'com.squareup.picasso.Picasso', 'OkHttpClient': 'okhttp3.OkHttpClient',
       'Interceptor': 'okhttp3.Interceptor', 'Billing': 'org.solovyev.android.checkout.Billing',
       'LocalBroadcastManager': 'android.support.v4.content.LocalBroadcastManager', 'Context': 'android.content.Context',
       'Application': 'android.app.Application', 'AppCompatActivity': 'android.support.v7.app.AppCompatActivity',
       'List': 'java.util.List', 'Map': 'java.util.Map', 'HashMap': 'java.util.HashMap', 'Reporter': 'org.acra.Reporter',
       'BroadcastReceiver': 'android.content.BroadcastReceiver', 'Supplier': 'com.google.common.base.Supplier'}

def need_import(ctx, t):
    for w in re.findall(r'(?<![.\w])[A-Z]\w*', t):
        if w in LIB: ctx.imports.add(LIB[w])
        else:
            f = import_for(w)
            if f: ctx.imports.add(f)

def resolve(ctx, t, name, where, scope_hint='app'):
    """returns (scope, fieldname) of a Provider<t>"""
    t = t.replace(' ', '').replace('dagger.Lazy<', 'Lazy<').replace('javax.inject.Provider<', 'Provider<')
    keys = ([t + '#' + name + '@' + where] if where else []) + [t + '#' + name, t]
    key = None
    for k in keys:
        if k in TABLE: key = k; break
    if key is None and t in providers:
        if len(providers[t]) == 1: key = t
        else:
            key = t + '#' + name
            TABLE.setdefault(key, None)
    if key is None: key = t
    if key in ('StorableBoolean', 'StorableInteger', 'StorableString', 'KeyValueStorage', 'StorableEnum<TtsMode>'):
        print('AMBIGUOUS', t, name, where, file=sys.stderr)
    for sc in ('act', 'app'):
        if key in getattr(ctx, sc):
            # a provider still being built (a dependency cycle) is not assigned yet: callers must defer to it
            if getattr(ctx, sc)[key][1] is None: FORWARD.add(getattr(ctx, sc)[key][0])
            return sc, getattr(ctx, sc)[key][0]
    fname = fieldname(key)
    # reserve to break cycles
    ctx.app[key] = (fname, None)
    expr, scope = build(ctx, t, key, name)
    if scope == 'act':
        del ctx.app[key]; ctx.act[key] = (fname, expr); ctx.order_act.append(key)
    else:
        ctx.app[key] = (fname, expr); ctx.order_app.append(key)
    need_import(ctx, t)
    return scope, fname

def argexpr(ctx, t, n, where):
    t = t.replace(' ', '')
    m = re.match(r'(?:dagger\.)?Lazy<(.*)>$', t)
    if m:
        sc, f = resolve(ctx, m.group(1), n, where); return sc, 'DoubleCheck.lazy(%s)' % f
    m = re.match(r'(?:javax\.inject\.)?Provider<(.*)>$', t)
    if m:
        sc, f = resolve(ctx, m.group(1), n, where); return sc, f
    sc, f = resolve(ctx, t, n, where); return sc, f + '.get()'

def call_with(ctx, params, where):
    scope = 'app'; args = []
    for t, n in params:
        sc, e = argexpr(ctx, t, n, where)
        if sc == 'act': scope = 'act'
        args.append(e)
    return scope, ', '.join(args)

def provider_args(ctx, params, where):
    scope = 'app'; args = []
    for t, n in params:
        t2 = t.replace(' ', '')
        m = re.match(r'(?:dagger\.)?Lazy<(.*)>$', t2) or re.match(r'(?:javax\.inject\.)?Provider<(.*)>$', t2)
        sc, f = resolve(ctx, m.group(1) if m else t2, n, where)
        if sc == 'act': scope = 'act'
        args.append('() -> %s.get()' % f if f in FORWARD else f)
    return scope, args

FORWARD = set()
GENERATED = {}
def factory_for(mod, meth, static, params, ret):
    mpath = classes[mod][1]; pkg = classes[mod][0].rsplit('.', 1)[0]; d = os.path.dirname(mpath)
    for f in glob.glob(d + '/' + mod + '_*Factory.java'):
        src = open(f).read()
        if re.search(r'\b' + mod + r'\s*\.\s*' + meth + r'\(', src) and 'GENERATED-BY-GENCOMP' not in src:
            cp = re.search(r'public static [\w.]+(?:<.*?>)? create\(([^)]*)\)', src)
            if not cp:
                px = re.search(r'public static [\w.<>]+ (\w+)\(([^)]*)\)\s*\{\s*return ' + mod + r'\.' + meth + r'\(', strip_comments(src))
                if px:
                    return os.path.basename(f)[:-5] + '.' + px.group(1), 'PROXY', split_params(px.group(2)) if px.group(2).strip() else []
                continue
            cps = split_params(cp.group(1)) if cp and cp.group(1).strip() else []
            takes_module = bool(cps) and cps[0][0] == mod
            if takes_module: cps = cps[1:]
            return os.path.basename(f)[:-5], takes_module, cps
    name = mod + '_' + meth[0].upper() + meth[1:] + 'Factory'
    msrc = open(mpath).read()
    imps = re.findall(r'^import ([\w.]+);', msrc, re.M)
    def pt(t):
        m = re.match(r'(?:dagger\.)?(?:Lazy|Provider)<(.*)>$', t.replace(' ', ''))
        return m.group(1) if m else t
    used = set(w for t, _ in params for w in re.findall(r'[A-Za-z_]\w*', t)) | set(re.findall(r'[A-Za-z_]\w*', ret))
    L = ['package %s;' % pkg, '']
    L += ['import %s;' % i for i in sorted(set(imps)) if i.split('.')[-1] in used and i.split('.')[-1] not in ('Lazy', 'Provider')]
    L += ['import dagger.internal.Factory;', 'import dagger.internal.Preconditions;', 'import javax.inject.Provider;']
    if any(re.match(r'(?:dagger\.)?Lazy<', t) for t, _ in params): L.append('import dagger.internal.DoubleCheck;')
    L += ['', '/* GENERATED-BY-GENCOMP */', 'public final class %s implements Factory<%s> {' % (name, ret)]
    fields = ([] if static else [('%s' % mod, 'module')]) + [('Provider<%s>' % pt(t), n + 'Provider') for t, n in params]
    L += ['  private final %s %s;' % (t, n) for t, n in fields]
    sig = ', '.join('%s %s' % (t, n) for t, n in fields)
    L += ['', '  public %s(%s) {' % (name, sig)] + ['    this.%s = %s;' % (n, n) for t, n in fields] + ['  }', '']
    args = []
    for t, n in params:
        t2 = t.replace(' ', '')
        if re.match(r'(?:dagger\.)?Lazy<', t2): args.append('DoubleCheck.lazy(%sProvider)' % n)
        elif re.match(r'(?:javax\.inject\.)?Provider<', t2): args.append('%sProvider' % n)
        else: args.append('%sProvider.get()' % n)
    target = mod if static else 'module'
    L += ['  @Override', '  public %s get() {' % ret,
          '    return Preconditions.checkNotNull(%s.%s(%s), "Cannot return null from a non-@Nullable @Provides method");' % (target, meth, ', '.join(args)),
          '  }', '', '  public static %s create(%s) {' % (name, sig), '    return new %s(%s);' % (name, ', '.join(n for _, n in fields)), '  }', '}', '']
    GENERATED[d + '/' + name + '.java'] = '\n'.join(L)
    return name, not static, None

def module_call(ctx, mod, meth, static, params):
    ret = None
    for r, l in providers.items():
        for m_, n_, st_, ps_ in l:
            if m_ == mod and n_ == meth: ret = r
    fac, takes_module, cps = factory_for(mod, meth, static, params, ret)
    if cps is not None:
        # an existing factory: its create() takes providers in its own order; names come from the method's parameters
        unwrap = lambda t: (re.match(r'(?:dagger\.)?(?:Lazy|Provider)<(.*)>$', t.replace(' ', '')) or re.match(r'(.*)', t.replace(' ', ''))).group(1)
        left = list(params); mapped = []
        for ct, cn in cps:
            T = unwrap(ct)
            hit = next((x for x in left if unwrap(x[0]) == T), None)
            keep = ct.replace(' ', '') if takes_module == 'PROXY' else T
            if hit: left.remove(hit); mapped.append((keep, hit[1]))
            else: mapped.append((keep, cn.replace('Provider', '')))
        params = mapped
    scope, args = provider_args(ctx, params, meth)
    if mod in ACT_MODULES: scope = 'act'
    if takes_module == 'PROXY':
        ctx.imports.add(classes[mod][0].rsplit('.', 1)[0] + '.' + fac.split('.')[0])
        sc2, cargs = call_with(ctx, params, meth)
        return '%s(%s)' % (fac, cargs), scope
    ctx.imports.add(classes[mod][0].rsplit('.', 1)[0] + '.' + fac)
    if takes_module:
        ctx.imports.add(classes[mod][0]); args = [lower(mod)] + args
        ctx.modules_used.add(mod)
    return 'PROVIDER:%s.create(%s)' % (fac, ', '.join(args)), scope

def lower(s): return s[0].lower() + s[1:]

def build(ctx, t, key, name):
    v = TABLE.get(key)
    if v is not None and v.startswith('M:'):
        meth = v[2:]
        for r, l in providers.items():
            for mod, mname, st, ps in l:
                if mname == meth: return module_call(ctx, mod, mname, st, ps)
    if v is not None and v.startswith('MOD:'):
        cls = v[4:]; ctx.imports.add(classes[cls][0])
        scope, args = call_with(ctx, ctor_params(cls), None)
        return 'new %s(%s)' % (cls, args), scope
    if v == 'ACT:activity': return 'activity', 'act'
    if v == 'UPDATES': return 'updateMap()', 'app'
    if v == 'new RepositoriesLazyLoaded(REPOS)':
        ctx.imports.add(classes['RepositoriesLazyLoaded'][0])
        scope, args = call_with(ctx, ctor_params('RepositoriesLazyLoaded'), None)
        return 'new RepositoriesLazyLoaded(%s)' % args, scope
    if v == 'new OperationPool(OPDEPS)':
        ctx.imports.add(classes['OperationPool'][0])
        return 'new OperationPool(operationDependencies())', 'app'
    if v is not None:
        scope = 'app'
        def sub(m):
            nonlocal scope
            tok = m.group(1)
            tt, _, nn = tok.partition('#')
            sc, f = resolve(ctx, tt, nn, None)
            if sc == 'act': scope = 'act'
            return f + '.get()'
        e = re.sub(r'\{([^}]+)\}', sub, v)
        for w in re.findall(r'new ([A-Z]\w*(?:\.\w+)*)', e): need_import(ctx, w)
        for w in re.findall(r'\(([A-Z]\w*)\)', e): need_import(ctx, w)
        for w in re.findall(r'\b([A-Z]\w*)\.(?:class|create|BACKGROUND_EXECUTOR|TEXT_TO_SPEECH|string|singleton|buildKey|PREFS_NAME)\b', e): need_import(ctx, w)
        if 'DistributionFlavorModule' in e: need_import(ctx, 'DistributionFlavorModule')
        return e, scope
    if t in providers:
        mod, mname, st, ps = providers[t][0]
        return module_call(ctx, mod, mname, st, ps)
    # concrete class or an implementation of an interface
    simple = t
    cls = None
    if simple in classes:
        src = open(classes[simple][1]).read()
        if re.search(r'\b(interface|abstract class) ' + simple + r'\b', src):
            impls = implementer(simple)
            cls = impls[0] if len(impls) == 1 else None
        else:
            cls = simple
    elif '.' in simple:
        impls = implementer(simple)
        cls = impls[0] if len(impls) == 1 else None
    if cls is None:
        ctx.unresolved.append(key)
        return '/* UNRESOLVED %s */ null' % key, 'app'
    ps = ctor_params(cls)
    scope, args = call_with(ctx, ps, None)
    need_import(ctx, cls)
    return 'new %s(%s)' % (cls, args), scope

def targets(iface):
    src = strip_comments(open(ROOT + '/co/sylavik/app/di/' + iface + '.java').read())
    return re.findall(r'void inject\(([\w.]+) target\)', src)

def injector_calls(ctx, target):
    simple = target.split('.')[-1]
    outer = target.split('.')[0]
    if outer in classes: ctx.imports.add(classes[outer][0])
    # nested targets (Outer.Inner) have their injector named Outer_Inner_MembersInjector or Inner's file
    cands = [outer + '_MembersInjector'] if '.' not in target else [outer + '_' + simple + '_MembersInjector', outer + '_MembersInjector']
    for c in cands:
        if c in classes:
            src = strip_comments(open(classes[c][1]).read())
            ms = re.findall(r'public static void ((?:inject|set)\w+)\(\s*([\w.]+)\s+instance,\s*([\w.<>, ?]+?)\s+(\w+)\)', src, re.S)
            ms = [m for m in ms if m[1].split('.')[-1] == simple]
            if not ms: continue
            ctx.imports.add(classes[c][0])
            calls, scope = [], 'app'
            for meth, _, t, n in ms:
                sc, e = argexpr(ctx, ' '.join(t.split()), n, simple)
                if sc == 'act': scope = 'act'
                calls.append('%s.%s(instance, %s);' % (c, meth, e))
            return calls, scope
    return [], 'app'

def emit():
    ctx = Ctx()
    app_inj = [(t, injector_calls(ctx, t)) for t in targets('AppComponent')]
    act_inj = [(t, injector_calls(ctx, t)) for t in targets('ActivityComponent')]
    frag_inj = [(t, injector_calls(ctx, t)) for t in targets('FragmentComponent')]
    # application-level entries that SylaVikApplication reads
    extra = {}
    for t, n in [('SylaVikApplication.Initializer', 'notificationChannels'), ]:
        pass
    return ctx, app_inj, act_inj, frag_inj

if __name__ == '__main__' and len(sys.argv) > 1 and sys.argv[1] == 'dry':
    ctx, a, b, c = emit()
    print('app bindings', len(ctx.app), 'act bindings', len(ctx.act))
    print('unresolved', ctx.unresolved)
    for t, (calls, sc) in a + b + c:
        if not calls: print('no injector calls for', t)

TABLE.update({
    'BooleanSupplier#unlockJourneysSupplier': 'M:provideFalseSupplier', 'BooleanSupplier#bypassSphereSupplier': 'M:provideFalseSupplier',
    'BooleanSupplier#premiumCheck': 'M:provideFalseSupplier', 'BooleanSupplier#subscriptionCheck': 'M:provideFalseSupplier',
    'Set<BroadcastReceiver>': 'Collections.singleton({BroadcastReceiver})',
    'BroadcastReceiver': 'M:createCampaignTrackingReceiver',
    'SylaVikApplication.Initializer': None,
    'Random': 'new Random()',
    'Reporter': 'AndroidModule_ProvideReporterFactory.create(androidModule, () -> {Context}, () -> {UserStorage}, () -> {RemoteFileStorage}, () -> {FunctionApi}, () -> {DeviceInfoProvider}, () -> {SupportEmailInfoGenerator}, () -> {UserAuthManager}).get()',
    'StorableBoolean#ttsEnabled': SB('ttsEnabled', 'true'), 'StorableBoolean#backgroundSoundEnabled': SB('backgroundSoundEnabled', 'true'),
    'StorableBoolean#interstitialEnabled': SB('interstitialEnabled', 'true'),
})
LIB.update({'Collections': 'java.util.Collections', 'Set': 'java.util.Set', 'Provider': 'javax.inject.Provider'})

def scoped(key, e):
    p = e[9:] if e.startswith('PROVIDER:') else '() -> ' + e
    if key.split('#')[0].endswith('Presenter'):
        return p
    return 'DoubleCheck.provider(%s)' % p

def write():
    ctx, app_inj, act_inj, frag_inj = emit()
    # entries SylaVikApplication uses
    app_entries = [('Set<Analytics.Tree>', 'trees'), ('Set<SylaVikApplication.Initializer>', 'initializers')]
    for mod, mname, st, ps in providers.get('Analytics.Tree', []) + providers.get('SylaVikApplication.Initializer', []):
        TABLE['%s#%s' % ('Analytics.Tree' if mod == 'AnalyticsModule' else 'SylaVikApplication.Initializer', mname)] = 'M:' + mname
    trees = [resolve(ctx, 'Analytics.Tree', m, None)[1] for _, m, _, _ in providers['Analytics.Tree'] if m not in ('bindFirebaseAnalyticsTree',)] + [resolve(ctx, 'Analytics.Tree', 'bindFirebaseAnalyticsTree', None)[1]]
    inits = [resolve(ctx, 'SylaVikApplication.Initializer', m, None)[1] for _, m, _, _ in providers['SylaVikApplication.Initializer']]
    notif = resolve(ctx, 'NotificationChannels', '', None)[1]
    TABLE['Application.ActivityLifecycleCallbacks#provideSyncLifeCycleCallbacks'] = 'AndroidModule_ProvideSyncLifeCycleCallbacksFactory.create(androidModule, () -> {SyncManager}).get()'
    lifecycle = [resolve(ctx, 'Application.ActivityLifecycleCallbacks', n, None)[1] for n in ('provideAppOpenTracker', 'provideSyncLifeCycleCallbacks')]
    src = strip_comments(open(ROOT + '/co/sylavik/app/di/AppComponent.java').read())
    provisions = [(t, n) for t, n in re.findall(r'\n\s*([\w.]+)\s+(\w+)\(\);', src)]
    for t, n in provisions: resolve(ctx, t, n, None)
    updates = resolve(ctx, 'Map<Integer,Update>', '', None)[1]
    upd = [(m) for _, m, _, _ in providers['Update']]
    upd_args = []
    for mod, m, st, ps in providers['Update']:
        e, sc = module_call(ctx, mod, m, st, ps)
        upd_args.append(e[9:] + '.get()')
    opdeps = []
    for t in ('DeviceInfoProvider', 'FileStorage', 'FunctionApi', 'InAppMessageApi', 'InteractionHolderRepository',
              'RemoteConfig', 'RemoteFileStorage', 'SkillManager', 'SyncManager', 'UserAuthManager', 'UserStorage', 'UserApi'):
        if t in classes:
            sc, f = resolve(ctx, t, '', None); opdeps.append((t, f))
    mods = sorted(ctx.modules_used | {'AppModule'})
    L = []
    imps = sorted(i for i in ctx.imports | {'dagger.internal.DoubleCheck', 'javax.inject.Provider', 'java.util.Map', 'java.util.HashMap',
                                           'java.util.Set', 'java.util.LinkedHashSet', 'java.util.Arrays', 'android.app.Application',
                                           'android.support.v7.app.AppCompatActivity', 'android.support.v4.app.Fragment'} if i and not i.startswith('co.sylavik.app.di.'))
    L.append('package co.sylavik.app.di;\n')
    L += ['import %s;' % i for i in imps]
    L.append('''
/**
 * The app's object graph, written in the form Dagger generates for AppComponent: one provider per binding
 * (scoped ones through DoubleCheck), an activity component per activity and a fragment component per fragment.
 */
public final class DaggerAppComponent implements AppComponent {''')
    L.append('  private final Application application;')
    for m in mods:
        if m in ACT_MODULES: continue
        L.append('  private final %s %s;' % (m, lower(m)))
    for k in ctx.order_app:
        f, e = ctx.app[k]
        t = k.split('#')[0].replace('@', '')
        L.append('  private Provider<%s> %s;' % (t, f))
    L.append('''
  private DaggerAppComponent(Builder builder) {
    this.application = builder.appModule.getApplication();''')
    for m in mods:
        if m in ACT_MODULES: continue
        L.append('    this.%s = builder.%s;' % (lower(m), lower(m)))
    L.append('    initialize();\n  }\n\n  public static Builder builder() {\n    return new Builder();\n  }\n\n  private void initialize() {')
    for k in ctx.order_app:
        f, e = ctx.app[k]
        L.append('    this.%s = %s;' % (f, scoped(k, e)))
    L.append('  }\n')
    L.append('  private Map<Integer, Update> updateMap() {\n    Map<Integer, Update> map = new HashMap<>();')
    for i, a in enumerate(upd_args):
        L.append('    map.put(%d, %s);' % (i + 1, a))
    L.append('    return map;\n  }\n')
    L.append('  private Map<Class<?>, Provider<?>> operationDependencies() {\n    Map<Class<?>, Provider<?>> map = new HashMap<>();')
    for t, f in opdeps:
        L.append('    map.put(%s.class, %s);' % (t, f))
    L.append('    return map;\n  }\n')
    L.append('  @Override\n  public Set<Analytics.Tree> trees() {\n    return new LinkedHashSet<>(Arrays.asList(%s));\n  }\n' % ', '.join(f + '.get()' for f in trees))
    L.append('  @Override\n  public Set<SylaVikApplication.Initializer> initializers() {\n    return new LinkedHashSet<>(Arrays.<SylaVikApplication.Initializer>asList(%s));\n  }\n' % ', '.join(f + '.get()' for f in [notif] + inits))
    L.append('  @Override\n  public Set<Application.ActivityLifecycleCallbacks> activityLifecycleCallbacks() {\n    return new LinkedHashSet<>(Arrays.asList(%s));\n  }\n' % ', '.join(f + '.get()' for f in lifecycle))
    L.append('  @Override\n  public Map<Integer, Update> updates() {\n    return %s.get();\n  }\n' % updates)
    for t, n in provisions:
        L.append('  @Override\n  public %s %s() {\n    return %s.get();\n  }\n' % (t, n, resolve(ctx, t, n, None)[1]))
    L.append('  @Override\n  public ActivityComponent plus(ActivityModule module) {\n    return new ActivityComponentImpl(module);\n  }\n')
    for t, (calls, sc) in app_inj:
        L.append('  @Override\n  public void inject(%s instance) {' % t)
        L += ['    ' + c for c in calls]
        L.append('  }\n')
    # builder
    L.append('  public static final class Builder {')
    for m in mods:
        if m in ACT_MODULES: continue
        L.append('    private %s %s;' % (m, lower(m)))
    L.append('\n    private Builder() {\n    }\n')
    for m in mods:
        if m in ACT_MODULES: continue
        L.append('    public Builder %s(%s %s) {\n      this.%s = %s;\n      return this;\n    }\n' % (lower(m), m, lower(m), lower(m), lower(m)))
    L.append('    public AppComponent build() {')
    for m in mods:
        if m in ACT_MODULES or m == 'AppModule': continue
        L.append('      if (%s == null) {\n        this.%s = new %s();\n      }' % (lower(m), lower(m), m))
    L.append('      if (appModule == null) {\n        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");\n      }')
    L.append('      return new DaggerAppComponent(this);\n    }\n  }\n')
    # activity component
    L.append('  private final class ActivityComponentImpl implements ActivityComponent {')
    L.append('    private final AppCompatActivity activity;')
    amods = sorted(m for m in ctx.modules_used if m in ACT_MODULES and m != 'ActivityModule')
    for m in amods:
        L.append('    private final %s %s = new %s();' % (m, lower(m), m))
    for k in ctx.order_act:
        f, e = ctx.act[k]
        t = k.split('#')[0].replace('@', '')
        L.append('    private Provider<%s> %s;' % (t, f))
    L.append('\n    private ActivityComponentImpl(ActivityModule module) {\n      this.activity = module.getActivity();')
    for k in ctx.order_act:
        f, e = ctx.act[k]
        L.append('      this.%s = %s;' % (f, scoped(k, e)))
    L.append('    }\n')
    L.append('    @Override\n    public FragmentComponent plus(FragmentModule module) {\n      return new FragmentComponentImpl();\n    }\n')
    for t, (calls, sc) in act_inj:
        L.append('    @Override\n    public void inject(%s instance) {' % t)
        L += ['      ' + c for c in calls]
        L.append('    }\n')
    L.append('    private final class FragmentComponentImpl implements FragmentComponent {')
    for t, (calls, sc) in frag_inj:
        L.append('      @Override\n      public void inject(%s instance) {' % t)
        L += ['        ' + c for c in calls]
        L.append('      }\n')
    L.append('    }\n  }\n}\n')
    out = '\n'.join(L)
    # fix the keys that have @where suffix in types
    out = re.sub(r'Provider<([\w.<>,]+)@\w+>', r'Provider<\1>', out)
    open(ROOT + '/co/sylavik/app/di/DaggerAppComponent.java', 'w').write(out)
    for path, text in GENERATED.items():
        open(path, 'w').write(text)
    print('factories written:', len(GENERATED))
    print('unresolved:', ctx.unresolved)
    print('app', len(ctx.order_app), 'act', len(ctx.order_act))


TABLE.update({
    'StorableBoolean#ritualSoundEnabled': SB('ritualSoundEnabled', 'true'), 'StorableBoolean#ttsEnabledSetting': SB('ttsEnabled', 'true'),
    'StorableBoolean#volumeRampEnabled': SB('volumeRampEnabled', 'true'),
    'StorableInteger#valueStorage': SI('dayStartHour', '4'),
    'StorableEnum<TtsMode>': 'new StorableEnum<>({KeyValueStorage#app}, "ttsMode", TtsMode.class, TtsMode.TEXT_TO_SPEECH)',
    'KeyValueStorage#storage': KV('app'),
    'Retrofit': 'new Retrofit.Builder().baseUrl(application.getString(R.string.firebase_database_url) + "/functions/").client({OkHttpClient})'
                '.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapter(RemoteFile.class, new RemoteFileAdapter()).create())).addCallAdapterFactory(TaskCallAdapterFactory.create(Task.BACKGROUND_EXECUTOR)).build()',
    'ContentService': '{Retrofit}.create(ContentService.class)', 'FunctionsService': '{Retrofit}.create(FunctionsService.class)',
})
LIB.update({'Random': 'java.util.Random', 'Retrofit': 'retrofit2.Retrofit', 'GsonConverterFactory': 'retrofit2.converter.gson.GsonConverterFactory', 'GsonBuilder': 'com.google.gson.GsonBuilder', 'R': 'co.sylavik.mmf.app.R'})

if __name__ == '__main__' and len(sys.argv) > 1 and sys.argv[1] == 'write':
    write()
