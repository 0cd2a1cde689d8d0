#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that pom.xml copied, compiles the app's and
# every library's resources and the assets with Debian's aapt into target/resources.ap_, writes
# the libraries' R classes, and puts the AARs' classes on the compile (or test) classpath.
set -e
cd "$(dirname "$0")"
out=target/generated-sources/r
rm -rf target/aar-x "$out"
mkdir -p target/aar-x "$out" target/classes target/test-classes
res=() packages=()
for aar in target/aar/*.aar target/aar-test/*.aar; do
  dir=target/aar-x/$(basename "$aar" .aar)
  python3 -m zipfile -e "$aar" "$dir"
  case "$aar" in
    target/aar-test/*) python3 -m zipfile -e "$dir/classes.jar" target/test-classes; continue ;;
  esac
  python3 -m zipfile -e "$dir/classes.jar" target/classes
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ -J "$out" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R is the committed src/main/java/com/weldelix/coloringdoodle/R.java
rm "$out/com/weldelix/coloringdoodle/R.java"
