// Stand-in for the Ethereum node: runs a local ganache chain on loopback with funded accounts
// (deterministic mnemonic), compiles Token.sol with solc and deploys one ERC20 per token of the
// wallet stand-in's data file that has an address, then writes {symbol: address} to the out file.
// Usage: node chain.js PORT DATA_FILE OUT_FILE   (started by start.sh; prints "chain ready" when done)
const fs = require('fs');
const path = require('path');
const ganache = require('ganache');
const solc = require('solc');

const [port, dataFile, outFile] = process.argv.slice(2);
const MNEMONIC = 'myth like bonus scare over problem client lizard pioneer submit female collect';

function compile() {
  const input = {
    language: 'Solidity',
    sources: { 'Token.sol': { content: fs.readFileSync(path.join(__dirname, 'Token.sol'), 'utf8') } },
    settings: { evmVersion: 'paris', outputSelection: { '*': { '*': ['abi', 'evm.bytecode.object'] } } },
  };
  const out = JSON.parse(solc.compile(JSON.stringify(input)));
  const errors = (out.errors || []).filter((e) => e.severity === 'error');
  if (errors.length) throw new Error(errors.map((e) => e.formattedMessage).join('\n'));
  return out.contracts['Token.sol'].Token;
}

async function main() {
  const server = ganache.server({
    wallet: { mnemonic: MNEMONIC, totalAccounts: 10, defaultBalance: 1000 },
    chain: { chainId: 1 },
    logging: { quiet: true },
  });
  await server.listen(Number(port), '127.0.0.1');
  const provider = server.provider;
  const accounts = await provider.request({ method: 'eth_accounts', params: [] });
  const contract = compile();
  const data = JSON.parse(fs.readFileSync(dataFile, 'utf8'));
  const deployed = {};
  for (const token of data.tokens) {
    if (!token.address || /^0x0{40}$/.test(token.address)) continue;
    const args = encodeArgs(token.symbol, token.symbol, token.decimals, accounts,
      BigInt(10) ** BigInt(token.decimals) * BigInt(1000000));
    const hash = await provider.request({
      method: 'eth_sendTransaction',
      params: [{ from: accounts[0], data: '0x' + contract.evm.bytecode.object + args, gas: '0x2dc6c0' }],
    });
    const receipt = await provider.request({ method: 'eth_getTransactionReceipt', params: [hash] });
    if (receipt.status !== '0x1') throw new Error('deploying ' + token.symbol + ' failed');
    deployed[token.symbol] = receipt.contractAddress;
  }
  fs.writeFileSync(outFile, JSON.stringify(deployed, null, 2) + '\n');
  console.log('chain ready on http://127.0.0.1:' + port + ' ' + JSON.stringify(deployed));
}

// ABI encoding of (string, string, uint8, address[], uint256).
function encodeArgs(name, symbol, decimals, holders, amount) {
  const word = (v) => BigInt(v).toString(16).padStart(64, '0');
  const str = (s) => {
    const hex = Buffer.from(s, 'utf8').toString('hex');
    return word(Buffer.byteLength(s)) + hex.padEnd(Math.ceil(hex.length / 64) * 64, '0');
  };
  const tails = [str(name), str(symbol), word(holders.length) + holders.map((a) => word(a)).join('')];
  let offset = 5 * 32;
  const heads = [];
  for (const t of tails) { heads.push(word(offset)); offset += t.length / 2; }
  return heads[0] + heads[1] + word(decimals) + heads[2] + word(amount) + tails.join('');
}

main().catch((e) => { console.error(e); process.exit(1); });
