#!/usr/bin/env bash
# Android's build steps, done for Maven with Debian's aapt: puts each AAR's classes on the class
# path (target/classes), compiles the app's resources and assets with every AAR's res/ into one
# resources apk, writes R.java for the app and each library package, and tells Robolectric where
# the apk and manifest are. Called by pom.xml as: build-resources.sh <basedir> <build directory>
set -euo pipefail
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk
lib=$out/aar
rm -rf "$lib" "$out/generated-sources/r"
mkdir -p "$lib" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

res=()
packages=()
IFS=: read -ra aars < "$out/aars.txt" || true
for aar in "${aars[@]}"; do
  dir=$lib/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$out/classes"
  fi
  if [ -d "$dir/res" ]; then
    # aapt 1 rejects some aapt2 forms: rewrite the unpacked copies, never the downloaded files
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
      -e 's|<id name="\([^"]*\)">[[:space:]]*</id>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ixnevel.oxo
EOF
