#!/usr/bin/env bash
# The Android steps Maven has no plugin for, run by the build (pom.xml, generate-sources):
# each AAR unpacked, its classes onto the class path (target/classes), the R classes and the
# resource apk made by Debian's aapt from the manifest, src/main/res and each AAR's res/, and the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# module packages whose R the code imports (one res/ tree serves them all)
packages=(com.midanor.dtaddress com.midanor.dtbase com.midanor.dtcard com.midanor.dtcitylocation
  com.midanor.dtcomment com.midanor.dtctid com.midanor.dtdatasecretary com.midanor.dtfeedback
  com.midanor.dthybrid com.midanor.dthybridlib com.midanor.dtmokey com.midanor.dtnews
  com.midanor.dtsearch com.midanor.dtsubscribe com.midanor.dtuniversalbanner com.midanor.dtuser
  com.midanor.dtview com.midanor.dtauth cn.galtatix.lib_open cn.veltanix.mobile.key.sdk com.neusoft.syyb.auth
  com.yancy.imageselector)
res=(-S src/main/res)
for file in "$T"/aar/*.aar; do
  aar="${file%.aar}"
  [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes"
  for jar in "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ -d "$aar/res" ] && packages+=("$pkg")
done

# the test-only AARs (androidx.test:monitor, which Robolectric brings): classes for the tests alone
for file in "$T"/aar-test/*.aar; do
  [ -f "$file" ] && unzip -qo "$file" classes.jar -d "${file%.aar}" && unzip -qo "${file%.aar}/classes.jar" -d "$T/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.midanor.sygovernment
PROPS
