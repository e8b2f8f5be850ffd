#!/bin/bash
# Unpacks the AARs onto the class path and links the app's and the libraries' resources with Debian's aapt.
set -euo pipefail
BASE="$1"; T="${2:-$BASE/target}"
AARS="$T/aars"; CLASSES="$T/classes"; GEN="$T/generated-sources/r"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$CLASSES" "$GEN" "$T/test-classes/com/android/tools"
rm -rf "$AARS"; mkdir -p "$AARS"
for a in "$T"/aar-files/*.aar; do n=$(basename "$a" .aar); mkdir -p "$AARS/$n"; unzip -q -o "$a" -d "$AARS/$n"; done
S=(); P=()
for d in "$AARS"/*/; do
  d=${d%/}
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; fi
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; }; done; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && P+=("$pkg")
  if [ -d "$d/res" ]; then
    # aapt1 fix 1: <id name="x"/> (lifecycle 2.3, savedstate 1.1) -> <item type="id" name="x"/>
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
    # aapt1 fix 2: declare-styleable re-declaring an android: attr with a format (constraintlayout 2.x)
    { grep -rl '<attr format="[^"]*" name="android:' "$d/res" || true; } | xargs -r sed -i 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g'
    S+=(-S "$d/res")
  fi
done
EXTRA=$(IFS=:; echo "${P[*]}")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${S[@]}" -A "$BASE/src/main/assets" \
  -I "$FW" --extra-packages "$EXTRA" -J "$GEN" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.pritania
P
