#!/usr/bin/env bash
# Builds src/main/res into target/resources.apk with Debian's aapt2, pinning every id to the one in R.java.
# Usage: build-resources.sh ANDROID_JAR (the jar of org.robolectric:android-all, linked against with -I)
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
# Stable ids, one "package:type/name = id" a line, read off R.java; styleable holds indexes, not ids.
awk '/static final class /{type=$5} type!="styleable" && /static final int .* = 0x/{sub(/;/, "", $7); print "com.pt.sdk.lib.style:" type "/" $5 " = " $7}' \
  src/main/java/com/pt/sdk/lib/style/R.java > target/stable-ids.txt
aapt2 compile --dir src/main/res -o target/compiled-res.zip
aapt2 link -o target/resources.apk --manifest src/main/AndroidManifest.xml -I "$1" \
  --package-id 0x79 --allow-reserved-package-id --stable-ids target/stable-ids.txt target/compiled-res.zip
