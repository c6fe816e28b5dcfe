#!/usr/bin/env bash
# Makes R.java for the app and each library package, the resources apk that Robolectric reads,
# its test_config.properties, and the localhost key store of the backend stand-in.
set -euo pipefail
target="$1"
pkgs=()
res=(-S src/main/res)
for lib in "$target"/aar/main/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$lib/res" ] && res+=(-S "$lib/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$target/generated-sources/r" "$target/android" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/android/resources.apk"
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_resource_apk=$target/android/resources.apk" \
  "android_custom_package=com.example.intex_pc.videostatus" \
  > "$target/test-classes/com/android/tools/test_config.properties"
[ -f "$target/localhost.p12" ] || keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 \
  -validity 3650 -dname CN=localhost -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 \
  -keystore "$target/localhost.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
