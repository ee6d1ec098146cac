#!/bin/bash
# Run by exec-maven-plugin in initialize: the build's sources. The files of src/main/java are linked
# into target/build-src at the same paths (kotlinc does not follow linked folders), and
# target/build-src is the build's source folder. So are the stand-ins for libraries,
# stubs/<library>/ (all but stubs/backend, a program of its own).
set -euo pipefail
cd "$(dirname "$0")/.."
B=${BUILD_DIR:-$PWD/target}
rm -rf "$B/build-src" && mkdir -p "$B/build-src"
cp -rs "$PWD/src/main/java/." "$B/build-src/"
for d in stubs/*/; do
  [ "$d" = stubs/backend/ ] && continue
  cp -rs "$PWD/$d." "$B/build-src/"
done
