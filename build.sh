#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, links the
# resources and assets with Debian's aapt into target/resources.apk, writes R for the app and for
# each AAR with resources, and points Robolectric at the apk and the manifest.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
out=target
mkdir -p $out/classes $out/test-classes/com/android/tools $out/generated-sources/r

# unpack AAR DEST: the AAR into its own folder, named in $dir, and its classes.jar into DEST
unpack() {
    dir=$out/aar/unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    # support-v4's classes.jar holds only META-INF: unzip then exits 11
    unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]
}

res=()
packages=()
for aar in $out/aar/main/*.aar; do
    unpack "$aar" $out/classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in $out/aar/test/*.aar; do
    unpack "$aar" $out/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$framework" --extra-packages "$extra" \
    -J $out/generated-sources/r -F $out/resources.apk

cat > $out/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.apk
EOF
