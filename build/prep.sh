#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, makes R for the app's packages and every
# library package with Debian's aapt, writes the resource APK that Robolectric reads, and maps
# arouter-compiler onto androidx with jetifier.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/classes/com/android/tools
S=""; P="com.obderen.business.book:com.obderen.business.launch:com.obderen.business.payment:com.obderen.business.user:com.obderen.business.web"
P="$P:com.obderen.component.base:com.obderen.component.common:com.obderen.component.text:com.obderen.component.ui"
for f in $T/aar/*.aar; do
  d=${f%.aar}; mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*' 2>/dev/null
  for j in $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes -x 'META-INF/*' 2>/dev/null; done
  # This aapt knows ids declared as <item type="id">, not the newer <id> tag.
  [ -d $d/res/values ] && sed -i 's|<id name=|<item type="id" name=|' $d/res/values/*.xml
  [ -d $d/res ] && [ "$(ls $d/res)" ] && S="$S -S $d/res"
  P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --auto-add-overlay --extra-packages $P
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' "$PWD/$T/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" "$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | cut -d'"' -f2)" \
  > $T/classes/com/android/tools/test_config.properties
[ -f $T/apt/arouter-compiler.jar ] || java -cp "$T/jetifier/*" build/Jetify.java $T/apt/arouter-compiler-support.jar $T/apt/arouter-compiler.jar
