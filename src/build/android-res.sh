#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied every AAR to target/android/aar/{main,test}/<groupId>.<artifactId>-<version>.aar
#  1. each AAR unzipped beside itself (classes.jar, libs/, res/, AndroidManifest.xml, R.txt); its res/
#     rewritten into what aapt 1 accepts (Aapt1Compat.java)
#  2. AAR classes -> target/classes (main AARs) or target/test-classes (test-only AARs): kotlinc, javac
#     and surefire all see them, with no system-scope dependency
#  3. framework-delta.apk: a package "android" (id 0x01) holding the API 31+ attributes that AndroidX's
#     base values use (android:lStar), at their real ids, beside Debian's API 29 framework-res.apk
#  0. target/android/src: links to the sources the build compiles, as named in src/build/sources.txt
#     (one path a line, relative to src/main/java; a line ending in / names a whole folder) and stubs/
#  4. aapt: the app's R.java + R.txt + resources.ap_ (binary resources and manifest) that Robolectric
#     loads; then RClasses.java writes each library's R (its own R.txt symbols, the app's ids), and
#     app/attrs/ViewIds.java (every R.id of R.txt under its own name)
set -euo pipefail
BASE=$1            # ${project.basedir}
TARGET=$2          # ${project.build.directory}
AND=$TARGET/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# 0. the compiled sources: links to each listed file (or folder) and to stubs/; classes compiled
#    earlier from the project's own folders go, so that a file taken off the list leaves nothing behind
for root in "$BASE/src/main/java" "$BASE/stubs"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type d) | while read -r d; do rm -f "$TARGET/classes/$d"/*.class; done
done
rm -rf "$AND/src"; mkdir -p "$AND/src"
while read -r f; do
  case "$f" in ""|\#*) continue ;; esac
  [ -e "$BASE/src/main/java/$f" ] || { echo "sources.txt: no such file: $f" >&2; exit 1; }
  (cd "$BASE/src/main/java" && find "$f" -type f) | while read -r g; do
    mkdir -p "$AND/src/$(dirname "$g")"; ln -s "$BASE/src/main/java/$g" "$AND/src/$g"
  done
done < "$BASE/src/build/sources.txt"
if [ -d "$BASE/stubs" ]; then
  (cd "$BASE" && find stubs -type f) | while read -r g; do
    mkdir -p "$AND/src/$(dirname "$g")"; ln -s "$BASE/$g" "$AND/src/$g"
  done
fi

# 1. unzip each AAR once (again when the .aar is newer), make its res/ aapt-1 compatible
FRESH=()
for aar in "$AND"/aar/*/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qqo "$aar" -d "$d"
    [ -d "$d/res" ] && FRESH+=("$d/res")
  fi
done
if [ ${#FRESH[@]} -gt 0 ]; then java "$BASE/src/build/Aapt1Compat.java" "${FRESH[@]}"; fi

# 2. library classes onto the class paths
unpack_classes() { # $1 = aar dir root, $2 = classes output dir
  mkdir -p "$2"
  local seen; seen=$(mktemp)
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null >> "$seen" || true
      unzip -qqo "$j" -d "$2"
    done
  done
  rm -f "$2/module-info.class" "$2"/META-INF/versions/*/module-info.class "$2/META-INF/MANIFEST.MF"
  # kotlinc finds top-level functions through META-INF/<module>.kotlin_module: two alike would hide one
  if sort "$seen" | uniq -d | grep .; then echo "kotlin_module name clash (above) in $1" >&2; exit 1; fi
  rm -f "$seen"
}
unpack_classes "$AND/aar/main" "$TARGET/classes"
if [ -d "$AND/aar/test" ]; then unpack_classes "$AND/aar/test" "$TARGET/test-classes"; fi

# 3. framework delta
SHIM=$AND/framework-delta.apk
if [ ! -f "$SHIM" ] || [ -n "$(find "$BASE/src/build/framework-delta" -newer "$SHIM" -print -quit)" ]; then
  "$AAPT" package -f -x -M "$BASE/src/build/framework-delta/AndroidManifest.xml" \
      -S "$BASE/src/build/framework-delta/res" -F "$SHIM"
fi

# 4. aapt over the app's res and every AAR's res (for a resource defined twice the first -S wins)
RES_ARGS=(-S "$BASE/src/main/res")
LIBS=()
for d in "$AND"/aar/main/*/; do
  if [ -d "$d/res" ]; then RES_ARGS+=(-S "$d/res"); fi
  # an R class for each library that has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    LIBS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
  fi
done

# the AARs' assets (threetenabp's time-zone data) in one folder, packaged with the resources
rm -rf "$AND/assets"; mkdir -p "$AND/assets"
for d in "$AND"/aar/main/*/; do
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$AND/assets/"; fi
done

rm -rf "$AND/r"; mkdir -p "$AND/r"
# --max-res-version 29: drop -v30+ variants (they name framework resources aapt's API 29 framework lacks)
if ! "$AAPT" package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -I "$FRAMEWORK" -I "$SHIM" \
    "${RES_ARGS[@]}" -A "$AND/assets" \
    -J "$AND/r" --output-text-symbols "$AND" \
    -F "$AND/resources.ap_" > "$AND/aapt.log" 2>&1; then
  # the lStar look-ups print "entry index(1607) is beyond type entryCount": expected, not the error
  grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' -e '^max res' "$AND/aapt.log" >&2
  exit 1
fi
# library R classes: each library's own symbols (its R.txt), ids from the app's table
java "$BASE/src/build/RClasses.java" "$AND/R.txt" "$AND/r" "${LIBS[@]}"
# app.attrs.ViewIds: the app's R.id under the name the code uses (every id of R.txt, same values)
mkdir -p "$AND/r/app/attrs"
{
  echo "package app.attrs;"
  echo
  echo "/** Generated by src/build/android-res.sh from R.txt: every R.id of the app, same names and values. */"
  echo "public final class ViewIds {"
  echo "    private ViewIds() {"
  echo "    }"
  awk '$1 == "int" && $2 == "id" { printf "    public static final int %s = %s;\n", $3, $4 }' "$AND/R.txt"
  echo "}"
} > "$AND/r/app/attrs/ViewIds.java"
echo "aapt: $(find "$AND/r" -name R.java | wc -l) R classes ($(du -sh "$AND/r" | cut -f1)), $(du -h "$AND/resources.ap_" | cut -f1) resources.ap_"
