#!/usr/bin/env bash
# Links src/main/res with the served AARs' res using Debian's aapt (v1, API 29 framework), writes the R classes
# (the app's packages from aapt, each AAR package from its own R.txt) and the test_config.properties Robolectric reads.
set -euo pipefail
app=$(cd "$(dirname "$0")/../app" && pwd); root=$(cd "$app/.." && pwd)
target=$app/target; aars=$root/aars/target/aar; fw=/usr/share/android-framework-res/framework-res.apk
app_pkgs=com.zoho.voicesdk:com.zoho.accounts.zohoaccounts:com.zoho.apptics.analytics:com.zoho.apptics.rateus:com.zoho.apptics.feedback
mkdir -p "$target/aapt" "$target/generated-sources/aapt" "$target/test-classes/com/android/tools"
if [ ! -f "$target/aapt/aar-res.stamp" ]; then
  aapt dump resources "$fw" 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z_]*\):.*/\1/p' > "$target/aapt/known-attrs.txt"
  python3 "$root/build/resfix.py" "$aars" "$target/aar-res" "$target/aapt/known-attrs.txt"
  touch "$target/aapt/aar-res.stamp"
fi
res_args=()
[ -d "$root/src/main/res" ] && res_args+=(-S "$root/src/main/res")
for d in "$target"/aar-res/*/res; do res_args+=(-S "$d"); done
# The AARs' assets (libphonenumber's metadata, ...) go into the linked package, as the app's packaging merges them.
rm -rf "$target/aapt/assets"; mkdir -p "$target/aapt/assets"
for d in "$aars"/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$target/aapt/assets/"; done
rm -rf "$target/generated-sources/aapt"; mkdir -p "$target/generated-sources/aapt"
# aapt v1 knows only the API 29 foreground service types: it links a copy without the newer ones (microphone, ...);
# Robolectric reads the manifest itself.
python3 - "$root/src/main/AndroidManifest.xml" "$target/aapt/AndroidManifest.xml" <<'PY'
import re, sys
known = {"dataSync", "mediaPlayback", "phoneCall", "location", "connectedDevice", "mediaProjection"}
s = re.sub(r'foregroundServiceType="([^"]*)"', lambda m: 'foregroundServiceType="%s"'
           % "|".join(f for f in m.group(1).split("|") if f in known), open(sys.argv[1]).read())
open(sys.argv[2], "w").write(s)
PY
aapt package -f -m -M "$target/aapt/AndroidManifest.xml" -I "$fw" "${res_args[@]}" --auto-add-overlay \
  --min-sdk-version 24 --target-sdk-version 34 --extra-packages "$app_pkgs" --no-version-vectors \
  -A "$target/aapt/assets" --output-text-symbols "$target/aapt" -J "$target/generated-sources/aapt" -F "$target/aapt/resources.ap_" \
  2> >(grep -v -e "^warning" -e "warning: " -e "^    " >&2)
python3 "$root/build/rgen.py" "$aars" "$target/aapt/R.txt" "$target/generated-sources/aapt" "com.zoho.zdialer:${app_pkgs}"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=com.zoho.zdialer
PROPS
