#!/usr/bin/env bash
# Builds the zk signer stand-in (zks_crypto.c) with gcc into OUT_DIR/libzks_crypto.so
# (default target/native), where JNA finds it through -Djna.library.path. Called by the Maven build.
set -euo pipefail
cd "$(dirname "$0")"
OUT="${1:-../../target/native}"
mkdir -p "$OUT"
if [ ! -f "$OUT/libzks_crypto.so" ] || [ zks_crypto.c -nt "$OUT/libzks_crypto.so" ]; then
  gcc -O2 -shared -fPIC -Wall -o "$OUT/libzks_crypto.so" zks_crypto.c
fi
