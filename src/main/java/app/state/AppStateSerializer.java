package app.state;

import androidx.datastore.core.Serializer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.protobuf.ProtoBuf;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.meltanor.wallet.utils.AppState;

public final class AppStateSerializer implements Serializer<AppState> {
   public static final AppStateSerializer instance = new AppStateSerializer();

   @Override
   public AppState getDefaultValue() {
      return new AppState();
   }

   @Override
   public Object readFrom(InputStream input, Continuation<? super AppState> continuation) {
      ProtoBuf format = ProtoBuf.Default;
      byte[] bytes = ByteStreamsKt.readBytes(input);
      return (AppState) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(AppState.class)), bytes);
   }

   @Override
   public Object writeTo(AppState value, OutputStream output, Continuation<? super Unit> continuation) throws IOException {
      AppState state = value;
      ProtoBuf format = ProtoBuf.Default;
      output.write(format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(AppState.class)), state));
      return Unit.INSTANCE;
   }
}
