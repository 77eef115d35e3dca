#!/usr/bin/env bash
# Android steps that Maven has no plugin for here (see ../shared/BUILD-NOTES.md):
# puts each unpacked AAR's classes.jar and libs/*.jar on the class paths, links the app's and the
# libraries' resources with Debian's aapt into R.java and target/resources.ap_, and writes the file
# through which Robolectric finds them.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/lib-res

# the AARs that Maven copied (copy-dependencies): one folder each
for dir in aar test-aar; do
  for f in $t/$dir/*.aar; do
    [ -f "$f" ] || continue
    d=${f%.aar}
    [ "$f" -nt "$d" ] || continue
    rm -rf "$d" && unzip -qo "$f" -d "$d" && touch "$d"
  done
done

unpack_classes() {  # $1 = folder of unpacked AARs, $2 = class output folder
  [ -d "$1" ] || return 0
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    stamp=$t/lib-res/.$(echo "$jar" | tr '/' '_')
    [ "$jar" -nt "$stamp" ] || continue
    rc=0; unzip -qqo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || rc=$?
    [ $rc -le 1 ] || [ $rc = 11 ] || exit $rc  # 1: an empty jar, 11: no META-INF
    touch "$stamp"
  done
}
unpack_classes $t/aar $t/classes
unpack_classes $t/test-aar $t/test-classes

res_args=() packages=()
for aar in $t/aar/*/; do
  name=$(basename "$aar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] || continue
  out=$t/lib-res/$name
  rm -rf "$out" && cp -r "$aar/res" "$out"
  # aapt v1 does not read three aapt2-isms of the libraries' res/
  find "$out" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$out" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$out")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melriza.socialname
PROPS
