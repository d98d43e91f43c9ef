#!/bin/bash
# Turns the copied AARs into class path entries (their classes.jar unzipped into target/classes and
# target/test-classes) and runs Debian's aapt once, so R ids are final constants and Robolectric gets
# the binary resource APK.
set -euo pipefail
BASE=${1:?basedir}
T=$BASE/target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { if command -v unzip >/dev/null; then unzip -qo "$1"; else jar xf "$1"; fi; }
unpack_aars() { # $1 = dir of .aar files, $2 = dir to unpack each into
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar); mkdir -p "$2/$n"; (cd "$2/$n" && unz "$a")
  done
}
extract() { # $1 = unpacked aars, $2 = classes output dir
  mkdir -p "$2"
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && unz "$j")
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack_aars "$T/aar-files/main" "$T/aars"
unpack_aars "$T/aar-files/test" "$T/aars-test"
extract "$T/aars" "$T/classes"
extract "$T/aars-test" "$T/test-classes"

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$T/android"
RES=(-S "$BASE/src/main/res")
PKGS=()
[ -d "$BASE/stubs/res" ] && RES+=(-S "$BASE/stubs/res")
for d in "$T"/aars/*/; do
  case "$d" in *qmuiteam*) continue;; esac   # only QMUI's util classes are used, not its res
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" --extra-packages "$EXTRA" \
  -F "$T/android/resources.ap_"
# aapt writes a Manifest class for the app's custom permission; the app keeps its own Manifest.java
rm -f "$GEN/com/dorvovik/dininghall/Manifest.java"
