#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource package with Debian's aapt.
# Run by Maven at generate-sources, after copy-dependencies has put the AARs in target/aar.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p "$t/classes" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)
    pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
