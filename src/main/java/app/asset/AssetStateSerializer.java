/*
 * DataStore serializer that stores the asset state as protobuf bytes through
 * kotlinx.serialization, reading and writing the whole value at once.
 */
package app.asset;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import androidx.datastore.core.Serializer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.protobuf.ProtoBuf;
import org.meltanor.wallet.assets.AssetState;

public final class AssetStateSerializer implements Serializer<AssetState> {
    public static final AssetStateSerializer INSTANCE = new AssetStateSerializer();

    @Override
    public AssetState getDefaultValue() {
        // DataStore uses this empty state when no stored data exists yet.
        return new AssetState();
    }

    @Override
    public Object readFrom(InputStream input, Continuation<? super AssetState> continuation) {
        ProtoBuf format = ProtoBuf.Default;
        // Loads the full stream into memory because the decoder works on a byte array.
        byte[] bytes = ByteStreamsKt.readBytes(input);
        return (AssetState) format.decodeFromByteArray(
                SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(AssetState.class)), bytes);
    }

    @Override
    public Object writeTo(AssetState t, OutputStream output, Continuation<? super Unit> continuation) {
        ProtoBuf format = ProtoBuf.Default;
        try {
            output.write(format.encodeToByteArray(
                    SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(AssetState.class)), t));
        } catch (IOException e) {
            // This Java override cannot declare IOException, so write failures reach DataStore as
            // an unchecked exception.
            throw new UncheckedIOException(e);
        }
        // Returns Unit directly; neither method suspends, despite the continuation parameter.
        return Unit.INSTANCE;
    }
}
