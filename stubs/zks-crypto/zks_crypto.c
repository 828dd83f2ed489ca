/*
 * Stand-in for the native zk signer library that crypto/zks/binding/ZksCryptoLibrary binds
 * through JNA (libzks_crypto.so). It exports the same functions with the same struct sizes
 * (private key 32, public key 32, pubkey hash 20, signature 64 bytes) and the same status codes,
 * but is no zk cryptography: each output is a SHA-256 digest of its inputs.
 *   private key  = SHA-256("zks-private" || seed)           (seed shorter than 32 bytes: code 1)
 *   public key   = SHA-256("zks-public" || private key)
 *   pubkey hash  = first 20 bytes of SHA-256("zks-hash" || public key)
 *   signature    = SHA-256(public key || message) || SHA-256(private key || message)
 *                  (message longer than 92 bytes: code 1)
 * Built by build.sh (called from the Maven build) into target/native/libzks_crypto.so.
 */
#include <stdint.h>
#include <string.h>

typedef struct { uint8_t data[32]; } ZksPrivateKey;
typedef struct { uint8_t data[32]; } ZksPublicKey;
typedef struct { uint8_t data[20]; } ZksPubkeyHash;
typedef struct { uint8_t data[64]; } ZksSignature;

#define MAX_MESSAGE 92
#define MIN_SEED 32

typedef struct { uint32_t h[8]; uint8_t buf[64]; uint64_t len; size_t used; } Sha256;

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(Sha256 *s, const uint8_t *p) {
    uint32_t w[64], a, b, c, d, e, f, g, h;
    for (int i = 0; i < 16; i++) w[i] = (uint32_t)p[4 * i] << 24 | (uint32_t)p[4 * i + 1] << 16 | (uint32_t)p[4 * i + 2] << 8 | p[4 * i + 3];
    for (int i = 16; i < 64; i++) {
        uint32_t s0 = ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = s->h[0]; b = s->h[1]; c = s->h[2]; d = s->h[3]; e = s->h[4]; f = s->h[5]; g = s->h[6]; h = s->h[7];
    for (int i = 0; i < 64; i++) {
        uint32_t t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        uint32_t t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
        h = g; g = f; f = e; e = d + t1; d = c; c = b; b = a; a = t1 + t2;
    }
    s->h[0] += a; s->h[1] += b; s->h[2] += c; s->h[3] += d; s->h[4] += e; s->h[5] += f; s->h[6] += g; s->h[7] += h;
}

static void sha256_init(Sha256 *s) {
    static const uint32_t init[8] = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
    memcpy(s->h, init, sizeof init);
    s->len = 0;
    s->used = 0;
}

static void sha256_update(Sha256 *s, const uint8_t *p, size_t n) {
    s->len += n;
    while (n--) {
        s->buf[s->used++] = *p++;
        if (s->used == 64) { sha256_block(s, s->buf); s->used = 0; }
    }
}

static void sha256_final(Sha256 *s, uint8_t out[32]) {
    uint64_t bits = s->len * 8;
    uint8_t pad = 0x80, zero = 0, len[8];
    sha256_update(s, &pad, 1);
    while (s->used != 56) sha256_update(s, &zero, 1);
    for (int i = 0; i < 8; i++) len[i] = (uint8_t)(bits >> (56 - 8 * i));
    sha256_update(s, len, 8);
    for (int i = 0; i < 8; i++) { out[4 * i] = s->h[i] >> 24; out[4 * i + 1] = s->h[i] >> 16; out[4 * i + 2] = s->h[i] >> 8; out[4 * i + 3] = s->h[i]; }
}

static void digest2(const void *a, size_t an, const void *b, size_t bn, uint8_t out[32]) {
    Sha256 s;
    sha256_init(&s);
    sha256_update(&s, a, an);
    sha256_update(&s, b, bn);
    sha256_final(&s, out);
}

void zks_crypto_init(void) {}

int zks_crypto_private_key_from_seed(const uint8_t *seed, long seed_len, ZksPrivateKey *private_key) {
    if (seed_len < MIN_SEED) return 1;
    digest2("zks-private", 11, seed, (size_t)seed_len, private_key->data);
    return 0;
}

int zks_crypto_private_key_to_public_key(const ZksPrivateKey *private_key, ZksPublicKey *public_key) {
    digest2("zks-public", 10, private_key->data, 32, public_key->data);
    return 0;
}

int zks_crypto_public_key_to_pubkey_hash(const ZksPublicKey *public_key, ZksPubkeyHash *pubkey_hash) {
    uint8_t full[32];
    digest2("zks-hash", 8, public_key->data, 32, full);
    memcpy(pubkey_hash->data, full, 20);
    return 0;
}

int zks_crypto_sign_musig(const ZksPrivateKey *private_key, const uint8_t *msg, long msg_len, ZksSignature *signature) {
    ZksPublicKey public_key;
    if (msg_len > MAX_MESSAGE) return 1;
    zks_crypto_private_key_to_public_key(private_key, &public_key);
    digest2(public_key.data, 32, msg, (size_t)msg_len, signature->data);
    digest2(private_key->data, 32, msg, (size_t)msg_len, signature->data + 32);
    return 0;
}
