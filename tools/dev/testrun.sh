#!/bin/bash
# testrun.sh TEST_FILE.java [...]  -- compiles what compiles today (fixpoint, no pom write), then the given
# test files, and runs them with JUnit + Robolectric outside maven (own temp dir, safe to run concurrently).
set -uo pipefail
ROOT=/work/main
OUT=$(mktemp -d /tmp/trun.XXXX)
if [ -n "${FAST:-}" ]; then  # FAST=1: the whole tree compiles: one javac run, Kotlin classes from /work/tools/kcls
  OUT=$OUT /work/tools/check.sh > "$OUT/fix.log"; tail -1 "$OUT/fix.log"; rm -rf "$OUT/kcls"; cp -r /work/tools/kcls "$OUT/kcls"
else
  NOPOM=1 OUT=$OUT /work/tools/fixpoint.sh 2>"$OUT/fix.log" || true
  tail -1 "$OUT/fix.log"
fi
fw=/usr/share/android-framework-res/framework-res.apk
args=(-S "$ROOT/src/main/res"); for d in "$ROOT/target/aar-x/main"/*/; do d=${d%/}; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && args+=(-S "$d/res"); done
A=$OUT/assets; mkdir -p $A; for d in "$ROOT"/target/aar-x/main/*/assets "$ROOT/src/main/assets"; do [ -d "$d" ] && cp -r "$d"/. $A/; done
aapt package -f -A $A --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" -I "$fw" -F "$OUT/resources.ap_" "${args[@]}" >/dev/null || { echo aapt failed; exit 1; }
mkdir -p "$OUT/tcls/com/android/tools"
cp "$ROOT"/src/test/resources/* "$OUT/tcls/" 2>/dev/null
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=co.sylavik.mmf.app\n' "$ROOT/src/main/AndroidManifest.xml" "$OUT/resources.ap_" > "$OUT/tcls/com/android/tools/test_config.properties"
TCP=$(cat /work/tools/testclasspath.txt)
javac -nowarn -proc:none -encoding UTF-8 --release 17 -d "$OUT/tcls" -cp "$OUT/cls:$OUT/kcls:$TCP" "$@" || { echo "test compile failed"; exit 1; }
classes=$(for f in "$@"; do sed -n 's/^package \(.*\);/\1/p' "$f" | head -1 | tr -d '\n'; echo ".$(basename "$f" .java)"; done)
java -Drobolectric.usePreinstrumentedJars=false -cp "$OUT/tcls:$OUT/cls:$OUT/kcls:$TCP" org.junit.runner.JUnitCore $classes
