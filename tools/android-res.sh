#!/usr/bin/env bash
# Android resource step for a plain-Maven build (no SDK, no Gradle). Called by Maven in generate-sources:
#   tools/android-res.sh BASEDIR BUILD_DIR APP_PACKAGE
# Needs Debian's packages: aapt android-framework-res unzip.
# Input : BUILD_DIR/aars-main/*.aar and BUILD_DIR/aars-test/*.aar (copied there by maven-dependency-plugin).
# Output: BUILD_DIR/generated-sources/aapt/**/R.java  (app package + every library package that has resources)
#         BUILD_DIR/resources.ap_                      (compiled resources + manifest, for Robolectric)
#         BUILD_DIR/classes, BUILD_DIR/test-classes    (classes.jar + libs/*.jar of the AARs, unpacked)
#         BUILD_DIR/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$2; PKG=$3
mkdir -p "$OUT"; OUT=$(cd "$OUT" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "android-res.sh: no aapt; run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: no unzip; run: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res.sh: no $FW; run: apt-get install -y android-framework-res" >&2; exit 1; }

AAR=$OUT/aar; GEN=$OUT/generated-sources/aapt; APK=$OUT/resources.ap_
rm -rf "$AAR" "$GEN" "$APK"
mkdir -p "$AAR/main" "$AAR/test" "$AAR/gen-res/values" "$GEN" "$OUT/classes" "$OUT/test-classes"

# 1. unpack each AAR into its own folder; its classes.jar and libs/*.jar go into the class output folder
unpack() { # $1 folder of .aar files, $2 destination, $3 class folder
  local f d j
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$2/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$3"; fi
    done
  done
  rm -rf "$3/module-info.class" "$3/META-INF/versions" "$3/META-INF/MANIFEST.MF"
}
ls "$OUT"/aars-main/*.aar >/dev/null 2>&1 || { echo "android-res.sh: no AARs in $OUT/aars-main (run it through mvn)" >&2; exit 1; }
unpack "$OUT/aars-main" "$AAR/main" "$OUT/classes"
unpack "$OUT/aars-test" "$AAR/test" "$OUT/test-classes"

# 2. library values: rewrite two forms aapt (v1) rejects (<id name=../>, format= on android: attrs); same meaning
find "$AAR/main" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's@<id name="([^"]+)"[[:space:]]*/>@<item type="id" name="\1"/>@g' \
  -e 's@<attr format="[^"]*" name="(android:[^"]+)"@<attr name="\1"@g' \
  -e 's@<attr name="(android:[^"]+)" format="[^"]*"@<attr name="\1"@g' {} +
# ids used before their @+id in library layouts: declare every library id up front
{ echo '<resources>'
  find "$AAR/main" -maxdepth 2 -name R.txt -exec cat {} + | awk '$1=="int" && $2=="id" {print "  <item type=\"id\" name=\"" $3 "\"/>"}' | sort -u
  echo '</resources>'; } > "$AAR/gen-res/values/aar_ids.xml"

# 3. aapt: app res first (it wins), then every library's res as overlays; R for app + library packages
S=(-S "$BASE/src/main/res")
for d in "$AAR"/main/*/; do [ -d "$d/res" ] && S+=(-S "${d}res"); done
S+=(-S "$AAR/gen-res")
PKGS=$(for d in "$AAR"/main/*/; do
         [ -s "${d}R.txt" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1
       done | sort -u | grep -vx "$PKG" | paste -sd: -)
A=(); [ -d "$BASE/src/main/assets" ] && A=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${S[@]}" "${A[@]}" \
  -I "$FW" -J "$GEN" -F "$APK" --extra-packages "$PKGS"

# 4. tell Robolectric where the resources are (4.18.1 reads exactly these three keys)
TC=$OUT/generated-test-resources/robolectric/com/android/tools
mkdir -p "$TC"
cat > "$TC/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$PKG
PROPS
echo "android-res.sh: R for $PKG and $(echo "$PKGS" | tr ':' '\n' | wc -l) library packages; $(du -h "$APK" | cut -f1) $APK"
