#!/usr/bin/env bash
# Unpacks every AAR Maven copied (classes.jar, res/, AndroidManifest.xml), puts its classes into
# target/classes, and makes R.java and the resource apk with Debian's aapt from src/main/res and
# every AAR's res.
# Arguments: the folder of copied AARs, the unpack folder, the classes folder, the R source folder,
# the apk to write, framework-res.apk.
set -euo pipefail
aarfiles=$1 aars=$2 classes=$3 rdir=$4 apk=$5 framework=$6
cd "$(dirname "$0")/.."
mkdir -p "$aars" "$classes" "$rdir"
args=() packages=()
for f in "$aarfiles"/*.aar; do
  d="$aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d "$classes"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$framework" -J "$rdir" -F "$apk" ${extra:+--extra-packages "$extra"}
