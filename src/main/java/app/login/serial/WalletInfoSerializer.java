package app.login.serial;

import d1.n.b.i;

import e1.f.a.n;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.meltanor.wallet.wallet.data.WalletInfo;

import r0.a.a.a.w0.m.n1.c;
import r0.b0.c.a0;
import r0.b0.c.l;

/**
 * Stored WalletInfo format. Reading and writing look up the same serializer, so both directions
 * stay in step.
 */
public final class WalletInfoSerializer implements i<WalletInfo> {
    public static final WalletInfoSerializer instance = new WalletInfoSerializer();

    /**
     * One shared instance, returned by getDefaultValue each time.
     */
    public static final WalletInfo defaultInfo = new WalletInfo(null, null, null, null, null, 31, null);

    @Override // d1.n.b.i
    public WalletInfo getDefaultValue() {
        return defaultInfo;
    }

    @Override // d1.n.b.i
    public WalletInfo readFrom(InputStream inputStream) {
        l.e(inputStream, "input");
        z0.b.t.a format = z0.b.t.a.c;
        // Reads the whole stream into memory before decoding.
        byte[] bytes = n.B2(inputStream);
        return (WalletInfo) format.e(c.T1(format.a(), a0.d(WalletInfo.class)), bytes);
    }

    @Override // d1.n.b.i
    public void writeTo(WalletInfo walletInfo, OutputStream outputStream) throws IOException {
        l.e(walletInfo, "t");
        l.e(outputStream, "output");
        z0.b.t.a format = z0.b.t.a.c;
        // Encodes the whole object first, then writes it to the stream in one call.
        outputStream.write(format.b(c.T1(format.a(), a0.d(WalletInfo.class)), walletInfo));
    }
}
