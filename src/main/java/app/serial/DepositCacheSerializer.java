/*
 * Stores, for DataStore, a map from integer keys to lists of DepositCacheRecord, encoded as
 * kotlinx-serialization ProtoBuf bytes. readFrom takes every remaining byte of the stream and
 * decodes it; writeTo encodes the whole map and writes it in one call. Both sides describe the
 * type identically, so a stored map decodes back with the same nesting; getDefaultValue gives an
 * empty map when nothing is stored.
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

import org.meltanor.wallet.app.data.DepositCacheRecord;

public final class DepositCacheSerializer implements Serializer<Map<Integer, List<DepositCacheRecord>>> {

    /**
     * Stateless, so one instance is shared.
     */
    public static final DepositCacheSerializer INSTANCE = new DepositCacheSerializer();

    @Override
    public Map<Integer, List<DepositCacheRecord>> getDefaultValue() {
        return MapsKt.emptyMap();
    }

    @Override
    public Object readFrom(InputStream input, Continuation<? super Map<Integer, List<DepositCacheRecord>>> continuation) {
        Intrinsics.checkNotNullParameter(input, "input");
        ProtoBuf format = ProtoBuf.Default;
        byte[] bytes = ByteStreamsKt.readBytes(input);
        // Integer.TYPE is the primitive int class, so the key is described as a non-null Int; the
        // value type is a list of records, nested one level deeper than the token list
        // serializers.
        return (Map) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(Map.class, KTypeProjection.Companion.invariant(Reflection.typeOf(Integer.TYPE)), KTypeProjection.Companion.invariant(Reflection.typeOf(List.class, KTypeProjection.Companion.invariant(Reflection.typeOf(DepositCacheRecord.class)))))), bytes);
    }

    @Override
    public Object writeTo(Map<Integer, List<DepositCacheRecord>> obj, OutputStream output, Continuation<? super Unit> continuation) {
        Map t = (Map) obj;
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(output, "output");
        ProtoBuf format = ProtoBuf.Default;
        // The full encoding is built in memory first, so nothing reaches the stream if encoding
        // throws.
        byte[] bytes = format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(Map.class, KTypeProjection.Companion.invariant(Reflection.typeOf(Integer.TYPE)), KTypeProjection.Companion.invariant(Reflection.typeOf(List.class, KTypeProjection.Companion.invariant(Reflection.typeOf(DepositCacheRecord.class)))))), t);
        try {
            output.write(bytes);
        } catch (IOException e) {
            // writeTo declares no checked exceptions, so an IOException is wrapped unchecked.
            throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
    }
}
