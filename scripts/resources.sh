#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that copy-dependencies left in target/aar-main
# and target/aar-test, puts their classes where javac and surefire look, then has aapt make R and
# the resources package, and writes the class-path file that tells Robolectric where both are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $target/aar $target/classes $target/test-classes/com/android/tools $target/generated-sources/r
res=()
packages=()

unpack() {
    local dir=$target/aar/$(basename "$1" .aar)
    rm -rf "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

for aar in $target/aar-main/*.aar; do unpack "$aar" $target/classes; done
for aar in $target/aar-test/*.aar; do
    if [ ! -f "$target/aar-main/$(basename "$aar")" ]; then unpack "$aar" $target/test-classes; fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $target/generated-sources/r -F $target/app-resources.apk

cat > $target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/app-resources.apk
android_custom_package=com.raldatra.muc
PROPERTIES
