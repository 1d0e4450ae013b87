#!/usr/bin/env bash
# The Android part of the build, run by Maven in generate-sources (pom.xml, exec-maven-plugin):
#  1. unpacks each AAR's classes into target/classes (the tests' AARs into target/test-classes);
#  2. writes public.xml so that every resource the tree's R.java files name keeps its id (tools/public_ids.py);
#  3. compiles the resources with Debian's aapt into target/app.ap_ and generates the libraries' R classes;
#  4. builds the empty native libraries the SDK's LogUtil loads (stubs/native/empty.c);
#  5. writes the test config Robolectric reads (manifest, resource apk, package).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-x
rm -rf "$X" "$T/generated-sources/r" "$T/res-gen"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/res-gen/values" "$T/native"

unpack() { # <aar dir> <class dir> [aar dir to skip]
  local aar d j
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    [ -n "${3:-}" ] && [ -f "$3/$(basename "$aar")" ] && continue
    d="$X/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
  done
  return 0
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes" "$T/aar/main"

# aapt1 rejects <id name="x"/>; it takes <item type="id" name="x"/>.
res_args=() pkgs=()
for aar in "$T"/aar/main/*.aar; do
  d="$X/$(basename "$aar" .aar)"
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case " ${pkgs[*]} " in *" $p "*) ;; *) pkgs+=("$p") ;; esac
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

aapt_package() { # <gen dir> <apk> [more args]
  local gen=$1 apk=$2; shift 2
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S "$T/res-gen" -S src/main/res "${res_args[@]}" -A src/main/assets -I "$FW" \
    -J "$gen" --extra-packages "$extra" -F "$apk" "$@"
}

# First pass: which resources are defined; then pin those the R.java files name.
mkdir -p "$T/aapt-pass1"
aapt_package "$T/aapt-pass1" "$T/aapt-pass1/pass1.ap_" --output-text-symbols "$T/aapt-pass1" >/dev/null
python3 tools/public_ids.py "$T/aapt-pass1/R.txt" "$T/res-gen/values" \
  src/main/java/com/sylavik/zk/games/R.java src/main/java/com/dranerio/gamesdk/R.java \
  src/main/java/androidx/recyclerview/R.java -- src/main/res "$X"/*/res
aapt_package "$T/generated-sources/r" "$T/app.ap_" --output-text-symbols "$T"
# The tree's own R classes (app, SDK, recyclerview) stand; the generated ones of those packages go.
rm -rf "$T/generated-sources/r/com/sylavik" "$T/generated-sources/r/androidx/recyclerview"

for lib in marsxlog c++_shared; do
  gcc -shared -fPIC -o "$T/native/lib$lib.so" stubs/native/empty.c
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.sylavik.zk.games
PROPS
