#!/bin/bash
# Android build step that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# unpacks the AAR libraries onto the class paths, makes R.java with Debian's aapt for the app
# and for every library that has resources, and tells Robolectric where the manifest and
# resources are.
set -euo pipefail
cd "$(dirname "$0")"
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src" "$T/aar"
mkdir -p "$T/src" "$T/aar" "$T/classes" "$T/test-classes"

# 1. each AAR: its classes.jar (and libs/*.jar) go into the output folder of its scope
unpack() { # scope-folder classes-folder
  for aar in "$T/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir="$T/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    done
  done
  return 0
}
unpack main "$T/classes"
unpack test "$T/test-classes"

# 2. aapt v1 (API 29) reads neither <id name=".."/> in values nor android:lStar (API 31)
res_args=()
packages=()
for dir in "$T"/aar/*/; do
  [ -d "$dir/res" ] || continue
  find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
    -e '/<attr name="android:lStar"\/>/d'
  res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 3. R.java for the app and the libraries, and the resource table that Robolectric loads
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/src" --extra-packages "$extra" -F "$T/resources.ap_"

# androidx.core reads ColorStateListItem_android_lStar, which aapt could not make: alias it
for r in $(grep -rl 'ColorStateListItem_lStar' "$T/src" --include=R.java); do
  idx=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9]*\);.*/\1/p' "$r" | head -1)
  sed -i "s|\(public static final int ColorStateListItem_lStar *= *$idx;\)|\1\n        public static final int ColorStateListItem_android_lStar = $idx;|" "$r"
done

# 4. Robolectric finds the manifest and the resources through this file
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
EOF
