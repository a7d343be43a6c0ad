#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven resolved and runs Debian's aapt.
#
# Called by exec-maven-plugin in generate-sources as:
#   android-res.sh <basedir> <build-dir>
# Reads (written just before by maven-dependency-plugin:build-classpath):
#   <build-dir>/aar-main.txt  ':'-separated AAR paths of compile/runtime scope, in Maven's
#                             resolution order (consumers before their dependencies)
#   <build-dir>/aar-all.txt   the same for every scope (adds test-only AARs)
# Writes:
#   <build-dir>/classes/...            classes.jar (and libs/*.jar) of every main AAR
#   <build-dir>/test-classes/...       classes.jar of test-only AARs (androidx.test:monitor...)
#   <build-dir>/generated-sources/r/   R.java for the app package and every AAR package
#   <build-dir>/resources.ap_          resource apk (binary manifest + resources.arsc + res/)
#   <build-dir>/resources-ko.ap_       the same for the Korean supplier build (src/ko/res first)
set -euo pipefail

BASEDIR=${1:?basedir}
OUT=${2:?build dir}
MANIFEST=${ANDROID_MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
APP_RES=${ANDROID_RES:-$BASEDIR/src/main/res}
APP_ASSETS=$BASEDIR/src/main/assets
KO_RES=$BASEDIR/src/ko/res   # the Korean supplier build: its values laid over the app's
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # extract <zip> <dest-dir>
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

APP_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
GEN=$OUT/generated-sources/r
rm -rf "$OUT/aars" "$GEN"
mkdir -p "$OUT/aars" "$GEN" "$OUT/classes" "$OUT/test-classes"

MAIN_AARS=$(tr ':' '\n' < "$OUT/aar-main.txt" | grep '\.aar$' || true)
ALL_AARS=$(tr ':' '\n' < "$OUT/aar-all.txt" | grep '\.aar$' || true)

RES_ARGS=(-S "$APP_RES")
PKGS=()
i=0
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  i=$((i + 1))
  dir=$OUT/aars/$(printf '%03d' "$i")-$(basename "$aar" .aar)   # numbered: artifactIds collide (android.arch.*:runtime)
  mkdir -p "$dir"
  extract "$aar" "$dir"
  if grep -qxF "$aar" <<<"$MAIN_AARS"; then dest=$OUT/classes; main=1; else dest=$OUT/test-classes; main=0; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && extract "$jar" "$dest"
  done
  [ "$main" = 1 ] || continue
  # resources: app first, then libraries in resolution order (first -S wins in aapt)
  has_res=0
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    has_res=1
    RES_ARGS+=(-S "$dir/res")
  fi
  # an R class is needed for every library that has resources or refers to some (non-empty R.txt)
  [ -s "$dir/R.txt" ] || [ "$has_res" = 1 ] || continue
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && ! printf '%s\n' "${PKGS[@]:-}" | grep -qxF "$pkg"; then
    PKGS+=("$pkg")
  fi
done <<<"$ALL_AARS"
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi

ASSETS=()
if [ -d "$APP_ASSETS" ]; then ASSETS=(-A "$APP_ASSETS"); fi

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK_RES" \
  -J "$GEN" "${EXTRA[@]}" -F "$OUT/resources.ap_"
# same resource names, so the same ids as R.java
"$AAPT" package -f --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$KO_RES" "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK_RES" \
  -F "$OUT/resources-ko.ap_"
