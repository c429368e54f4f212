#!/bin/sh -e
# Does what the Android Gradle plugin would: target/classes and target/app.ap_.
npm install --no-save @capacitor/android@3.9.0
cap=node_modules/@capacitor/android/capacitor/src/main
mvn -q dependency:copy-dependencies
mkdir -p target/gen target/aar
res= pkgs=
for a in target/dependency/*.aar; do
  d=target/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] && res="$res -S $d/res"
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id name=/<item type="id" name=/' target/aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I target/dependency/android-all-*.jar \
  -S src/main/res -S $cap/res $res -A src/main/assets -A $cap/assets -J target/gen -F target/app.ap_ \
  --custom-package com.getcapacitor.android --extra-packages ${pkgs#:}
javac -d target/classes -cp "target/classes:target/dependency/*" $(find src/main/java $cap/java target/gen -name '*.java')
