#!/usr/bin/env bash
# Unpacks every AAR in target/aar: its classes (and libs/*.jar) into target/classes, its res/ for aapt.
# Then aapt makes R for the app's packages and each AAR's package, and the resource APK that
# Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES=com.telrizo.control:com.telrizo.controlmoduel:com.selviro.ai:com.telrizo.fiioeq:com.android.fiiosync
mkdir -p $T/classes $T/test-classes/com/android/tools $GEN $T/aar-x
res_args=()
packages=$APP_PACKAGES
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
    # aapt v1 knows <item type="id">, not the newer <id> tag
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
    # aapt v1 rejects a layout's forward @id reference (PictureSelector's layouts have them)
    [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages=$packages:$pkg
  fi
done
# SmartRefreshLayout 2.0.5 (Maven Central) is built against the support library: point it at androidx
python3 tools/jetify.py $T/classes/com/scwang
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I $FRAMEWORK --extra-packages "$packages" -J $GEN -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
cp $T/test-classes/com/android/tools/test_config.properties $T/classes/com/android/tools/ 2>/dev/null || { mkdir -p $T/classes/com/android/tools; cp $T/test-classes/com/android/tools/test_config.properties $T/classes/com/android/tools/; }
