#!/bin/bash
# Run by exec-maven-plugin in generate-sources as: aar.sh ${project.build.directory},
# after maven-dependency-plugin wrote the AAR lists aar-main.txt / aar-test.txt there.
# 1. Unzips each AAR's classes.jar and libs/*.jar into target/classes (test-scoped AARs: target/test-classes).
# 2. Compiles the app's res/ (with src/main/assets) and every main AAR's res/ in one aapt run: R.java for the
#    app and each library package (generated-sources/r), and the resource APK Robolectric reads.
# 3. Writes com/android/tools/test_config.properties, which tells Robolectric where both are.
set -euo pipefail; shopt -s nullglob
T=$1 FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "aar.sh: run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar" "$T/generated-sources/r"; mkdir -p "$T/aar" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
pkg() { grep -o ' package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
S=() P=() n=0
unpack() {  # $1: list written by build-classpath, $2: classes dir, $3: also compile its res? (yes/no)
  local aars; IFS=: read -ra aars < "$1" || true
  for aar in "${aars[@]}"; do
    n=$((n + 1)); d=$T/aar/$n-$(basename "$aar" .aar)   # numbered: two AARs are both library-2.4.aar
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$2"; done
    if [ "$3" = yes ] && [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
    if [ "$3" = yes ] && [ -s "$d/R.txt" ]; then P+=("$(pkg "$d/AndroidManifest.xml")"); fi
  done
}
unpack "$T/aar-main.txt" "$T/classes" yes
unpack "$T/aar-test.txt" "$T/test-classes" no
# -S order = precedence: the app's res first, then the libraries in pom order (dependents before dependencies)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I $FW --extra-packages "$(IFS=:; echo "${P[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" "$(pkg src/main/AndroidManifest.xml)" \
  > "$T/test-classes/com/android/tools/test_config.properties"
echo "aar.sh: $((${#S[@]} / 2)) library res dirs compiled with the app's; R classes for: ${P[*]}"
