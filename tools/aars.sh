#!/usr/bin/env bash
# Brings the Android libraries (AARs in tools/aars.txt) into the Maven build: fetches the missing
# ones without their POMs' dependencies, unpacks their classes into target/classes (test ones into
# target/test-classes), makes R classes and the resource apk with Debian's aapt, and tells
# Robolectric where they are. Called by pom.xml as: aars.sh LOCAL_REPOSITORY offline=true|false
set -euo pipefail
repo=$1; offline=${2#offline=}; cd "$(dirname "$0")/.."
out=target/aar; mkdir -p $out target/classes target/test-classes target/gen
path() { local g a v; IFS=: read -r g a v _ <<< "$1"; echo "$repo/${g//.//}/$a/$v/$a-$v.aar"; }

missing=$(while read -r c; do [ -f "$(path "$c")" ] || echo "$c"; done < tools/aars.txt)
if [ -n "$missing" ]; then
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>fetch</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
    for c in $missing; do IFS=: read -r g a v _ <<< "$c"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done; echo '</dependencies></project>'; } > $out/pom.xml
  mvn -B -q $([ "$offline" = true ] && echo -o) -Dmaven.repo.local="$repo" -f $out/pom.xml dependency:resolve
fi

res=(); packages=()
while read -r c; do
  IFS=: read -r g a v scope <<< "$c"; dir=$out/$g-$a; classes=target/classes
  [ "$scope" = test ] && classes=target/test-classes
  rm -rf "$dir"; unzip -qo "$(path "$c")" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qqo "$jar" -d $classes -x 'META-INF/MANIFEST.MF' '*module-info.class' 2>/dev/null || true; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 knows neither <id> elements nor android:lStar, which API 29's framework lacks
    find "$dir/res" -name '*.xml' -exec sed -i -E -e 's#<id name=#<item type="id" name=#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' -e 's# android:lStar="[^"]*"##g' {} +
    res+=(-S "$dir/res")
  fi
  [ -f "$dir/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done < tools/aars.txt

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" --extra-packages "$extra" \
  -J target/gen -F target/resources.ap_
find target/gen -name R.java | xargs javac -nowarn -d target/classes

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=store.tastyplay.lessondesk
EOF
