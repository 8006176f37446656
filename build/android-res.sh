#!/usr/bin/env bash
# Puts the AAR libraries' classes into the class output and compiles the resources with Debian's aapt:
# the R classes of the app and of each library package with resources, the resource package that
# Robolectric loads, and the test_config.properties that points Robolectric at them.
# Usage: android-res.sh PROJECT_DIR BUILD_DIR   (run by Maven in generate-sources)
set -euo pipefail
base=$1 out=$2
classes=$out/classes gen=$out/generated-sources/r
mkdir -p "$classes/com/android/tools" "$gen"
res=() pkgs=()
for a in "$out"/aars/*.aar; do
  d=${a%.aar}/
  if [ ! -f "$d/.unpacked" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && (cd "$classes" && jar xf "$j"); done
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs+=("$pkg")
    # the support library's appcompat and compat resources are the AndroidX ones under the same
    # names, in older formats that aapt refuses beside them: their R classes come from AndroidX's
    case $pkg in android.support.v7.appcompat|android.support.compat) ;; *) res+=(-S "${d}res") ;; esac
  fi
done
rm -rf "$classes/META-INF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
[ -n "${ALLOW_RES_FAIL:-}" ] && set +e   # ALLOW_RES_FAIL=1: go on to compile past an aapt error
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.balenc.nc
PROPS
