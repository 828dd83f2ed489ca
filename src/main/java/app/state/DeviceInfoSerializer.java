/*
 * Stores DeviceInfo for an AndroidX DataStore as protobuf bytes through kotlinx.serialization.
 * DataStore calls readFrom to decode the whole stored stream, writeTo to encode and write a new
 * value, and getDefaultValue when nothing is stored yet. Both I/O methods finish synchronously and
 * return their result directly instead of suspending on the continuation.
 */
package app.state;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import androidx.datastore.core.Serializer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.protobuf.ProtoBuf;

import org.meltanor.wallet.utils.DeviceInfo;

public final class DeviceInfoSerializer implements Serializer<DeviceInfo> {
    public static final DeviceInfoSerializer instance = new DeviceInfoSerializer();

    @Override
    public DeviceInfo getDefaultValue() {
        // A fresh DeviceInfo built with its no-argument constructor serves as the default.
        return new DeviceInfo();
    }

    @Override
    public Object readFrom(InputStream inputStream, Continuation<? super DeviceInfo> continuation) {
        Intrinsics.checkNotNullParameter(inputStream, "input");
        ProtoBuf format = ProtoBuf.Default;
        // The stream is read fully into a byte array first, because the ProtoBuf format decodes
        // from bytes. The serializer is looked up at runtime from DeviceInfo's type.
        return (DeviceInfo) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(DeviceInfo.class)), ByteStreamsKt.readBytes(inputStream));
    }

    @Override
    public Object writeTo(DeviceInfo value, OutputStream outputStream, Continuation<? super Unit> continuation) {
        DeviceInfo deviceInfo2 = (DeviceInfo) value;
        Intrinsics.checkNotNullParameter(deviceInfo2, "t");
        Intrinsics.checkNotNullParameter(outputStream, "output");
        ProtoBuf format = ProtoBuf.Default;
        try {
            // Encodes the whole value into one array and writes it with a single call.
            outputStream.write(format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(DeviceInfo.class)), deviceInfo2));
        } catch (IOException e) {
            // The overriding method declares no checked exceptions, so a write failure is rethrown
            // wrapped as UncheckedIOException.
            throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
    }
}
