#!/usr/bin/env bash
# Puts the support-library AARs on the class path and makes R and the resources file with Debian's aapt.
# Called by the pom at generate-sources: android-res.sh <aar dir> <framework-res.apk>
set -e
aars=$1 framework=$2
unpack() { # unzip each AAR in $1 and its jars' classes into $2
    for aar in "$1"/*.aar; do
        [ -f "$aar" ] || continue
        d=${aar%.aar}
        [ -d "$d" ] || unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            # exit code 11: the jar holds nothing but META-INF
            if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; fi
        done
    done
}
mkdir -p target/classes target/test-classes target/generated-sources/r src/main/assets
unpack "$aars/main" target/classes
unpack "$aars/test" target/test-classes
res=() pkgs=()
for d in "$aars"/main/*/; do
    [ -d "$d/res" ] || continue
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
