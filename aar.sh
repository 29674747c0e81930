# Unpacks the AARs that Maven copied to target/aar, links the app's resources with theirs, and compiles R.
set -e
cd target
mkdir -p classes r
for a in aar/*.aar; do
  d=$a.x
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  if [ -d $d/res ]; then
    sed -i 's/<id /<item type="id" /g' $d/res/values/values.xml 2>/dev/null || :
    S="$S -S $d/res"
    P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $S -J r -F resources.ap_ --extra-packages ${P#:}
javac -nowarn -d classes $(find r -name '*.java')
