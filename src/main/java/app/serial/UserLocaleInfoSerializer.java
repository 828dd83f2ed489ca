/*
 * DataStore serializer that keeps UserLocaleInfo as kotlinx protobuf bytes. It decodes the entire
 * stream on read and encodes and writes the value in one step. It falls back to a new
 * UserLocaleInfo when no data exists yet.
 */
package app.serial;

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

import org.meltanor.wallet.manager.UserLocaleInfo;

public final class UserLocaleInfoSerializer implements Serializer<UserLocaleInfo> {

    /**
     * A single stateless instance shared by every caller.
     */
    public static final UserLocaleInfoSerializer INSTANCE = new UserLocaleInfoSerializer();

    @Override
    public UserLocaleInfo getDefaultValue() {
        // A fresh UserLocaleInfo, used while the store holds no data.
        return new UserLocaleInfo();
    }

    @Override
    public Object readFrom(InputStream input, Continuation<? super UserLocaleInfo> continuation) {
        Intrinsics.checkNotNullParameter(input, "input");
        ProtoBuf format = ProtoBuf.Default;
        // The whole input is buffered before decoding. Reading and writing must look up the
        // serializer for the same UserLocaleInfo type, or stored bytes no longer decode.
        byte[] bytes = ByteStreamsKt.readBytes(input);
        return (UserLocaleInfo) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(UserLocaleInfo.class)), bytes);
    }

    @Override
    public Object writeTo(UserLocaleInfo t, OutputStream output, Continuation<? super Unit> continuation) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(output, "output");
        ProtoBuf format = ProtoBuf.Default;
        byte[] bytes = format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(UserLocaleInfo.class)), t);
        try {
            output.write(bytes);
        } catch (IOException e) {
            // Rethrown unchecked, as this method declares no checked exceptions.
            throw new UncheckedIOException(e);
        }
        // The continuation is left unused and Unit comes back directly, with no suspension.
        return Unit.INSTANCE;
    }
}
