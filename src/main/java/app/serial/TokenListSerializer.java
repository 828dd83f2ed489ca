package app.serial;

import d1.n.b.i;

import e1.f.a.n;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.meltanor.wallet.app.data.Token;

import r0.a.m;
import r0.b0.c.a0;
import r0.b0.c.l;

public final class TokenListSerializer implements i {

    /**
     * A stateless singleton, so one instance is shared everywhere.
     */
    public static final TokenListSerializer INSTANCE = new TokenListSerializer();

    @Override
    public Object getDefaultValue() {
        // Returned when nothing is stored yet; TokenPairListSerializer returns the same value.
        return r0.x.n.W;
    }

    @Override
    public Object readFrom(InputStream input) {
        l.e(input, "input");
        z0.b.t.a format = z0.b.t.a.c;
        // The whole stream is read into memory before decoding.
        byte[] bytes = n.B2(input);
        // The element type must match writeTo exactly, a list of Token; a mismatch makes stored
        // bytes unreadable.
        return (List) format.e(r0.a.a.a.w0.m.n1.c.T1(format.a(), a0.e(List.class, m.d.a(a0.d(Token.class)))), bytes);
    }

    @Override
    public void writeTo(Object obj, OutputStream output) throws IOException {
        List t = (List) obj;
        l.e(t, "t");
        l.e(output, "output");
        z0.b.t.a format = z0.b.t.a.c;
        byte[] bytes = format.b(r0.a.a.a.w0.m.n1.c.T1(format.a(), a0.e(List.class, m.d.a(a0.d(Token.class)))), t);
        // Writes the bytes in one call and leaves the stream open.
        output.write(bytes);
    }
}
