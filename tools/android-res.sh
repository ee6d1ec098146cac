#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied every
# AAR of the dependency closure to target/aar/<scope>/<groupId>.<artifactId>-<version>.aar.
#  1. unzips each AAR next to itself and makes its res/ digestible for aapt 10 (tools/aapt1-compat.py)
#  2. classes.jar (+ libs/*.jar) of each AAR -> target/classes (test-scoped AARs -> target/test-classes)
#  3. aapt (Debian's 10.0.0) links src/main/res + every AAR's res against framework-res.apk (API 29)
#     plus tools/framework-shim (newer framework attrs), writing target/aapt/resources.ap_ (read by
#     Robolectric) and target/generated-sources/aapt/<app package>/R.java
#  4. R.java for every AAR package and $EXTRA_PACKAGES (colon-separated): R.<type> classes that
#     extend the app's, so they share its ids (like aapt --extra-packages, without N copies to compile);
#     R2.java (ButterKnife) the same way for $R2_PACKAGES
set -euo pipefail
cd "$(dirname "$0")/.."
B=${BUILD_DIR:-$PWD/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
GEN=$B/generated-sources/aapt
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
shopt -s nullglob

# 1. unpack (plexus-archiver has no 'aar' unarchiver, so maven-dependency-plugin cannot)
for aar in "$B"/aar/*/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" "$dir.classes-done" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
done
python3 tools/aapt1-compat.py "$B"/aar/*/*/res

# 2. classes
for dir in "$B"/aar/*/*/; do
  dir=${dir%/}
  [ -f "$dir.classes-done" ] && continue
  case "$dir" in "$B"/aar/test/*) dest=$B/test-classes ;; *) dest=$B/classes ;; esac
  mkdir -p "$dest"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi; done
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions"
  touch "$dir.classes-done"
done

# 3. aapt
res_args=(-S src/main/res)
asset_args=()
[ -d src/main/assets ] && asset_args+=(-A src/main/assets)
pkgs=${EXTRA_PACKAGES:-}
for dir in $(printf '%s\n' "$B"/aar/*/*/ | sort); do
  [ -d "${dir}res" ] && res_args+=(-S "${dir}res")
  [ -d "${dir}assets" ] && asset_args+=(-A "${dir}assets")
  [ -s "${dir}R.txt" ] && pkgs="$pkgs:$(grep -o 'package="[^"]*"' "${dir}AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
mkdir -p "$B/aapt"
aapt package -f -x -M tools/framework-shim/AndroidManifest.xml -S tools/framework-shim/res \
  -F "$B/aapt/framework-shim.apk"
rm -rf "$GEN" && mkdir -p "$GEN"
# (the shim makes aapt warn "entry count inconsistent" / "beyond type entryCount": harmless)
aapt package -f -m --auto-add-overlay --no-crunch -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FW" -I "$B/aapt/framework-shim.apk" -J "$GEN" -F "$B/aapt/resources.ap_" 2>&1 \
  | { grep -v -e 'entry count inconsistent' -e 'beyond type entryCount' >&2 || true; }
app=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
R=$GEN/${app//.//}/R.java
[ -f "$R" ] && [ -f "$B/aapt/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 4. the app's R without javadoc and with non-final R.<type>; other packages' R extend it
perl -0pi -e 's{/\*.*?\*/}{}gs; s/^\s*\n//mg; s/public static final class (\w+)/public static class $1/g' "$R"
types=$(grep -o 'public static class [a-z_]*' "$R" | cut -d' ' -f4)
n=0
sub_r() {  # package, class name: a class whose R.<type> classes extend the app's
  mkdir -p "$GEN/${1//.//}"
  { echo "package $1;"; echo "public final class $2 {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$GEN/${1//.//}/$2.java"
}
for p in $(echo "$pkgs" | tr ':' '\n' | grep -v -x -e '' -e "$app" | sort -u); do
  sub_r "$p" R
  n=$((n + 1))
done
# R2 (ButterKnife's constant ids) for $R2_PACKAGES: the same ids again
for p in $(echo "${R2_PACKAGES:-}" | tr ':' '\n' | grep -v -x -e '' | sort -u); do sub_r "$p" R2; done
echo "aapt: R for $app + $n packages, $(( ${#res_args[@]} / 2 )) res dirs -> $B/aapt/resources.ap_"
