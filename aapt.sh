#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, test AARs into
# target/test-classes) and compiles the app's and the libraries' resources with aapt into
# target/app.ap_ and the R classes in target/generated-sources/r.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-unpacked
RES="-S src/main/res"
PKGS=""
for aar in $T/aar/*.aar; do
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  PKGS="$PKGS${PKGS:+:}$p"
done
for aar in $T/aar-test/*.aar; do
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/app.ap_ \
  --extra-packages "$PKGS"
