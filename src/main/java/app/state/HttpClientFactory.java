/*
 * Builds the OkHttpClient used for upgrade downloads, with 30-second connect, read and write
 * timeouts.
 */
package app.state;

import okhttp3.OkHttpClient;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HttpClientFactory extends Lambda implements Function0 {
   /**
    * Holds no state, so one instance serves as the lazy initializer; each invoke builds a new
    * client.
    */
   public static final HttpClientFactory INSTANCE = new HttpClientFactory();

   public HttpClientFactory() {
      super(0);
   }

   @Override
   public Object invoke() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      builder.connectTimeout(30000L, unit);
      builder.readTimeout(30000L, unit);
      builder.writeTimeout(30000L, unit);
      return builder.build();
   }
}
