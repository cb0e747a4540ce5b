#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs Maven copied, runs aapt to make R and the
# resource apk, and writes the config that tells Robolectric where they are.
# Usage: build/android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2
base=$(pwd)
aars=$target/aars; unpacked=$target/aar
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=(); packages="com.lordelio.android.library.rlogger:unnamed:com.evmevo.android.lib.widget.uiv:com.digits.sdk.android:com.roughike.bottombar"
for scope_dir in "$aars"/*; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  for aar in "$scope_dir"/*.aar; do
    name=$(basename "$aar" .aar); dir=$unpacked/$scope/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; touch "$dir/.done"
    fi
    if [ ! -f "$out/.aar-$name" ]; then
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
      done
      touch "$out/.aar-$name"
    fi
    [ "$scope" = test ] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  done
done

for apklib in "$target"/apklibs/*.apklib; do
  lib=$target/apklib/$(basename "$apklib" .apklib)
  [ -d "$lib" ] || { mkdir -p "$lib"; unzip -q -o "$apklib" -d "$lib"; }
  # ViewPagerIndicator 2.4.1 hides a method that LinearLayout made public in later Android releases.
  ics=$lib/src/com/viewpagerindicator/IcsLinearLayout.java
  [ -f "$ics" ] && sed -i 's/private boolean hasDividerBeforeChildAt/public boolean hasDividerBeforeChildAt/' "$ics"
  [ -d "$lib/res" ] && res_args+=(-S "$lib/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lordelio.android.chat
PROPS
