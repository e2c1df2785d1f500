#!/bin/sh
# Android build steps Maven has no plugin for: unpacks the AARs onto the class paths, makes the R
# classes and the resource package with Debian's aapt, writes Robolectric's test config and
# builds the native stand-in library from stubs/native. Argument: framework-res.apk.
set -e
T=target
unpack() { # $1 aar folder, $2 classes folder, $3 unpacked folder
  [ -f "$3/.done" ] && return 0
  mkdir -p "$2" "$3"
  for a in "$1"/*.aar; do
    d="$3/$(basename "$a" .aar)"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" || [ $? = 11 ]; fi
    done
  done
  sed -i -e 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/' -e '/"android:lStar"/d' "$3"/*/res/values*/*.xml 2>/dev/null || true
  touch "$3/.done"
}
unpack $T/aars $T/classes $T/aar
unpack $T/test-aars $T/test-classes $T/test-aar
res=""; pkgs="elvolia"
for d in $T/aar/*/ $T/test-aar/*/; do
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
rm -rf $T/r; mkdir -p $T/r
# Debian's aapt predates the systemExempted service type; Robolectric reads the manifest as it is.
sed '/android:foregroundServiceType=/d' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -S src/main/res $res \
  -I "$1" -J $T/r -F $T/app.ap_ --extra-packages "$pkgs"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/app.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.solvolix.tv
P
jh=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o $T/native/libgojni.so stubs/native/*.c
