#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks each AAR that dependency:copy-dependencies left in
# target/aar, puts its classes in target/classes, and has aapt make R.java for the app and for the
# AARs whose classes use their own R, linking the app's resources with theirs. It also tells
# Robolectric where the resources and the manifest are. $1 is the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/android" "$t/test-classes/com/android/tools"
res=()
for aar in "$t"/aar/*.aar; do
  d=$t/android/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes"; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.drawerlayout:androidx.recyclerview \
  -J "$t/generated-sources/r" -F "$t/android/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/android/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$t/test-classes/com/android/tools/test_config.properties"
