#!/usr/bin/env bash
# Makes the replacement server's key pair, whose certificate names every host in stubs/server/hosts,
# and the trust store given to the app's JVM. Kept once made; rm -rf target/server makes new ones.
set -e
dir=target/server
[ -f $dir/truststore.p12 ] && exit 0
mkdir -p $dir
names=$(grep -v '^#' stubs/server/hosts | awk '{print "dns:" $2}' | paste -sd, -)
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore $dir/server.p12 -storepass changeit -keypass changeit -dname CN=traffic-stub -ext SAN=$names
keytool -exportcert -alias server -keystore $dir/server.p12 -storepass changeit -file $dir/server.crt
keytool -importcert -noprompt -alias server -storetype PKCS12 -keystore $dir/truststore.p12 \
    -storepass changeit -file $dir/server.crt
