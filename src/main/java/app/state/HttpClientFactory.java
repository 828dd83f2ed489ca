package app.state;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HttpClientFactory extends Lambda implements Function0 {
   public static final HttpClientFactory INSTANCE = new HttpClientFactory();

   public HttpClientFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      k1.a0.a builder = new k1.a0.a();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      builder.a(30000L, unit);
      builder.b(30000L, unit);
      builder.c(30000L, unit);
      return new k1.a0(builder);
   }
}
