/*
 * Stores a map from string keys to AppSyncConf records for DataStore as kotlinx-serialization
 * ProtoBuf bytes. readFrom reads the whole stream and decodes it; writeTo encodes the whole map
 * and writes it in one call. Both build the serializer from the same Map<String, AppSyncConf> type
 * description, so written bytes decode back to the same shape, and getDefaultValue supplies an
 * empty map when nothing is stored.
 */
package app.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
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

import org.meltanor.wallet.app.data.AppSyncConf;

public final class AppSyncConfSerializer implements Serializer<Map<String, AppSyncConf>> {

    /**
     * One shared instance suffices because the class keeps no state.
     */
    public static final AppSyncConfSerializer INSTANCE = new AppSyncConfSerializer();

    @Override
    public Map<String, AppSyncConf> getDefaultValue() {
        return MapsKt.emptyMap();
    }

    @Override
    public Object readFrom(InputStream input, Continuation<? super Map<String, AppSyncConf>> continuation) {
        // The continuation is unused; decoding runs synchronously and the map is returned
        // directly.
        Intrinsics.checkNotNullParameter(input, "input");
        ProtoBuf format = ProtoBuf.Default;
        byte[] bytes = ByteStreamsKt.readBytes(input);
        return (Map) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(Map.class, KTypeProjection.Companion.invariant(Reflection.typeOf(String.class)), KTypeProjection.Companion.invariant(Reflection.typeOf(AppSyncConf.class)))), bytes);
    }

    @Override
    public Object writeTo(Map<String, AppSyncConf> obj, OutputStream output, Continuation<? super Unit> continuation) {
        Map t = (Map) obj;
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(output, "output");
        ProtoBuf format = ProtoBuf.Default;
        byte[] bytes = format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(Map.class, KTypeProjection.Companion.invariant(Reflection.typeOf(String.class)), KTypeProjection.Companion.invariant(Reflection.typeOf(AppSyncConf.class)))), t);
        try {
            output.write(bytes);
        } catch (IOException e) {
            // The override declares no checked exceptions, so a write failure is rethrown as
            // UncheckedIOException.
            throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
    }
}
