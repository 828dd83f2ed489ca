#!/usr/bin/env bash
# Starts every stand-in (README "Stand-ins") on loopback, in the background:
#   the local chain (stubs/chain/start.sh, ganache + ERC20 tokens),
#   the wallet server (stubs/server: REST /1/v1/, /rpc to the chain, the APK, the market websocket),
#   and builds the zk signer library (stubs/zks-crypto) into target/native.
# Then it prints the settings that point a run at them.
# Stop them with:  bash scripts/stubs.sh stop   (kills the pids kept in target/stubs/pids)
# Ports: STUBS_PORT (wallet server, default 8780), STUBS_CHAIN_PORT (chain, default 8545).
set -euo pipefail
cd "$(dirname "$0")/.."
RUN=target/stubs
if [ "${1:-}" = stop ]; then
  if [ -f "$RUN/pids" ]; then kill $(cat "$RUN/pids") 2>/dev/null || true; rm -f "$RUN/pids"; fi
  echo "stand-ins stopped"
  exit 0
fi
PORT="${STUBS_PORT:-8780}"
CHAIN_PORT="${STUBS_CHAIN_PORT:-8545}"
mkdir -p "$RUN"
bash stubs/zks-crypto/build.sh "$PWD/target/native"
mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$RUN/classpath" >/dev/null
javac -nowarn -d "$RUN/classes" -cp "$(cat "$RUN/classpath")" stubs/server/org/meltanor/stubs/*.java
wait_for() { # LOG PID TEXT
  until grep -qs "$3" "$1"; do
    kill -0 "$2" 2>/dev/null || { cat "$1"; exit 1; }
    sleep 1
  done
}
bash stubs/chain/start.sh "$CHAIN_PORT" stubs/server/data.json stubs/chain/deployed.json > "$RUN/chain.log" 2>&1 &
echo $! > "$RUN/pids"
wait_for "$RUN/chain.log" $! "chain ready"
java -cp "$RUN/classes:$(cat "$RUN/classpath")" org.meltanor.stubs.WalletServer --port "$PORT" \
  --rpc "http://127.0.0.1:$CHAIN_PORT" --data stubs/server/data.json > "$RUN/server.log" 2>&1 &
echo $! >> "$RUN/pids"
wait_for "$RUN/server.log" $! "ready"
cat "$RUN/chain.log" "$RUN/server.log"
echo "settings for a run: -Dmeltanor.stubs=http://127.0.0.1:$PORT -Djna.library.path=$PWD/target/native"
echo "stop with: bash scripts/stubs.sh stop"
