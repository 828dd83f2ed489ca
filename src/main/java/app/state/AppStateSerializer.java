package app.state;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.meltanor.wallet.utils.AppState;

public final class AppStateSerializer implements d1.n.b.i {
   public static final AppStateSerializer instance = new AppStateSerializer();

   @Override
   public Object getDefaultValue() {
      return new AppState(null, false, null, null, null, null, null, 127, null);
   }

   @Override
   public Object readFrom(InputStream input) {
      z0.b.t.a format = z0.b.t.a.c;
      byte[] bytes = e1.f.a.n.B2(input);
      return (AppState) format.e(r0.a.a.a.w0.m.n1.c.T1(format.a(), r0.b0.c.a0.d(AppState.class)), bytes);
   }

   @Override
   public void writeTo(Object value, OutputStream output) throws IOException {
      AppState state = (AppState) value;
      z0.b.t.a format = z0.b.t.a.c;
      output.write(format.b(r0.a.a.a.w0.m.n1.c.T1(format.a(), r0.b0.c.a0.d(AppState.class)), state));
   }
}
