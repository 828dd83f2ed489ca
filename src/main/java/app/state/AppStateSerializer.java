/*
 * Stores the app state for AndroidX DataStore as protobuf bytes using kotlinx.serialization.
 * readFrom reads the whole stream and decodes it, and writeTo encodes the state and writes it in
 * one call. A new AppState is the default value when nothing is stored.
 */
package app.state;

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

import org.meltanor.wallet.utils.AppState;

public final class AppStateSerializer implements Serializer<AppState> {
   /**
    * Single shared instance; the serializer holds no state.
    */
   public static final AppStateSerializer instance = new AppStateSerializer();

   @Override
   public AppState getDefaultValue() {
      return new AppState();
   }

   @Override
   public Object readFrom(InputStream input, Continuation<? super AppState> continuation) {
      ProtoBuf format = ProtoBuf.Default;
      // The stream is read to its end first, since decodeFromByteArray needs all of the bytes at
      // once.
      byte[] bytes = ByteStreamsKt.readBytes(input);
      return (AppState) format.decodeFromByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(AppState.class)), bytes);
   }

   @Override
   public Object writeTo(AppState value, OutputStream output, Continuation<? super Unit> continuation) {
      AppState state = (AppState) value;
      ProtoBuf format = ProtoBuf.Default;
      try {
         output.write(format.encodeToByteArray(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(AppState.class)), state));
      } catch (IOException e) {
         // The IOException is wrapped as unchecked because this Java override of a Kotlin
         // interface method cannot declare checked exceptions.
         throw new UncheckedIOException(e);
      }
      return Unit.INSTANCE;
   }
}
