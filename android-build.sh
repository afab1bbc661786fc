#!/usr/bin/env bash
# Android build step, run by Maven before compiling: puts the classes of the AARs that Maven
# copied to target/aar on the class path (target/classes; androidx test AARs: target/test-classes),
# compiles src/main/res with the AARs' res/ through Debian's aapt into the R classes and a resource
# package, and tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar-x classes test-classes/com/android/tools generated-sources/r
res=() packages=()
for aar in $(find aar -name '*.aar' | sort); do
  dir=aar-x/${aar#aar/}
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  case $aar in aar/androidx/*) out=test-classes ;; *) out=classes ;; esac
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $out
  [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" -F resources.ap_
# ma.yasom.can2019.Manifest stands in src/main/java already
rm generated-sources/r/ma/yasom/can2019/Manifest.java
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(dirname "$PWD")/src/main/AndroidManifest.xml
android_custom_package=ma.yasom.can2019
END
