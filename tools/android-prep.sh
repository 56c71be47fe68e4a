#!/bin/bash
# android-prep.sh BASEDIR BUILDDIR
# 1. unzips each AAR that maven-dependency-plugin copied into BUILDDIR/aar/{main,test}
#    into BUILDDIR/aar-x/{main,test}/<name>/
# 2. runs Debian's aapt once over the app's res/ plus every main AAR's res/, writing
#    R.java for the app package and for each AAR package (--extra-packages) into
#    BUILDDIR/generated-sources/r, and BUILDDIR/resources.ap_ for Robolectric.
set -euo pipefail
base=$1; build=$2
fw=/usr/share/android-framework-res/framework-res.apk
for scope in main test; do
  rm -rf "$build/aar-x/$scope"; mkdir -p "$build/aar-x/$scope"
  for a in "$build/aar/$scope"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    # the test copy holds every AAR; keep only those that main lacks (e.g. androidx.test:monitor)
    if [ "$scope" = test ] && [ -e "$build/aar/main/$n.aar" ]; then continue; fi
    unzip -qo "$a" -d "$build/aar-x/$scope/$n"
  done
done
# assets: the app's and every AAR's (e.g. robototextview's fonts), merged into one folder for aapt
assets="$build/assets"; rm -rf "$assets"; mkdir -p "$assets"
for d in "$build/aar-x/main"/*/assets "$base/src/main/assets"; do if [ -d "$d" ]; then cp -r "$d"/. "$assets"/; fi; done
# Debian's aapt takes no asset name over 100 characters: those are set aside and added to the package after it
long="$build/long-assets"; rm -rf "$long"
names=$(cd "$build" && find assets -type f | grep -E '/[^/]{101,}$' || true)
for f in $names; do mkdir -p "$long/${f%/*}"; mv "$build/$f" "$long/$f"; done
args=(-S "$base/src/main/res")
pkgs=()
for d in "$build/aar-x/main"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then args+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
gen="$build/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -J "$gen" -F "$build/resources.ap_" -A "$assets" "${args[@]}" --extra-packages "co.sylavik.app:com.facebook.common${extra:+:$extra}"
if [ -n "$names" ]; then (cd "$long" && aapt add "$build/resources.ap_" $names >/dev/null); fi
echo "aapt: $(( ${#args[@]} / 2 )) res dirs, R for app + ${#pkgs[@]} library packages"
