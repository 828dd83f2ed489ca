#!/usr/bin/env bash
# The start command: starts the stand-ins, then the app under Robolectric from its launcher (the
# real Application and the MAIN/LAUNCHER activity), prints the texts of each screen and writes a
# PNG of it to target/app-run. Steps, each one argument (any text, spaces included):
#   tap:ID_OR_TEXT   longtap:ID_OR_TEXT   type:ID=TEXT   back   wait:MILLIS   background:MILLIS
#   remember:ID   tapremembered   (taps, in order, the texts that view showed, e.g. the words to verify)
#   scan:TEXT   (the QR scanner reads TEXT)   biometric:ok   biometric:fail   (the fingerprint prompt)
#   allowinstall   (the user allows installs from this app in the host's settings)
# DEBUG_PKG=true runs it as the debug package (BuildConfig.IS_DEBUG_PKG: the debug menu in Settings).
# LOGCAT=1 also prints the app's log (Timber, android.util.Log) as it is written, e.g. the debug menu's socket.
# e.g. bash scripts/run-app.sh tap:btn_create_wallet "type:et_password=password1"
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
bash scripts/stubs.sh > target/stubs-start.log 2>&1 || { cat target/stubs-start.log; exit 1; }
trap 'bash scripts/stubs.sh stop >/dev/null' EXIT
printf '%s\0' "$@" > target/app-steps
mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapp.argLine="-Dmeltanor.stubs=http://127.0.0.1:${STUBS_PORT:-8780} -Djna.library.path=$PWD/target/native -Dsteps=$PWD/target/app-steps -Dmeltanor.debugPkg=${DEBUG_PKG:-false}${LOGCAT:+ -Drobolectric.logging=stdout}" \
  -Dsurefire.useFile=false -DtrimStackTrace=true 2>&1 | grep -v "^\[INFO\]\|^WARN: Android SDK" || true
cat target/surefire-reports/org.meltanor.wallet.AppRun-output.txt 2>/dev/null || true
