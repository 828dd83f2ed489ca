#!/usr/bin/env bash
# Stand-in for the Ethereum node (JSON-RPC for web3j): installs ganache and solc from the npm
# registry into stubs/chain/node_modules, then runs chain.js in the foreground on loopback
# (compile Token.sol, start ganache, deploy the tokens, write their addresses). Stop it with
# Ctrl-C or by killing its pid.
# Usage: stubs/chain/start.sh [PORT] [DATA_FILE] [OUT_FILE]
set -euo pipefail
HERE="$(dirname "$0")"
PORT="${1:-8545}"
DATA="$(realpath "${2:-$HERE/../server/data.json}")"
OUT="$(realpath -m "${3:-$HERE/deployed.json}")"
cd "$HERE"
if [ ! -d node_modules/ganache ] || [ ! -d node_modules/solc ]; then
  npm install --no-audit --no-fund --loglevel=error >&2
fi
exec node chain.js "$PORT" "$DATA" "$OUT"
