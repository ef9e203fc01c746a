#!/usr/bin/env bash
# Build step (process-sources): Cordova's framework sources, R and the resource package, AAR classes.
set -euo pipefail
cd "$(dirname "$0")/.."
version="$1"
t=target
if [ ! -d "$t/cordova/framework/src" ]; then
  mkdir -p "$t/cordova"
  (cd "$t" && npm pack --silent "cordova-android@$version" >/dev/null)
  tar xzf "$t/cordova-android-$version.tgz" -C "$t/cordova" --strip-components=1 package/framework/src
fi
mkdir -p "$t/generated-sources/r" "$t/classes"
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
for aar in "$t"/aars/*.aar; do
  unzip -qo "$aar" classes.jar -d "$t/aar-tmp" 2>/dev/null || continue
  unzip -qo "$t/aar-tmp/classes.jar" -d "$t/classes" -x 'META-INF/*'
  rm -f "$t/aar-tmp/classes.jar"
done
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ixvilio.samobile.android
PROPS
# Stand-in for the BlackWhite native library (stubs/bw-api-client), found through java.library.path
jdk="${JAVA_HOME:-}"
[ -f "$jdk/include/jni.h" ] || jdk="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
mkdir -p "$t/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$t/native/libbw-api-client-android.so" stubs/bw-api-client/bw_api_client.c
