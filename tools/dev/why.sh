#!/bin/bash
# why.sh OUTDIR FILE...: compiles FILEs against a fixpoint's result (OUTDIR/cls + kcls) and prints the symbols they miss.
O=$1; shift; mkdir -p /tmp/why.cls
javac -nowarn -Xmaxerrs 1000 -proc:none -encoding UTF-8 --release 17 -d /tmp/why.cls -cp "$O/cls:$O/kcls:$(cat /work/tools/classpath.txt)" "$@" $(find $O/r -name '*.java') 2>&1 | grep -E 'symbol:|error:' | grep -v 'cannot find symbol' | sed 's/^ *//' | sort | uniq -c | sort -rn | head -40
