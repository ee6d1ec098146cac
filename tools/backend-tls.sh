#!/bin/bash
# Run by exec-maven-plugin in generate-resources: what sends the app's https:// URLs, unchanged, to
# the backend stand-in (stubs/backend), made from the one list of hosts stubs/backend/hosts.txt:
# - target/tls/hosts, for -Djdk.net.hosts.file: "ADDRESS host" for every host, and localhost and
#   this machine's name at 127.0.0.1 (the JVM then resolves names from this file alone);
# - target/tls/server.p12, the backend's self-signed key pair with a SAN for every host (made again
#   only when the list changes), and target/tls/truststore.p12, its certificate, for
#   -Djavax.net.ssl.trustStore. Keys are never committed.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}/tls
PASS=${TLS_PASS:-changeit}
KEYTOOL=${KEYTOOL:-keytool}
LIST=stubs/backend/hosts.txt
HOSTS=$(grep -v -e '^#' -e '^\s*$' "$LIST")
mkdir -p "$T"
{
  echo "127.0.0.1 localhost ${HOSTNAME:-$(cat /proc/sys/kernel/hostname)}"
  for h in $HOSTS; do echo "${BACKEND_ADDRESS:-127.0.0.1} $h"; done
} > "$T/hosts"
if [ ! -f "$T/truststore.p12" ] || [ "$LIST" -nt "$T/truststore.p12" ]; then
  rm -f "$T/server.p12" "$T/truststore.p12" "$T/backend.pem"
  SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)
  "$KEYTOOL" -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend-stand-in \
    -ext "SAN=${SAN%,}" -storetype PKCS12 -keystore "$T/server.p12" -storepass "$PASS" -keypass "$PASS"
  "$KEYTOOL" -exportcert -rfc -alias backend -keystore "$T/server.p12" -storepass "$PASS" -file "$T/backend.pem"
  "$KEYTOOL" -importcert -noprompt -alias backend -file "$T/backend.pem" -storetype PKCS12 \
    -keystore "$T/truststore.p12" -storepass "$PASS"
fi
