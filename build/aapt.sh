#!/usr/bin/env bash
# Compiles the app's resources with those of every unpacked AAR into R.java files and the
# packaged resources that Robolectric loads; each AAR's classes.jar goes into the classes folder.
# Args: <aars dir> <gen dir> <target dir> <classes dir> <framework-res.apk>
set -euo pipefail
aars=$1 gen=$2 target=$3 classes=$4 framework=$5
base=$(cd "$(dirname "$0")/.." && pwd)
args=(-S "$base/src/main/res")
packages=com.wnafee.vector
mkdir -p "$classes"
for a in "$aars"/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$classes" -x 'META-INF/*'
done
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -A "$base/src/main/assets" --extra-packages "$packages" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_"
mkdir -p "$target/config/com/android/tools"
cat > "$target/config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.bravitor
PROPS
