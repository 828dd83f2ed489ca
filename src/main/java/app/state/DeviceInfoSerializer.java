package app.state;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.meltanor.wallet.utils.DeviceInfo;

/**
 * Serializer for the stored DeviceInfo, used through one shared instance.
 */
public final class DeviceInfoSerializer implements d1.n.b.i {
    public static final DeviceInfoSerializer instance = new DeviceInfoSerializer();

    @Override
    public DeviceInfo getDefaultValue() {
        return new DeviceInfo(null, 1, null);
    }

    @Override
    public DeviceInfo readFrom(InputStream inputStream) {
        r0.b0.c.l.e(inputStream, "input");
        z0.b.t.a format = z0.b.t.a.c;
        // This uses the same format and DeviceInfo serializer as writeTo, so both methods must
        // change together or stored data stops decoding.
        return (DeviceInfo) format.e(r0.a.a.a.w0.m.n1.c.T1(format.a(), r0.b0.c.a0.d(DeviceInfo.class)), e1.f.a.n.B2(inputStream));
    }

    @Override
    public void writeTo(Object value, OutputStream outputStream) throws IOException {
        DeviceInfo deviceInfo2 = (DeviceInfo) value;
        r0.b0.c.l.e(deviceInfo2, "t");
        r0.b0.c.l.e(outputStream, "output");
        z0.b.t.a format = z0.b.t.a.c;
        outputStream.write(format.b(r0.a.a.a.w0.m.n1.c.T1(format.a(), r0.b0.c.a0.d(DeviceInfo.class)), deviceInfo2));
    }
}
