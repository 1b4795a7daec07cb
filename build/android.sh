#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: unpacks the AARs that maven-dependency-plugin
# copied to $1/aar, makes their resources readable by Debian's aapt (v1), runs aapt on the app's
# and the libraries' resources, unpacks the libraries' classes into the app's classes folder $2
# (so that they are on the compile and test classpaths) and builds the native library "tool" that
# StartActivity loads.
set -euo pipefail
out=$1
classes=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out/lib" "$out/res" "$out/gen" "$out/native"
mkdir -p "$out/lib" "$out/res" "$out/gen" "$out/native" "$classes"

packages=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q "$aar" -d "$out/lib/$name"
  for jar in "$out/lib/$name/classes.jar" "$out/lib/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/lib/$name/AndroidManifest.xml" | head -n 1)
  [ "$package" = androidx.fragment ] || packages+=("$package")
  if [ -d "$out/lib/$name/res" ]; then
    cp -r "$out/lib/$name/res" "$out/res/$name"
  fi
done

# The textual changes aapt v1 needs in the libraries' resources.
find "$out/res" -path '*/values*/*.xml' -exec sed -i -E \
  -e 's/<id name="([^"]*)"/<item type="id" name="\1"/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
find "$out/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +

resources=(-S "$base/src/main/res")
for dir in "$out"/res/*; do resources+=(-S "$dir"); done
aapt package -f -m -J "$out/gen" -M "$base/src/main/AndroidManifest.xml" "${resources[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I "$framework" -F "$out/resources.ap_"
# The project keeps its own R classes for these two packages.
rm -f "$out/gen/com/ralsafen/sondakika/R.java" "$out/gen/androidx/fragment/R.java"

gcc -shared -fPIC -o "$out/native/libtool.so" "$base/src/main/c/tool.c"
