#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin in generate-sources
# ($1 is the JDK home): unpack the AARs that maven-dependency-plugin copied, link the app's and the
# AARs' resources with Debian's aapt into R and a resource apk for Robolectric, and compile native-lib.
# The app's two fonts are copies of the machine's DejaVu Sans under the names the app asks for.
set -euo pipefail
jdk=$1
t=target
rm -rf $t/aar/unpacked
mkdir -p $t/assets/fonts $t/aar/unpacked $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/native
res=()
pkgs=()
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/unpacked/$name
    unzip -qo "$aar" -d "$dir"
    out=$t/test-classes
    if [ -f "$t/aar/main/$name.aar" ]; then
        out=$t/classes
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
done

for font in IRANSansMobile_Medium Roboto-Regular; do
    cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf $t/assets/fonts/$font.ttf
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A $t/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_custom_package=com.cynovia.app
PROPS

g++ -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" src/main/cpp/native-lib.cpp -o $t/native/libnative-lib.so
