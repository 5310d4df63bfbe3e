#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and runs Debian's aapt over the app's and the AARs'
# resources: R.java for com.cbd.sjchizi and each library package, and target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
T=target; EX=$T/aar-unpacked; GEN=$T/generated-sources/r; IDS=$T/res-ids
rm -rf "$EX" "$GEN" "$IDS"; mkdir -p "$EX" "$GEN" "$IDS/values" "$T/classes"
resdirs=() packages=()
for aar in "$T"/aar/*.aar; do
  d=$EX/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1
  for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1; done
  if [ -d "$d/res" ]; then
    # aapt v1 fixes: <id> tags as items, no format on android: attributes
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name=("[^"]*")[[:space:]]*/>#<item type="id" name=\1/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    resdirs+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# every @+id declared up front, so forward @id references link
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$EX"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/ids.xml"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.cbd.sjchizi$' | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M src/main/AndroidManifest.xml \
  -S src/main/res "${resdirs[@]}" -S "$IDS" "${assets[@]}" --extra-packages "$extra" \
  -J "$GEN" -F "$T/app.ap_"
