/*
 * Lets androidx DataStore persist a WalletInfo as kotlinx protobuf bytes. readFrom loads the whole
 * stream and decodes it, and writeTo encodes the value and writes it in a single call. Both return
 * their result directly, so the Continuation argument goes unused.
 */
package app.login.serial;

import androidx.datastore.core.Serializer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.protobuf.ProtoBuf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.meltanor.wallet.wallet.data.WalletInfo;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class WalletInfoSerializer implements Serializer<WalletInfo> {
    /**
     * One shared, stateless instance to hand to DataStore.
     */
    public static final WalletInfoSerializer instance = new WalletInfoSerializer();

    /**
     * DataStore returns this when nothing has been stored yet; all five fields are empty strings.
     */
    public static final WalletInfo defaultInfo = new WalletInfo("", "", "", "", "");

    @Override
    public WalletInfo getDefaultValue() {
        return defaultInfo;
    }

    @Override
    public Object readFrom(InputStream inputStream, Continuation<? super WalletInfo> continuation) {
        Intrinsics.checkNotNullParameter(inputStream, "input");
        ProtoBuf format = ProtoBuf.Default;
        // The whole stream is buffered first because ProtoBuf decodes from a byte array, not from
        // a stream.
        byte[] bytes = ByteStreamsKt.readBytes(inputStream);
        return (WalletInfo) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(WalletInfo.class)), bytes);
    }

    @Override
    public Object writeTo(WalletInfo walletInfo, OutputStream outputStream, Continuation<? super Unit> continuation) {
        Intrinsics.checkNotNullParameter(walletInfo, "t");
        Intrinsics.checkNotNullParameter(outputStream, "output");
        ProtoBuf format = ProtoBuf.Default;
        try {
            // The serializer is looked up by the WalletInfo type from the format's module on every
            // call rather than cached.
            outputStream.write(format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(WalletInfo.class)), walletInfo));
        } catch (IOException e) {
            // This override declares no checked exception, so write failures are rethrown
            // unchecked and reach the DataStore caller.
            throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
    }
}
