#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies onto the class paths,
# links the app's resources with theirs through Debian's aapt into R.java and target/resources.ap_,
# and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
unpack() { # $1 aar dir, $2 class output dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
  done
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes
ARGS=() PKGS=()
for d in $T/aar-unpacked/*/; do
  [ -d "$d/res" ] || continue
  case "$d" in *support-*) continue ;; esac # com.android.support: classes only, for Glide
  grep -rlZ '<id name=' "$d/res" | xargs -0r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
  grep -rlZ 'name="android:' "$d/res" | xargs -0r sed -i -E 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' || true
  grep -rlZ 'name="android:lStar"' "$d/res" | xargs -0r sed -i '/name="android:lStar"/d' || true # not in API 29's framework
  case "$d" in *material*) find "$d/res" -path '*layout*' -name '*.xml' -print0 | xargs -0r sed -i 's#"@id/#"@+id/#g' ;; esac || true
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  ARGS+=(-S "$d/res")
  [ "$pkg" = com.tencent.rtmp.liteavsdk ] || PKGS+=("$pkg")
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res -A src/main/assets "${ARGS[@]}" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.project.my.study.student
PROPS
