#!/bin/bash
# Loop: fixpoint -> leave out the injection targets that don't compile -> regenerate the component, until stable.
export ROOT=${ROOT:-/work/main}
for i in 1 2 3 4 5 6; do
  OUT=/tmp/prune$i; rm -rf $OUT
  ( cd $ROOT && python3 /work/tools/p3/geninj.py > /dev/null && ROOT=$ROOT python3 /work/tools/p3/gencomp.py write | grep -v AMBIG | tail -1 )
  NOPOM=1 OUT=$OUT ROOT=$ROOT /work/tools/fixpoint.sh 2>&1 | tail -1
  before=$(md5sum $ROOT/src/main/java/co/sylavik/app/di/*Component.java | md5sum)
  ROOT=$ROOT python3 /work/tools/p3/prune.py $OUT/excludes.txt $OUT/kt.txt
  after=$(md5sum $ROOT/src/main/java/co/sylavik/app/di/*Component.java | md5sum)
  grep -q 'DaggerAppComponent' $OUT/excludes.txt || { [ "$before" = "$after" ] && { echo "stable: component compiles"; break; }; }
done
