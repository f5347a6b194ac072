#!/usr/bin/env bash
# Makes R.java for cn.ixtanix, every other R package the code imports and the support library's
# own, and the resource APK that Robolectric loads, from each part's src/main/res and the AARs'
# (unpacked here, their classes.jar into the build's classes, where javac and the tests find them).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
pkgs=(cn.ixtanix.trade cn.ixtanix.homepage cn.ixtanix.ralberel cn.ixtanix.category cn.ixtanix.mine
      cn.ixtanix.member cn.ixtanix.discover cn.ixtanix.sport cn.ixtanix.commonbusiness
      com.youku.gaiax.container com.youku.arch com.alibaba.light com.velnotor.onearch.adapter
      com.mitenia.xnlibrary com.youku.gaiax.core)
for f in "$out"/aar/*.aar; do
  d=${f%.aar}
  [ -f "$d/classes.jar" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
  m="$out/classes/.aar-$(basename "$d")"
  [ -f "$m" ] || { mkdir -p "$out/classes" && unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*' && touch "$m"; }
done
res=()
for d in "$root"/0*/src/main/res; do [ -d "$d" ] && res+=(-S "$d"); done
for a in "$out"/aar/*/; do
  [ -d "$a/res" ] && res+=(-S "$a/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml")")
done
rm -rf "$out/assets"
mkdir -p "$out/assets" "$out/src"
for d in "$root"/0*/src/main/assets; do [ -d "$d" ] && cp -r "$d"/. "$out/assets/"; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/AndroidManifest.xml" "${res[@]}" \
  -A "$out/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$out/src" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
