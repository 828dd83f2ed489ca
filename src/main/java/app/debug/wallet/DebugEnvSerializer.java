package app.debug.wallet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.meltanor.wallet.test.DebugEnv;

import r0.b0.c.a0;

/**
 * Single shared, stateless instance.
 */
public final class DebugEnvSerializer implements d1.n.b.i {
    public static final DebugEnvSerializer INSTANCE = new DebugEnvSerializer();

    @Override
    public Object getDefaultValue() {
        // Fallback environment used when no stored value is available.
        return new DebugEnv("https://api.example/1/v1/", r0.x.n.W);
    }

    @Override
    public Object readFrom(InputStream input) {
        z0.b.t.a format = z0.b.t.a.c;
        byte[] bytes = e1.f.a.n.B2(input);
        // Must decode with the same format and DebugEnv serializer as writeTo, or stored bytes
        // will not read back.
        return (DebugEnv) format.e(r0.a.a.a.w0.m.n1.c.T1(format.a(), a0.d(DebugEnv.class)), bytes);
    }

    @Override
    public void writeTo(Object t, OutputStream output) throws IOException {
        DebugEnv env = (DebugEnv) t;
        z0.b.t.a format = z0.b.t.a.c;
        output.write(format.b(r0.a.a.a.w0.m.n1.c.T1(format.a(), a0.d(DebugEnv.class)), env));
    }
}
