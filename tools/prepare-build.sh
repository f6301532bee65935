#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): copies src/main/java, less the files named in
# out-of-build.txt, to target/filtered-src (both compilers read that copy); unpacks each AAR's
# classes.jar into target/classes and its res/ beside it; then runs aapt over the app's resources
# and the AARs' to make the R classes and the resource APK that Robolectric loads.
set -euo pipefail
base="$1"; target="$2"
filtered="$target/filtered-src"
rm -rf "$filtered"; mkdir -p "$filtered"
(cd "$base/src/main/java" && find . -type f | sed 's|^\./||' | { grep -vxF -f <(grep -v "^#" "$base/out-of-build.txt") || true; } \
  | xargs -r -d '\n' cp -p --parents -t "$filtered")
aars="$target/aars"; unpacked="$target/aar-unpacked"; classes="$target/classes"
gen="$target/generated-sources/r"
mkdir -p "$unpacked" "$classes" "$gen"
stamp="$unpacked/.stamp"
listing=$(ls -l "$aars")
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$listing" ]; then
  for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "${unpacked:?}/$name"; mkdir -p "$unpacked/$name"
    unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$unpacked/$name" 2>/dev/null || true
    [ -f "$unpacked/$name/classes.jar" ] && unzip -q -o "$unpacked/$name/classes.jar" -d "$classes"
    # Debian's aapt (aapt 1) knows no <id> tag: write those as <item type="id">.
    [ -d "$unpacked/$name/res" ] && find "$unpacked/$name/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  done
  echo "$listing" > "$stamp"
fi
# The app's own resources come first; each AAR's res follows as an overlay, and each AAR with
# resources gets its R class in its own package.
args=(-S "$base/src/main/res")
packages=$(grep -v '^\s*#' "$base/res-packages.txt" | grep -v '^\s*$' | tr '\n' ':')
for dir in "$unpacked"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages$pkg:"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" -J "$gen" \
  --extra-packages "${packages%:}"
