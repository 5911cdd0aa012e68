#!/bin/bash
# Prepare Android bits for a plain Maven build:
#  - unpack every AAR copied by maven-dependency-plugin (target/aars/{main,test}),
#    put classes.jar + libs/*.jar classes into target/classes (main) or target/test-classes (test)
#  - unpack apklibs (sources -> target/generated-sources/apklib, res -> aapt)
#  - run Debian's aapt over app res + every library res: .ap_ + R.java for app and library packages
#  - write com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=${1:?basedir}
T=$BASE/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
UNP=$T/aar-unpacked
rm -rf "$UNP" "$T/generated-sources/r" "$T/generated-sources/apklib"
mkdir -p "$UNP" "$T/classes" "$T/generated-sources/r" "$T/generated-sources/apklib" "$T/test-classes/com/android/tools"

pkgs=()
resargs=()
# unzip classes, skipping META-INF (unzip exits 11 when the exclude pattern matched nothing)
unjar() { unzip -q -o "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
add_res() { # dir manifest
  local d=$1 m=$2 pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  if [ -d "$d" ] && [ -n "$(ls -A "$d" 2>/dev/null)" ]; then
    resargs+=(-S "$d"); pkgs+=("$pkg")
  fi
}
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for a in "$T/aars/$scope"/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar); d=$UNP/$scope/$n
    mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar" "$dest"; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unjar "$j" "$dest"; fi; done
    if [ "$scope" = main ]; then add_res "$d/res" "$d/AndroidManifest.xml"; fi
  done
done
for a in "$T/aars/main"/*.apklib; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .apklib); d=$UNP/apklib/$n
  mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  if [ -d "$d/src" ]; then cp -r "$d/src/." "$T/generated-sources/apklib/"; fi
  # viewpagerindicator 2.4.1: LinearLayout.hasDividerBeforeChildAt is public in newer android.jar
  # ("attempting to assign weaker access privileges"), so widen it in the copied source
  find "$T/generated-sources/apklib" -name IcsLinearLayout.java -exec \
    sed -i -E 's/(private|protected) boolean hasDividerBeforeChildAt/public boolean hasDividerBeforeChildAt/' {} +
  add_res "$d/res" "$d/AndroidManifest.xml"
done
# de-duplicate package list (order kept), drop the app package itself
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
extra=$(printf '%s\n' "${pkgs[@]}" | awk -v app="$APP_PKG" 'NF && $0!=app && !seen[$0]++' | paste -sd: -)
echo "[android-prepare] library packages: $extra"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${resargs[@]}" \
  -I "$FRAMEWORK" -A "$BASE/src/main/assets" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/app.ap_"
cp "$BASE/src/main/AndroidManifest.xml" "$T/AndroidManifest.xml"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PKG
PROPS
echo "[android-prepare] done: $T/app.ap_ ($(stat -c %s "$T/app.ap_") bytes), R.java files: $(find "$T/generated-sources/r" -name R.java | wc -l)"

# The replacement of the shop's server answers every host name that the app calls, on this machine:
# a hosts file for -Djdk.net.hosts.file and one key store serving as its TLS key and the clients' trust store.
HOSTS="www.shop.example shop.example api.shop.example www.jeweller.example www.store.example www.storefront.example
 www.shop-api.example merchant.example www.shop-backend.example www.goldscheme.example server.vendor.example
 server.example backend.example server.devhost.example"
{ echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > "$T/hosts"
if [ ! -f "$T/shop.jks" ]; then
  san=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -keystore "$T/shop.jks" -storepass changeit -keypass changeit -storetype JKS \
    -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=www.shop.example" \
    -ext "SAN=${san}dns:localhost,ip:127.0.0.1" >/dev/null 2>&1
fi
