#!/bin/sh
# Run by pom.xml: unpacks the AARs and links the resources with aapt.
set -e
cd target
for aar in dependency/*.aar; do
    unzip -qo "$aar" -d "${aar%.aar}"
    unzip -qo "${aar%.aar}/classes.jar" -d classes
done
mkdir -p gen
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    $(for res in dependency/*/res; do echo "-S $res"; done) -I /usr/share/android-framework-res/framework-res.apk \
    -J gen -F happylife.apk --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core
javac -nowarn -d classes $(find gen -name R.java)
