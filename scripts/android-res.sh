#!/usr/bin/env bash
# Android side of the build (run by Maven in generate-sources):
# AARs -> class-path classes in target/classes; aapt1 links app and library resources
# against Debian's framework-res.apk; R classes for the app and every library package;
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
PKG=org.meltanor.wallet
mkdir -p $T/aar/exploded $T/classes $T/test-classes/com/android/tools $T/android

explode() { # $1 = aar file
  local aar=$1 name; name=$(basename "$aar" .aar)
  local dir=$T/aar/exploded/$name stamp=$T/aar/exploded/$name.stamp
  if [ -f "$stamp" ] && [ "$stamp" -nt "$aar" ]; then return; fi
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # Pre-AndroidX (names android/support and no androidx at all): jetify first.
  if [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac 'android/support/')" != 0 ] \
     && [ "$(unzip -p "$dir/classes.jar" | grep -ac 'androidx/')" = 0 ]; then
    java -cp "$JETIFIER_CP" scripts/Jetify.java "$aar" "$T/aar/jetified-$name.aar"
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$T/aar/jetified-$name.aar" -d "$dir"
    echo "android-res.sh: jetified $name"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
  done
  if [ -d "$dir/res" ]; then python3 scripts/aapt1-fix-res.py "$dir/res" "$dir/R.txt"; fi
  touch "$stamp"
}
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do [ -f "$aar" ] && explode "$aar"; done

# App ids declared once, so layouts may name @id/x before @+id/x (as aapt2 allows).
mkdir -p $T/android/app-ids/values
python3 - <<'PY'
import os, re
ids = set()
for root, _, names in os.walk("src/main/res"):
    for n in names:
        if n.endswith(".xml"):
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', open(os.path.join(root, n), encoding="utf-8").read()))
declared = set()
for root, _, names in os.walk("src/main/res"):
    if os.path.basename(root).startswith("values"):
        for n in names:
            text = open(os.path.join(root, n), encoding="utf-8").read()
            for a, b in re.findall(r'type="id"\s+name="([^"]+)"|name="([^"]+)"\s+type="id"', text):
                declared.add(a or b)
with open("target/android/app-ids/values/zz_aapt1_ids.xml", "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(ids - declared):
        f.write(f'  <item type="id" name="{i}"/>\n')
    f.write("</resources>\n")
PY

# Library res dirs and packages (runtime AARs only).
RES_ARGS=() ; PKGS=()
for aar in $T/aar/main/*.aar; do
  dir=$T/aar/exploded/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# Relink only when the manifest, the app's res or the AAR set changed.
SUM=$( (find src/main/res src/main/AndroidManifest.xml -type f -print0 | sort -z | xargs -0 sha1sum; ls $T/aar/main) | sha1sum | cut -d' ' -f1)
if [ ! -f $T/android/link.sum ] || [ "$(cat $T/android/link.sum)" != "$SUM" ] || [ ! -d $T/android/r-classes ]; then
  rm -rf $T/android/r-src $T/android/r-classes; mkdir -p $T/android/r-src $T/android/r-classes
  aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res -S $T/android/app-ids "${RES_ARGS[@]}" \
    -I "$FRAMEWORK" \
    -J $T/android/r-src -F $T/android/resources.ap_ \
    --extra-packages "$EXTRA"
  # R.java from aapt1 is mostly javadoc: strip comments before compiling.
  find $T/android/r-src -name R.java -print0 | xargs -0 -n 8 perl -0pi -e 's{/\*.*?\*/}{}gs; s{^\s*//.*$}{}mg; s{\n\s*\n}{\n}g'
  find $T/android/r-src -name R.java > $T/android/r-sources.txt
  javac -nowarn --release 8 -encoding UTF-8 -d $T/android/r-classes @$T/android/r-sources.txt
  echo "$SUM" > $T/android/link.sum
  # javac inlines R's ids: new ids mean the app's Java compiles again (its incremental check sees no changed source)
  rm -rf $T/maven-status/maven-compiler-plugin/compile
  echo "android-res.sh: linked resources, R for $PKG and $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"
fi
cp -r $T/android/r-classes/. $T/classes/

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=$PKG
PROPS
