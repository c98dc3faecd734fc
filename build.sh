#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied into target/aar, compiles the
# app's resources and theirs with Debian's aapt into R and target/resources.ap_, and tells
# Robolectric where they are.
set -e
cd "$(dirname "$0")"
res=()
for scope in main test; do
  out=target/classes; [ $scope = test ] && out=target/test-classes
  mkdir -p $out
  for aar in target/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    [ $scope = main ] || [ ! -e "target/aar/main/${aar##*/}" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $out
    [ $scope = test ] || [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
  done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.garritia.sinhalaporatalks
EOF
