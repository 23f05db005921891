#!/usr/bin/env bash
# Maven puts no AAR on a class path. This unpacks the AARs copied to target/aars: their classes
# (classes.jar and libs/*.jar) go to target/classes, and Debian's aapt makes R for the app and for
# each library with resources, and the resource package that Robolectric reads (test_config).
# Last, it makes the TLS key of the office server stand-in, which the tests' JVM trusts (pom.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $t/classes
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # me.dm7.barcodescanner.zxing.R is a source of the project's own.
    [ "$p" = me.dm7.barcodescanner.zxing ] || pkgs+=("$p")
  fi
done
rm -rf $t/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" dordavo.rentokil_initial.rentokilservicereportjio \
  > $t/test-classes/com/android/tools/test_config.properties
[ -f $t/office.p12 ] || keytool -genkeypair -alias office -keyalg RSA -dname CN=office -validity 3650 -storetype PKCS12 \
  -ext SAN=dns:reports.example,dns:service-portal.example -keystore $t/office.p12 -storepass office
