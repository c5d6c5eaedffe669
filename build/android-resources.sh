#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aars, puts their classes in target/classes, then
# links the app's resources with theirs (aapt 1 against the framework given as $1), making R for
# every package and target/resources.ap_ (resources and assets) for Robolectric.
set -euo pipefail
target=$PWD/target
mkdir -p "$target/classes"
res_args=()
packages=()
while IFS= read -r aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$target/classes" && jar xf "$jar"); fi
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 does not know aapt2's <id name=".."/> form.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec \
            sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done < <(find "$target/aars" -name '*.aar' | sort)

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I "$1" -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
