#!/bin/bash
# check.sh [PATH-FILTER...]  -- compiles the whole tree (src/main/java + stubs + R, fresh aapt) with javac,
# prints the errors of files matching any filter (grep -E regex on the path; default all), and a per-file count.
# Env: FULL=1 prints all errors. Output files in $OUT (default a fresh temp dir): errors.txt, files.txt
set -uo pipefail
ROOT=${ROOT:-/work/main}
OUT=${OUT:-$(mktemp -d /tmp/check.XXXX)}
mkdir -p "$OUT/r" "$OUT/cls"
# R from current res
fw=/usr/share/android-framework-res/framework-res.apk
args=(-S "$ROOT/src/main/res"); pkgs=()
for d in /work/main/target/aar-x/main/*/; do d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'); [ -n "$p" ] && pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
if ! aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" -I "$fw" -J "$OUT/r" "${args[@]}" --extra-packages "co.sylavik.app:com.facebook.common:$extra" > "$OUT/aapt.txt" 2>&1; then
  echo "AAPT FAILED:"; cat "$OUT/aapt.txt"; exit 1; fi
CP=$(cat /work/tools/classpath.txt)
# Kotlin classes from a recent kotlinc run (refresh: /work/tools/ktrefresh.sh), so that Java sees the Kotlin classes
[ -d /work/tools/kcls ] && [ -z "${NOKT:-}" ] && CP="$CP:/work/tools/kcls"
find "$ROOT/src/main/java" "$ROOT/stubs" -name '*.java' ! -name '*.[0-9].java' > "$OUT/srcs.txt"
find "$OUT/r" -name '*.java' >> "$OUT/srcs.txt"
javac -nowarn -Xmaxerrs 1000000 -proc:none -encoding UTF-8 --release 17 -d "$OUT/cls" -cp "$CP" @"$OUT/srcs.txt" > "$OUT/errors.txt" 2>&1
grep -oE '^/[^:]+\.java:[0-9]+: error' "$OUT/errors.txt" | cut -d: -f1 | sort | uniq -c | sort -rn > "$OUT/files.txt"
echo "files with errors: $(wc -l < "$OUT/files.txt") ; errors: $(grep -c ': error:' "$OUT/errors.txt"); out: $OUT"
if [ $# -gt 0 ]; then
  pat=$(IFS='|'; echo "$*")
  grep -E "$pat" "$OUT/files.txt" | head -100
  awk -v pat="$pat" '/^\/.*\.java:[0-9]+: error/{show = ($0 ~ pat)} show' "$OUT/errors.txt" | head -${LINES_MAX:-400}
fi
