#!/bin/bash
# ktrefresh.sh: compiles all Kotlin files (leniently, against the Java sources) and, when kotlinc succeeds, puts the
# classes in /work/tools/kcls for check.sh. Prints the Kotlin errors otherwise.
out=$(/work/tools/ktquick.sh "$@" 2>&1); echo "$out" | tail -20
d=$(echo "$out" | sed -n 's/.*out: \(\/tmp\/ktq\.[A-Za-z0-9]*\).*/\1/p' | tail -1)
if [ -n "$d" ] && [ "$(find $d/kcls -name '*.class' 2>/dev/null | wc -l)" -gt 0 ]; then rm -rf /work/tools/kcls.new; cp -r $d/kcls /work/tools/kcls.new && rm -rf /work/tools/kcls && mv /work/tools/kcls.new /work/tools/kcls; echo "kcls refreshed"; fi
