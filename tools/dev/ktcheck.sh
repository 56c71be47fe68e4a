#!/bin/bash
# ktcheck.sh [REGEX...]: runs the fixpoint (no pom write) and prints the Kotlin errors of files matching a regex.
OUT=$(mktemp -d /tmp/ktc.XXXX); NOPOM=1 OUT=$OUT /work/tools/fixpoint.sh 2>&1 | tail -1
pat=$(IFS='|'; echo "${*:-.}")
grep -E "^[^ ]*($pat)[^ ]*\.kt:[0-9]+:[0-9]+: error" -A2 $OUT/kerr_all.txt | head -${LINES_MAX:-300}
echo "kotlin compiling: $(wc -l < $OUT/kt.txt) of $(wc -l < $OUT/allkt.txt); out: $OUT"
