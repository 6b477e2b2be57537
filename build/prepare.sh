#!/usr/bin/env bash
# Build step run by Maven before compiling (see pom.xml). It does what the Android Gradle plugin would:
#  1. unpacks each AAR that copy-dependencies put in target/aars, jetifying those compiled against
#     android.support.*, and puts its classes.jar and libs/*.jar into target/classes;
#  2. copies each AAR's res/ into target/aar-res, rewritten where Debian's aapt v1 rejects newer syntax;
#  3. runs aapt on the app's res/ (first, so it wins) and every library's res/, giving R.java and the
#     resources package; each library package gets a small R whose classes extend the app's;
#  4. writes the properties from which Robolectric reads the manifest and the resources package.
# Env: JETIFIER_CP, the class path of jetifier-processor.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP=com.lanvatra.ddhb
GEN=$T/generated-sources/r
rm -rf $T/aar $T/aar-res $GEN && mkdir -p $T/aar $T/aar-res $GEN $T/classes $T/test-classes/com/android/tools

for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in
    refresh-*)
      java -cp "$JETIFIER_CP" build/Jetify.java "$aar" $T/aar/$name-jetified.aar
      aar=$T/aar/$name-jetified.aar ;;
  esac
  mkdir -p $T/aar/$name
  unzip -q -o "$aar" -d $T/aar/$name
  for jar in $T/aar/$name/classes.jar $T/aar/$name/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'
  done
  if [ -d $T/aar/$name/res ] && [ -n "$(ls -A $T/aar/$name/res)" ]; then
    res=$T/aar-res/$name
    cp -r $T/aar/$name/res $res
    # aapt v1 knows resource qualifiers up to API 29
    rm -rf $res/*-v3[0-9]* $res/*-v3[0-9]
    # inline <macro> (material) wherever it is named, then drop the definitions
    macros=$(cat $res/values/*.xml | perl -ne 'print "$1=$2\n" if /<macro name="([^"]+)">([^<]*)<\/macro>/')
    if [ -n "$macros" ]; then
      find $res -name '*.xml' -exec env MACROS="$macros" perl -pi -e '
        BEGIN { %m = map { split /=/, $_, 2 } split /\n/, $ENV{MACROS} }
        s/<macro name="[^"]+">[^<]*<\/macro>//g; s/\@macro\/([\w.]+)/$m{$1}/g;' {} +
    fi
    find $res -name '*.xml' -not -path '*values*' -exec perl -pi -e 's/\@id\//\@+id\//g' {} +
    find $res -name '*.xml' -path '*values*' -exec perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/(<attr name="android:\w+") format="[^"]*"/$1/g;
      s/<attr format="[^"]*" (name="android:\w+")/<attr $1/g;
      my @f = /<dimen name="([^"]+)">\d+%<\/dimen>/g;
      s/<dimen name="([^"]+)">(\d+)%<\/dimen>/<item name="$1" type="fraction">$2%<\/item>/g;
      for my $n (@f) { s/\@dimen\/$n</\@fraction\/$n</g }
      s/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g;' {} +
  fi
done

args=(-S src/main/res)
for res in $T/aar-res/*; do args+=(-S "$res"); done
extra=$(for m in $T/aar/*/AndroidManifest.xml; do
  d=$(dirname "$m"); [ -s "$d/R.txt" ] && perl -ne 'print "$1\n" if /package="([^"]+)"/' "$m"
done | grep -vx "$APP" | sort -u)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" \
  -A src/main/assets -I $FW -J $GEN -F $T/resources.ap_

# R's classes open for extension; ids stay static final so switch (R.id.x) compiles
perl -pi -e 's/public static final class (\w+) \{/public static class $1 {/' $GEN/com/lanvatra/ddhb/R.java
types=$(perl -ne 'print "$1\n" if /public static class (\w+) \{/' $GEN/com/lanvatra/ddhb/R.java)
for pkg in $extra; do
  dir=$GEN/${pkg//.//}; mkdir -p "$dir"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"; } > "$dir/R.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
EOF
