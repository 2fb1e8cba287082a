#!/bin/bash
# Run by Maven (antrun, generate-sources): copies the sources that the build takes, unpacks the
# AARs, links the resources with Debian's aapt into the R classes and the resources apk, and
# writes the config through which Robolectric finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/generated-sources/app $T/generated-sources/r $T/aars $T/classes $T/test-classes/com/android/tools

# 1. sources: src/main/java less build/left-out.txt (paths under src/main/java; # starts a comment)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's|^|/|' build/left-out.txt > $T/left-out.rsync
rsync -a --delete --delete-excluded --checksum --exclude-from=$T/left-out.rsync src/main/java/ $T/generated-sources/app/

# 2. AARs: resources and manifests to target/aars/NAME, classes into target/classes
PKGS="com.bravazo.sharedlibrary"
RES_ARGS=""
for aar in $T/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
    # this aapt reads <id name="x"/> only as <item type="id" name="x"/>
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS="$RES_ARGS -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
  fi
done

# 3. resources: R classes for the app, the shared library and each AAR, and the resources apk
rm -rf $T/generated-sources/r/*
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $RES_ARGS --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PKGS"

# 4. Robolectric's config
ABS=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ABS/src/main/AndroidManifest.xml
android_resource_apk=$ABS/$T/resources.ap_
android_custom_package=com.bravazo.skyfolio
PROPS
