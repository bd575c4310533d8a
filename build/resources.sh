#!/usr/bin/env bash
# Resource step of the build (called by pom.xml at generate-sources):
#  1. unpacks each AAR and puts its classes.jar (and libs/*.jar) into target/classes, so the compilers
#     and the tests see the AAR classes;
#     (build/jetify.py points old support-library classes at androidx);
#  2. runs Debian's aapt over src/main/res, every AAR's res/ and src/main/assets into one resource
#     APK, writing R.java for the app and the library packages;
#  3. writes com/android/tools/test_config.properties so Robolectric finds the APK and manifest.
set -euo pipefail
target=$1; src_out=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$src_out"
# R.java of these packages is part of the sources and stays as it is
own_r="androidx.cardview androidx.lifecycle.ktx androidx.savedstate.ktx"
res_args=(-S "$base/src/main/res")
for file in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$file" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    # aapt (v1) reads neither <id name=…/> nor a format on an android: attribute reference
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} + 2>/dev/null || true
    # nor an @id/ used before the layout declares it
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} + 2>/dev/null || true
    # views of the old support library (material-dialogs) by their androidx names, as build/jetify.py does
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
      -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g' {} + 2>/dev/null || true
  fi
done
packages=()
for aar in "$target"/aars/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    case " $own_r " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
  fi
done
python3 "$base/build/jetify.py" "$target/classes"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra" -J "$src_out" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.lanvitix.gpsally
PROPS
