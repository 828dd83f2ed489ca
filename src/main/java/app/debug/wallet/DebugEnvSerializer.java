/*
 * Gives DataStore a protobuf codec for DebugEnv, plus the value to use when nothing is stored.
 * readFrom reads the whole stream into memory and decodes it with ProtoBuf.Default. writeTo
 * encodes with the same format and the same type-based serializer, so what is written can be read
 * back. Both return their result directly and never suspend on the continuation.
 */
package app.debug.wallet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import androidx.datastore.core.Serializer;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.protobuf.ProtoBuf;

import org.meltanor.wallet.test.DebugEnv;

public final class DebugEnvSerializer implements Serializer<DebugEnv> {
    public static final DebugEnvSerializer INSTANCE = new DebugEnvSerializer();

    @Override
    public DebugEnv getDefaultValue() {
        // The default holds the shown base URL and an empty list.
        return new DebugEnv("https://api.example/1/v1/", CollectionsKt.emptyList());
    }

    @Override
    public Object readFrom(InputStream input, Continuation<? super DebugEnv> continuation) {
        ProtoBuf format = ProtoBuf.Default;
        byte[] bytes = ByteStreamsKt.readBytes(input);
        return (DebugEnv) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(DebugEnv.class)), bytes);
    }

    @Override
    public Object writeTo(DebugEnv t, OutputStream output, Continuation<? super Unit> continuation) {
        DebugEnv env = (DebugEnv) t;
        ProtoBuf format = ProtoBuf.Default;
        try {
            output.write(format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(DebugEnv.class)), env));
        } catch (IOException e) {
            // The method does not declare IOException, so a write failure is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
        // Returning Unit tells the caller the write finished without suspending.
        return Unit.INSTANCE;
    }
}
