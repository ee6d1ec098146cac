#!/bin/bash
# Run by exec-maven-plugin in initialize: the sources in the build so far. Each line of
# build-packages.txt names a folder (or file) under src/main/java; its files are linked into
# target/build-src at the same paths (kotlinc does not follow linked folders), and target/build-src
# is the build's source folder. So are the stand-ins for libraries, stubs/<library>/ (all but
# stubs/backend, a program of its own).
set -euo pipefail
cd "$(dirname "$0")/.."
B=${BUILD_DIR:-$PWD/target}
rm -rf "$B/build-src" && mkdir -p "$B/build-src"
grep -v -e '^#' -e '^\s*$' build-packages.txt | while read -r p; do
  [ -e "src/main/java/$p" ] || { echo "build-packages.txt: no src/main/java/$p" >&2; exit 1; }
  mkdir -p "$B/build-src/$(dirname "$p")"
  cp -rs "$PWD/src/main/java/$p" "$B/build-src/$(dirname "$p")/"
done
for d in stubs/*/; do
  [ "$d" = stubs/backend/ ] && continue
  cp -rs "$PWD/$d." "$B/build-src/"
done
