/*
 * DataStore serializer that stores ChartSettings as kotlinx protobuf bytes. readFrom reads the
 * whole stream and decodes it. writeTo encodes the value and writes it in one call. A new
 * ChartSettings is the value while nothing is stored.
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

import org.meltanor.wallet.market.chart.ChartSettings;

public final class ChartSettingsSerializer implements Serializer<ChartSettings> {

    /**
     * The one shared instance; it holds no state.
     */
    public static final ChartSettingsSerializer INSTANCE = new ChartSettingsSerializer();

    @Override
    public ChartSettings getDefaultValue() {
        return new ChartSettings();
    }

    @Override
    public Object readFrom(InputStream input, Continuation<? super ChartSettings> continuation) {
        Intrinsics.checkNotNullParameter(input, "input");
        ProtoBuf format = ProtoBuf.Default;
        // The stream is read fully into memory. The serializer is looked up by the ChartSettings
        // type, so readFrom and writeTo must name the same type to read back what was written.
        byte[] bytes = ByteStreamsKt.readBytes(input);
        return (ChartSettings) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(ChartSettings.class)), bytes);
    }

    @Override
    public Object writeTo(ChartSettings t, OutputStream output, Continuation<? super Unit> continuation) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(output, "output");
        ProtoBuf format = ProtoBuf.Default;
        byte[] bytes = format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(ChartSettings.class)), t);
        try {
            output.write(bytes);
        } catch (IOException e) {
            // The IOException is wrapped unchecked because writeTo declares no checked exceptions.
            throw new UncheckedIOException(e);
        }
        // Returns Unit at once without using the continuation, so this call never suspends.
        return Unit.INSTANCE;
    }
}
