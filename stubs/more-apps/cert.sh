#!/bin/sh
# Part of the stand-in for the more-apps feed server (see README): makes, once, a throwaway key and
# certificate for more-apps.example, a trust store holding the certificate, and a hosts file that
# points the name at this machine, in target/more-apps/. The tests' JVM reads the last two.
set -e
D=${1:-target/more-apps}
mkdir -p "$D"
if [ ! -f "$D/truststore.p12" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=more-apps.example \
    -addext subjectAltName=DNS:more-apps.example -keyout "$D/key.pem" -out "$D/cert.pem" 2>/dev/null
  keytool -importcert -noprompt -alias more-apps -file "$D/cert.pem" \
    -keystore "$D/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null
fi
echo "127.0.0.1 localhost more-apps.example" > "$D/hosts"
