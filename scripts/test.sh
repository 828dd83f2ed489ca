#!/usr/bin/env bash
# Builds from a clean checkout and runs the tests (Surefire's closing line shows).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] || ! command -v unzip >/dev/null; then
  apt-get update && apt-get install -y aapt android-framework-res unzip
fi
mvn -B test "$@"
