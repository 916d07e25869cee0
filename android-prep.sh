#!/usr/bin/env bash
# Helper run by exec-maven-plugin (generate-sources) with $1 = target dir.
# Input: target/aars.txt and target/test-aars.txt, the ':'-separated AAR files that
# dependency:build-classpath wrote (compile-scope and test-scope AARs).
#  1. unzip each AAR to target/aars/<file name>/ (test ones: target/test-aars/) and its classes.jar
#     (+ libs/*.jar) into target/aar-classes (test ones: target/test-aar-classes); the pom puts
#     those two directories on the kotlinc/javac/surefire class paths;
#  2. rewrite the aapt2-only <id name="x"/> value syntax to <item type="id" name="x"/> (aapt v1);
#  3. one aapt (v1) call: R.java for the app and for every library package that has R symbols
#     (non-empty R.txt) -> target/generated-sources/r, and the resource apk that Robolectric
#     loads -> target/app-res.apk (see src/test/resources/com/android/tools/test_config.properties).
#     com.tools.pay gets an R too: the pay module reads it.
set -euo pipefail
T=$1
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unpack() { # <list file> <aar dir> <classes dir>
  local aar name j
  rm -rf "$2" "$3"; mkdir -p "$2" "$3"
  [ -s "$1" ] || return 0
  for aar in $(tr ':' ' ' < "$1"); do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$2/$name"
    for j in "$2/$name/classes.jar" "$2/$name"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
    done
    if [ -d "$2/$name/res" ]; then
      find "$2/$name/res" -path '*/values*' -name '*.xml' \
        -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    fi
  done
}
unpack "$T/aars.txt" "$T/aars" "$T/aar-classes"
unpack "$T/test-aars.txt" "$T/test-aars" "$T/test-aar-classes"

res=() pkgs=(com.tools.pay)
for d in "$T"/aars/*/; do
  if [ -d "${d}res" ]; then res+=(-S "${d}res"); fi
  if [ -s "${d}R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)")
  fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/app-res.apk"
