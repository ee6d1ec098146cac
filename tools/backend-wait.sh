#!/bin/bash
# Run by exec-maven-plugin right after it starts the backend stand-in in the background: waits until
# the backend's log ($1) says that this run ($2) listens, so the tests find it up, and fails the build,
# saying why, when it could not listen.
set -uo pipefail
for _ in $(seq 300); do
  grep -q "^backend $2 listening" "$1" 2>/dev/null && exit 0
  if line=$(grep "^backend $2 failed" "$1" 2>/dev/null); then
    echo "$line" >&2
    exit 1
  fi
  sleep 0.1
done
echo "the backend stand-in did not start within 30 s (see its output above, and $1)" >&2
exit 1
