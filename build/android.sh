#!/usr/bin/env bash
# Android build steps Maven has no plugin for: puts the AAR classes on the class path, builds the
# resources with Debian's aapt (R.java, resources apk, Robolectric's test_config.properties) and
# compiles the native stand-in library. Called by the pom in generate-sources: $1 = build dir, $2 = java.home.
set -euo pipefail
target=$1
java_home=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/native"

# 1. AARs: classes into the class path (test-only ones into test-classes), resources kept aside.
main_list=$(tr ':' '\n' < "$target/aars-main.txt")
packages=()
res_dirs=()
for aar in $(tr ':' '\n' < "$target/aars.txt"); do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    dest=$target/test-classes
    grep -qxF "$aar" <<< "$main_list" && dest=$target/classes
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        # aapt1 cannot read two newer forms: <id name=".."/> and format= on android: attrs.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
                's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
                 s{(<attr\b[^>]*>)}{my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t}ge' {} +
        fi
        touch "$dir/.done"
    fi
    if [ ! -f "$dest/.aar-$name" ]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true; }
        done
        touch "$dest/.aar-$name"
    fi
    if [ -d "$dir/res" ] && grep -qxF "$aar" <<< "$main_list"; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# 2. android:lStar (API 31) is missing from Debian's framework-res (API 29): a one-attr framework package.
lstar=$target/lstar
if [ ! -f "$lstar/lstar.apk" ]; then
    mkdir -p "$lstar/res/values"
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$lstar/AndroidManifest.xml"
    cat > "$lstar/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
    aapt package -f -x -M "$lstar/AndroidManifest.xml" -S "$lstar/res" -F "$lstar/lstar.apk"
fi

# 3. The app's resources, with the ids that R$*.java lists pinned through public.xml.
res=$target/res
rm -rf "$res" && cp -r "$base/src/main/res" "$res"
python3 "$base/build/public_ids.py" "$base/src/main/java/com/dralatec/quicklinkvpn" "$res" > "$res/values/public.xml"
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$res" "${res_dirs[@]}" \
    -I "$lstar/lstar.apk" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_" 2>&1 | { grep -v 'ResourceType W' || true; }

mkdir -p "$target/test-classes/com/android/tools" "$target/assets"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.dralatec.quicklinkvpn
PROPS

# 4. The native stand-in of the jiamidecrypt library, for this machine.
if [ -f "$base/stubs/jiamidecrypt.c" ]; then
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
        "$base/stubs/jiamidecrypt.c" -o "$target/native/libjiamidecrypt.so"
fi
