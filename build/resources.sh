#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to target/aar: their classes go into target/classes
# (and target/aar-classes, for build/excludes.py),
# and aapt links their resources with the app's into R.java, resources.ap_ and Robolectric's
# test_config.properties. The manifest package (com.double.daldelor) is no Java package name, so the
# app's R is written as app.ui2.R, and again for every package the code takes R from (app.resources
# keeps its own R.java). The manifest gets the pom's version (arguments 1 and 2) as its versionName and
# versionCode in target/AndroidManifest.xml.
set -euo pipefail
t=target; aar=$t/aar
mkdir -p $t/classes $t/aar-classes $t/generated-sources/r $t/test-classes/com/android/tools
sed "s#<manifest #<manifest android:versionCode=\"$2\" android:versionName=\"$1\" #" src/main/AndroidManifest.xml > $t/AndroidManifest.xml
res=(-S src/main/res); pk=()
for f in $aar/*.aar; do
  [ -e "$f" ] || continue
  d=${f%.aar}
  if [ ! -f $t/aar-classes/.${d##*/} ] || [ $f -nt $t/aar-classes/.${d##*/} ]; then  # unpacked once
    rm -rf $d; mkdir -p $d; unzip -qo $f -d $d
    if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $t/aar-classes -x "META-INF/*" >/dev/null 2>&1 || true; fi
    # aapt 1 reads an id declared as <item type="id">, not as <id>
    [ -d $d/res ] && find $d/res -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    touch $t/aar-classes/.${d##*/}
  fi
  if [ -d $d/res ]; then res+=(-S $d/res); fi
  pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
cp -r $t/aar-classes/. $t/classes/
# packages that import R, and packages whose files use R without importing it
pk+=($(grep -rhoE '^import [A-Za-z0-9_.]+\.R;?$' src/main/java stubs 2>/dev/null | sed -E 's/import (.*)\.R;?/\1/' | sort -u))
pk+=($(grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' src/main/java stubs 2>/dev/null | xargs grep -LE '^import [A-Za-z0-9_.]+\.R;?$' \
  | xargs grep -hoE '^package [A-Za-z0-9_.]+;' | sed -E 's/package (.*);/\1/' | sort -u))
pk=($(printf '%s\n' "${pk[@]}" | grep -vxE 'app\.resources|app\.ui2' | sort -u))
aapt package -f -m --auto-add-overlay -M $t/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --custom-package app.ui2 --extra-packages "$(IFS=:; echo "${pk[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/$t/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
P
