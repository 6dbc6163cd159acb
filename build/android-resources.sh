#!/usr/bin/env bash
# Build step (called by maven-antrun-plugin in generate-sources):
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar
#     go into target/classes (javac, surefire and ../shared/compile-all find them there), its res/ to aapt;
#  2. runs aapt over src/main/res, src/main/assets and the AARs' res: target/resources.ap_ and R.java
#     for the app's R packages and each AAR's package (target/generated-sources/r), R2 where ButterKnife wants it;
#  3. writes the test_config.properties by which Robolectric finds the apk, manifest and assets.
set -euo pipefail
target=$1
framework_res=$2
base=$(cd "$target/.." && pwd)
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$target/classes" "$gen"

# The app's own R packages (com.ixriza.business.framework keeps its hand-written R: none is made for it).
packages="com.ixriza.news.answer:com.ixriza.news.base:com.ixriza.news.push:com.ixriza.news.news.ad:com.ixriza.share:com.ixriza.business_framework.core"
res_args=()
for aar in $(find "$target/aars" -name '*.aar' | sort); do
  # named by its full coordinates: some AARs share artifactId and version (android.arch core/lifecycle runtime)
  name=$(dirname "${aar#$target/aars/}" | tr / .)
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework_res" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$packages" -J "$gen" -F "$target/resources.ap_"

# ButterKnife's R2: the same ids, under the name the code imports.
for pkg in com.ixriza.news.answer; do
  d=$gen/${pkg//.//}
  sed 's/\bclass R\b/class R2/' "$d/R.java" > "$d/R2.java"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.ixriza.news
PROPS
