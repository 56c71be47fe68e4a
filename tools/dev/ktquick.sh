#!/bin/bash
# ktquick.sh [REGEX...]: one kotlinc run over all Kotlin files (Java sources read for symbols, as the pom does); prints
# the Kotlin errors of files matching a regex. Fast (~1-2 min), but lenient: it can't tell that a Java class it uses
# is itself excluded from the build (ktcheck.sh can).
OUT=$(mktemp -d /tmp/ktq.XXXX); OUT=$OUT /work/tools/check.sh > /dev/null 2>&1
cd /work/main
java -Xmx4g -cp "$(cat /work/tools/kotlinc-cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -jvm-target 17 -no-stdlib -no-reflect \
  -cp "$(cat /work/tools/classpath.txt)" -d $OUT/kcls -Xjava-source-roots=/work/main/src/main/java,/work/main/stubs,$OUT/r \
  $(find src/main/java stubs -name '*.kt') > $OUT/kerr.txt 2>&1
pat=$(IFS='|'; echo "${*:-.}")
grep -E "^[^ ]*($pat)[^ ]*\.kt:[0-9]+:[0-9]+: error" -A2 $OUT/kerr.txt | head -${LINES_MAX:-300}
echo "files with Kotlin errors: $(grep -oE '^[^ :]+\.kt:[0-9]+:[0-9]+: error' $OUT/kerr.txt | cut -d: -f1 | sort -u | wc -l); out: $OUT"
