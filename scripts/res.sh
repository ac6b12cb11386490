#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources). Unpacks the AARs that maven-dependency-plugin
# copied to target/aar (main) and target/aar-test (test): classes.jar -> target/classes resp.
# target/test-classes, res/ -> target/aar-x/<aar>/res (patched for aapt v1); then compiles all
# resources with aapt v1 into target/resources.ap_, generates R classes and writes Robolectric's
# test_config.properties.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
T=target; APP_PKG=com.dradeto.eracingbattery; FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/test-classes/com/android/tools
if [ ! -f $T/aar-x/.done ] || [ -n "$(find pom.xml "$0" $T/aar $T/aar-test -newer $T/aar-x/.done 2>/dev/null)" ]; then
  rm -rf $T/aar-x
  for a in $T/aar/*.aar $T/aar-test/*.aar; do
    d=$T/aar-x/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
    case $a in $T/aar-test/*) out=$T/test-classes;; *) out=$T/classes;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $out; done
  done
  # aapt v1 lacks the <id/> shorthand, a format= on a reused android: attr, a % <dimen>, and forward @id/ refs
  find $T/aar-x -path '*/res/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find $T/aar-x -path '*/res/*/*.xml' ! -path '*/res/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  # aapt v1 lacks <macro> (Material >= 1.8): inline each @macro/name, drop the definitions
  cat $T/aar-x/*/res/values/*.xml | sed -n -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s|@macro/\1\\b|\2|g#p' > $T/aar-x/macros.sed
  if [ -s $T/aar-x/macros.sed ]; then echo '/<macro name=/d' >> $T/aar-x/macros.sed
    grep -rlE '@macro/|<macro ' $T/aar-x --include='*.xml' | xargs sed -i -f $T/aar-x/macros.sed; fi
  # API 29 framework-res lacks API 30+ things: drop -v30+ resource folders; a declare-styleable
  # <attr name="android:X"/> for a missing X (e.g. lStar, API 31) becomes a never-set app attr
  # android_X, so the field R.styleable.Foo_android_X that library code reads still exists.
  find $T/aar-x -type d -regextype egrep -regex '.*/res/[^/]*-v(3[0-9]|[4-9][0-9])(-[^/]*)?' -prune -exec rm -rf {} +
  aapt dump resources "$FW" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > $T/aar-x/fw-attrs
  cat $T/aar-x/*/res/values*/*.xml | grep -oE '<attr name="android:[A-Za-z0-9_]+"' | sed 's/.*android://;s/"//' \
    | sort -u | comm -23 - $T/aar-x/fw-attrs > $T/aar-x/missing-attrs
  if [ -s $T/aar-x/missing-attrs ]; then mkdir -p $T/aar-x/zz-compat/res/values
    { echo '<resources>'; sed 's#.*#<attr name="android_&" format="reference|color|float|dimension|boolean|integer|string|fraction"/>#' $T/aar-x/missing-attrs; echo '</resources>'; } > $T/aar-x/zz-compat/res/values/attrs.xml
    sed 's#.*#s|<attr name="android:&"|<attr name="android_&"|g#' $T/aar-x/missing-attrs > $T/aar-x/attrs.sed
    find $T/aar-x -path '*/res/values*/*.xml' -exec sed -i -f $T/aar-x/attrs.sed {} +; fi
  touch $T/aar-x/.done
fi
RES=(); for r in $T/aar-x/*/res; do RES+=(-S "$r"); done
R=$T/generated-sources/r; rm -rf $R; mkdir -p $R
aapt package -f -m --auto-add-overlay -J $R -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
  -I "$FW" -F $T/resources.ap_
# One full R (the app's); each library package gets a stub R whose nested classes extend it,
# so library code's getstatic on e.g. androidx/appcompat/R$attr resolves to the same ids.
APP_R=$R/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
KINDS=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' "$APP_R")
for m in $T/aar-x/*/AndroidManifest.xml; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && [ "$p" != $APP_PKG ] && [ ! -f $R/${p//.//}/R.java ] || continue
  mkdir -p $R/${p//.//}
  { echo "package $p; public final class R {"
    for k in $KINDS; do echo "  public static final class $k extends $APP_PKG.R.$k {}"; done
    echo "}"; } > $R/${p//.//}/R.java
done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" $APP_PKG > $T/test-classes/com/android/tools/test_config.properties
