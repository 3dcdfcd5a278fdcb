#!/bin/sh
# Unpacks each AAR dependency into target/classes and links the app's resources with
# theirs into target/phptester.apk, with R classes for the app and every AAR package.
set -e
out=target/aar
rm -rf $out && mkdir -p $out target/classes target/r
res="" pkgs=""
for aar in $(sed -n 's/^[^=]*=\(.*\.aar\)$/\1/p' target/deps.properties | sort -u); do
  d=$out/$(basename $aar .aar)
  unzip -qo $aar -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do [ -f $jar ] && unzip -qo $jar -d target/classes; done
  rm -rf $d/res/*-v3[0-9]*
  [ -d $d/res ] && find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g; s/<\/id>/<\/item>/g' {} + && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/phptester.apk \
  --extra-packages ${pkgs#:}
javac -nowarn -d target/classes $(find target/r -name R.java)
