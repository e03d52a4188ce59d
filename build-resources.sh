#!/usr/bin/env bash
# Unpacks the aar libraries into target/classes and packages the app's resources with Debian's aapt:
# target/generated-sources/r gets R, target/resources.ap_ the resource table Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/assets"
cp /usr/share/fonts/truetype/nanum/NanumBarunGothic.ttf /usr/share/fonts/truetype/nanum/NanumBarunGothicBold.ttf "$target/assets/"
packages=() res=()
for aar in "$target"/aar/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$target/assets" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/classes/com/android/tools/test_config.properties"
