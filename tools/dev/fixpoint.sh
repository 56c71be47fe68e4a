#!/bin/bash
# fixpoint.sh: finds the sources that compile together (Kotlin by kotlinc, Java by javac; drops failing files until
# both are clean). Writes the excludes and the Kotlin file list into pom.xml unless NOPOM=1.
# Results: $OUT/excludes.txt (java, relative), $OUT/kt.txt (compiling kotlin), $OUT/cls (classes), $OUT/kcls
set -uo pipefail
ROOT=${ROOT:-/work/main}
OUT=${OUT:-$(mktemp -d /tmp/fix.XXXX)}
OUT=$OUT /work/tools/check.sh > /dev/null   # builds R into $OUT/r
CP=$(cat /work/tools/classpath.txt)
KCP=$(cat /work/tools/kotlinc-cp.txt)
find "$ROOT/src/main/java" "$ROOT/stubs" -name '*.java' ! -name '*.[0-9].java' | sort > "$OUT/all.txt"
find "$ROOT/src/main/java" "$ROOT/stubs" -name '*.kt' | sort > "$OUT/allkt.txt"
cp "$OUT/all.txt" "$OUT/cur.txt"; cp "$OUT/allkt.txt" "$OUT/kt.txt"
find "$OUT/r" -name '*.java' > "$OUT/rsrc.txt"
javaloop() {
  for i in $(seq 1 60); do
    cat "$OUT/cur.txt" "$OUT/rsrc.txt" > "$OUT/srcs.txt"
    rm -rf "$OUT/cls"; mkdir -p "$OUT/cls"
    javac -nowarn -Xmaxerrs 1000000 -proc:none -encoding UTF-8 --release 17 -d "$OUT/cls" -cp "$OUT/kcls:$CP" @"$OUT/srcs.txt" > "$OUT/err.txt" 2>&1
    grep -oE '^/[^:]+\.java:[0-9]+: error' "$OUT/err.txt" | cut -d: -f1 | sort -u > "$OUT/newbad.txt"
    n=$(wc -l < "$OUT/newbad.txt")
    echo "java round $i: $(wc -l < "$OUT/cur.txt") files, $n failing" >&2
    if [ "$n" = 0 ]; then grep -q ': error' "$OUT/err.txt" && { echo "unattributed errors:" >&2; head -20 "$OUT/err.txt" >&2; }; break; fi
    comm -23 "$OUT/cur.txt" "$OUT/newbad.txt" > "$OUT/t"; mv "$OUT/t" "$OUT/cur.txt"
  done
}
ktloop() {
  for i in $(seq 1 30); do
    rm -rf "$OUT/kcls"; mkdir -p "$OUT/kcls"
    [ -s "$OUT/kt.txt" ] || return
    cat "$OUT/kt.txt" "$OUT/cur.txt" "$OUT/rsrc.txt" > "$OUT/ksrcs.txt"
    java -Xmx4g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -jvm-target 17 -no-stdlib -no-reflect \
      -cp "$CP" -d "$OUT/kcls" $(cat "$OUT/ksrcs.txt") > "$OUT/kerr.txt" 2>&1
    cat "$OUT/kerr.txt" >> "$OUT/kerr_all.txt"
    grep -oE '^[^ :]+\.kt:[0-9]+:[0-9]+: error' "$OUT/kerr.txt" | cut -d: -f1 | sed "s|^\([^/]\)|$PWD/\1|" | sort -u > "$OUT/kbad.txt"
    n=$(wc -l < "$OUT/kbad.txt")
    echo "kotlin round $i: $(wc -l < "$OUT/kt.txt") files, $n failing" >&2
    if [ "$n" = 0 ]; then grep -q 'error:' "$OUT/kerr.txt" && { echo "kotlin unattributed errors:" >&2; grep -m5 'error:' "$OUT/kerr.txt" >&2; : > "$OUT/kt.txt"; rm -rf "$OUT/kcls"; mkdir -p "$OUT/kcls"; }; return; fi
    comm -23 "$OUT/kt.txt" "$OUT/kbad.txt" > "$OUT/t"; mv "$OUT/t" "$OUT/kt.txt"
  done
}
mkdir -p "$OUT/kcls"
# joint greatest fixpoint: Kotlin (reading the Java still in) and Java (seeing the Kotlin classes) drop files in turn,
# so that a Java <-> Kotlin cycle can come in whole
for outer in $(seq 1 12); do
  cp "$OUT/kt.txt" "$OUT/kprev.txt"; ktloop
  cp "$OUT/cur.txt" "$OUT/prev.txt"; javaloop
  cmp -s "$OUT/cur.txt" "$OUT/prev.txt" && cmp -s "$OUT/kt.txt" "$OUT/kprev.txt" && break
done
comm -23 "$OUT/all.txt" "$OUT/cur.txt" | sed "s|^$ROOT/||" > "$OUT/excludes.txt"
# tests: drop test files that don't compile against what compiles
TCP=$(cat /work/tools/testclasspath.txt)
find "$ROOT/src/test/java" -name '*.java' | sort > "$OUT/tall.txt"; cp "$OUT/tall.txt" "$OUT/tcur.txt"
for i in $(seq 1 20); do
  [ -s "$OUT/tcur.txt" ] || break
  rm -rf "$OUT/tcls"; mkdir -p "$OUT/tcls"
  javac -nowarn -Xmaxerrs 100000 -proc:none -encoding UTF-8 --release 17 -d "$OUT/tcls" -cp "$OUT/cls:$OUT/kcls:$TCP" @"$OUT/tcur.txt" > "$OUT/terr.txt" 2>&1
  grep -oE '^/[^:]+\.java:[0-9]+: error' "$OUT/terr.txt" | cut -d: -f1 | sort -u > "$OUT/tbad.txt"
  [ -s "$OUT/tbad.txt" ] || break
  comm -23 "$OUT/tcur.txt" "$OUT/tbad.txt" > "$OUT/t"; mv "$OUT/t" "$OUT/tcur.txt"
done
comm -23 "$OUT/tall.txt" "$OUT/tcur.txt" | sed "s|^$ROOT/src/test/java/||" > "$OUT/texcludes.txt"
echo "tests compiling: $(wc -l < "$OUT/tcur.txt"); excluded: $(wc -l < "$OUT/texcludes.txt")" >&2
echo "compiling: $(wc -l < "$OUT/cur.txt") java, $(wc -l < "$OUT/kt.txt") kotlin; excluded: $(wc -l < "$OUT/excludes.txt") java" >&2
[ -n "${NOPOM:-}" ] && exit 0
cp "$OUT/excludes.txt" /tmp/excludes.txt
python3 - "$ROOT/pom.xml" "$OUT/excludes.txt" "$OUT/kt.txt" "$ROOT" "$OUT/texcludes.txt" <<'PY'
import sys,re
root=sys.argv[4]+"/"
pom=open(sys.argv[1]).read()
ex=[l.strip() for l in open(sys.argv[2]) if l.strip()]
kt=[l.strip()[len(root):] for l in open(sys.argv[3]) if l.strip()]
rel=[]
for p in ex:
    for r in ("src/main/java/","stubs/"):
        if p.startswith(r): rel.append(p[len(r):].replace("$$","??"))
rel.sort()
body="            <exclude>**/*.?.java</exclude>\n"+"\n".join("            <exclude>%s</exclude>"%r for r in rel)
pom=re.sub(r"(<excludes>\n).*?(\n\s*</excludes>)", lambda m: m.group(1)+"<!--EXCLUDES-->\n"+body+m.group(2), pom, flags=re.S)
tex=sorted(set(l.strip().replace("$$","??") for l in open(sys.argv[5]) if l.strip()) | set(re.findall(r"<testExclude>(\S+?)</testExclude>\s*<!--KEEP-->", pom)))
keep=set(re.findall(r"<testExclude>(\S+?)</testExclude>\s*<!--KEEP-->", pom))
tbody="\n".join("                <testExclude>%s</testExclude>%s"%(r," <!--KEEP-->" if r in keep else "") for r in tex)
pom=re.sub(r"<!--TESTEXCLUDES-->.*?(\n\s*</testExcludes>)", lambda m: "<!--TESTEXCLUDES-->"+("\n"+tbody if tbody else "")+m.group(1), pom, flags=re.S)
import os
kf=sys.argv[4]+"/tools/kotlin-files"
if kt: open(kf,"w").write("".join(k+"\n" for k in sorted(kt)))
elif os.path.exists(kf): os.remove(kf)
open(sys.argv[1],"w").write(pom)
PY
