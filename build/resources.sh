#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes into target/classes, their resources beside them),
# then runs Debian's aapt over the app's resources and the libraries' resources: it generates
# com.selviro.melody.R and each library's R, and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/generated-sources/aapt"
# The AARs are unpacked again only when one of them is newer than the last unpacking.
if [ -d "$T/aar-unpacked" ] && [ -z "$(find "$T/aar" -name '*.aar' -newer "$T/aar-unpacked")" ] \
   && [ -f "$T/classes/androidx/appcompat/app/AppCompatActivity.class" ]; then
  fresh=0
else
  fresh=1; rm -rf "$T/aar-unpacked"
fi
mkdir -p "$T/aar-unpacked" "$T/generated-sources/aapt" "$T/classes/com/android/tools"
packages=()
resdirs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  if [ "$fresh" = 1 ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$(realpath "../../../$aar")")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$T/classes" && jar xf "$(realpath "../../$jar")")
    done
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ "$fresh" = 1 ] || { resdirs+=(-S "$dir/res"); packages+=("$pkg"); continue; }
    # aapt takes ids declared as <item type="id"> only, and no format on a framework attribute.
    find "$dir/res" -name '*.xml' -path '*values*' \
      -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # aapt wants "@+id/" where a layout names an id before any file declares it.
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S "$dir/res")
    packages+=("$pkg")
  fi
done
rm -rf "$T/classes/META-INF/"*.kotlin_module.tmp 2>/dev/null || true
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_merged_assets=$(realpath src/main)/assets
android_custom_package=com.selviro.melody
PROPS
