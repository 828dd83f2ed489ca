/*
 * Persists a list of TokenPair for DataStore in kotlinx-serialization ProtoBuf form. readFrom
 * reads the stream to its end and decodes List<TokenPair>; writeTo encodes the list to a byte
 * array and writes it in a single call. getDefaultValue yields an empty list when nothing is
 * stored, and both directions share one type description so they round-trip.
 */
package app.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;

import androidx.datastore.core.Serializer;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.protobuf.ProtoBuf;

import org.meltanor.wallet.app.data.TokenPair;

public final class TokenPairListSerializer implements Serializer<List<TokenPair>> {

    /**
     * Stateless; the single INSTANCE is shared.
     */
    public static final TokenPairListSerializer INSTANCE = new TokenPairListSerializer();

    @Override
    public List<TokenPair> getDefaultValue() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Object readFrom(InputStream input, Continuation<? super List<TokenPair>> continuation) {
        Intrinsics.checkNotNullParameter(input, "input");
        ProtoBuf format = ProtoBuf.Default;
        byte[] bytes = ByteStreamsKt.readBytes(input);
        return (List) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(List.class, KTypeProjection.Companion.invariant(Reflection.typeOf(TokenPair.class)))), bytes);
    }

    @Override
    public Object writeTo(List<TokenPair> obj, OutputStream output, Continuation<? super Unit> continuation) {
        List t = (List) obj;
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(output, "output");
        ProtoBuf format = ProtoBuf.Default;
        // The full encoding is built in memory first, so nothing reaches the stream if encoding
        // throws.
        byte[] bytes = format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(List.class, KTypeProjection.Companion.invariant(Reflection.typeOf(TokenPair.class)))), t);
        try {
            output.write(bytes);
        } catch (IOException e) {
            // An IOException becomes UncheckedIOException because the override declares no checked
            // exceptions.
            throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
    }
}
