/*
 * DataStore serializer for a map with integer keys and L1TransRecord lists, stored as one
 * kotlinx.serialization ProtoBuf message. readFrom loads the whole stream and decodes it, and
 * writeTo encodes the same map type and writes the bytes in one call. The two methods build
 * identical serializers at runtime from the map's type. Neither method suspends; each returns its
 * value directly.
 */
package app.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import androidx.datastore.core.Serializer;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.protobuf.ProtoBuf;

import org.meltanor.wallet.app.data.L1TransRecord;

public final class L1TransRecordSerializer implements Serializer<Map<Integer, List<L1TransRecord>>> {

    /**
     * Stores the L1 transfers sent from this app, per token id.
     */
    public static final L1TransRecordSerializer INSTANCE = new L1TransRecordSerializer();

    /**
     * DataStore falls back to this value when no stored file exists yet.
     */
    @Override
    public Map<Integer, List<L1TransRecord>> getDefaultValue() {
        return MapsKt.emptyMap();
    }

    @Override
    public Object readFrom(InputStream input, Continuation<? super Map<Integer, List<L1TransRecord>>> continuation) {
        // Kotlin's check throws NullPointerException naming the parameter if input is null.
        Intrinsics.checkNotNullParameter(input, "input");
        ProtoBuf format = ProtoBuf.Default;
        // Reads to the end of the stream, so the whole stored map is held in memory before
        // decoding.
        byte[] bytes = ByteStreamsKt.readBytes(input);
        // The type must match writeTo exactly: primitive int keys and lists of L1TransRecord
        // values. A mismatch makes stored bytes unreadable.
        return (Map) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(Map.class, KTypeProjection.Companion.invariant(Reflection.typeOf(Integer.TYPE)), KTypeProjection.Companion.invariant(Reflection.typeOf(List.class, KTypeProjection.Companion.invariant(Reflection.typeOf(L1TransRecord.class)))))), bytes);
    }

    @Override
    public Object writeTo(Map<Integer, List<L1TransRecord>> obj, OutputStream output, Continuation<? super Unit> continuation) {
        // Raw cast so the map can be passed to the serializer, which is typed over Object.
        Map t = (Map) obj;
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(output, "output");
        ProtoBuf format = ProtoBuf.Default;
        byte[] bytes = format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(Map.class, KTypeProjection.Companion.invariant(Reflection.typeOf(Integer.TYPE)), KTypeProjection.Companion.invariant(Reflection.typeOf(List.class, KTypeProjection.Companion.invariant(Reflection.typeOf(L1TransRecord.class)))))), t);
        try {
            output.write(bytes);
        } catch (IOException e) {
            // Write failures are wrapped because the override declares no checked exceptions.
            throw new UncheckedIOException(e);
        }
        // Returning Unit rather than a suspension marker tells the caller the write is already
        // done.
        return Unit.INSTANCE;
    }
}
