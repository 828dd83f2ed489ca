/*
 * Downloads an upgrade APK on a background coroutine and reports the outcome through callbacks
 * that run on the main thread. The job builds a request from the upgrade data and streams the
 * response body in 4096-byte chunks into a ".apk.download" file. While it writes, it emits
 * (fraction, path) pairs into the shared progress flow it was given. When the stream ends, it
 * renames the partial file to the path from UpgradeHelper.getApkFile, emits a final 1.0 and hands
 * the APK file to the success callback. A non-successful HTTP status or a thrown error ends in the
 * failure callback instead.
 */
package app.state;

import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableSharedFlow;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import timber.log.Timber;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.meltanor.wallet.R;
import org.meltanor.wallet.utils.UpgradeData;

/**
 * Downloads the upgrade APK into a temporary file, publishes the progress,
 * then renames the temporary file to the final APK file.
 */
@DebugMetadata(
   c = "org.meltanor.wallet.utils.UpgradeHelperImpl$downloadForeground$2",
   f = "UpgradeHelper.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ApkDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final UpgradeHelper upgradeHelper;
   public final UpgradeData upgradeData;
   // Flow shared with the DownloadForeground created alongside this job in
   // UpgradeHelper.startDownload; this job only writes to it.
   public final MutableSharedFlow progressChannel;
   // Called by SuccessNotifier with the finished APK File once the whole body has been written and
   // renamed.
   public final Function1 onProgress;
   // Called with no arguments on both failure paths: a non-successful HTTP status
   // (FailureNotifier) and any thrown error (ErrorNotifier).
   public final Function0 onFinished;

   // Captures everything the job needs so that create can rebuild an identical job bound to a new
   // completion.
   public ApkDownloadJob(UpgradeHelper upgradeHelper, UpgradeData upgradeData, MutableSharedFlow progressChannel, Function1 onProgress, Function0 onFinished, Continuation completion) {
      super(2, completion);
      this.upgradeHelper = upgradeHelper;
      this.upgradeData = upgradeData;
      this.progressChannel = progressChannel;
      this.onProgress = onProgress;
      this.onFinished = onFinished;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, before any work starts.
      ResultKt.throwOnFailure(result);
      UpgradeHelper helper = this.upgradeHelper;
      String version = this.upgradeData.getVersion();
      // The directory is <filesDir>/files/apks, the same one getApkFile builds, so the partial and
      // final files sit side by side.
      File filesDir = new File(helper.context.getFilesDir(), "files");
      File apkDir = new File(filesDir, "apks");
      if (!apkDir.exists()) {
         apkDir.mkdirs();
      }

      // For version 2.1 the partial file is <app name>-2.1.apk.download, while getApkFile gives
      // <app name>-2.1.apk; only the suffix differs.
      File downloadFile = new File(apkDir, helper.context.getString(R.string.app_name) + "-" + version + ".apk.download");
      File apkFile = UpgradeHelper.getApkFile(this.upgradeHelper, this.upgradeData.getVersion());
      Request.Builder requestBuilder = new Request.Builder();
      requestBuilder.url(this.upgradeData.getDownload());
      Request request = requestBuilder.build();
      // Each read fills at most these 4096 bytes, and progress is emitted at most once per read.
      byte[] buffer = new byte[4096];
      // Declared outside the try so the finally block can close whichever stream was opened; both
      // stay null if the request fails before the body is read.
      InputStream input = null;
      FileOutputStream output = null;

      try {
         downloadFile.deleteOnExit();
         apkFile.deleteOnExit();
         // Runs the call synchronously on the current thread, which is why the job is launched on
         // the IO dispatcher; the client is built lazily on this first use.
         Response response = ((OkHttpClient) helper.httpClient.getValue()).newCall(request).execute();
         // A non-successful status closes the response and reports failure without writing either
         // file.
         if (!response.isSuccessful()) {
            response.close();
            BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, new FailureNotifier(null));
         } else {
            ResponseBody body = response.body();
            // A missing body becomes an IOException, so it takes the same error path as a network
            // failure.
            if (body == null || (input = body.byteStream()) == null) {
               throw new IOException("response body null");
            }

            // Opening the stream creates or truncates the partial file, so a retry starts again
            // from zero bytes.
            output = new FileOutputStream(downloadFile);
            body = response.body();
            if (body == null) {
               throw new IOException("response body null");
            }

            // contentLength is -1 when the server sends no length; then no intermediate progress
            // is emitted and only the final 1.0 arrives.
            long total = body.contentLength();
            int downloaded = 0;
            for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
               downloaded += read;
               output.write(buffer, 0, read);
               if (total > 0) {
                  // Example: after 2048 of 8192 bytes this emits (0.25, path of the partial file).
                  // tryEmit does not suspend, because the flow drops its oldest value when full.
                  this.progressChannel.tryEmit(new Pair<>(downloaded * 1.0 / total, downloadFile.getAbsolutePath()));
               }
            }

            output.flush();
            // The final APK name is given only after the whole body has been written.
            downloadFile.renameTo(apkFile);
            // The last emission carries exactly 1.0 and the final APK path rather than the partial
            // one.
            this.progressChannel.tryEmit(new Pair<>(1.0, apkFile.getAbsolutePath()));
            // The success callback is launched on the main dispatcher in a new MainScope, because
            // this job itself runs on IO.
            BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, new SuccessNotifier(apkFile, null));
         }
      } catch (Throwable error) {
         // Any exception, including the IOException for a missing body, is logged and reported
         // through onFinished.
         Timber.e(error);
         BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ErrorNotifier(null));
      } finally {
         // Each stream is closed in its own try, so an error closing the input still lets the
         // output close.
         if (input != null) {
            try {
               input.close();
            } catch (Throwable closeError) {
               Timber.e(closeError);
            }
         }

         if (output != null) {
            try {
               output.close();
            } catch (Throwable closeError) {
               Timber.e(closeError);
            }
         }
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh job bound to the given completion and runs its body directly.
      ApkDownloadJob job = (ApkDownloadJob) (Object) this.create(scope, (Continuation<?>) completion);
      job.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Copies the five captured values into a new job; the scope argument is not used.
      return (Continuation<Unit>) (Continuation) new ApkDownloadJob(this.upgradeHelper, this.upgradeData, this.progressChannel, this.onProgress, this.onFinished, completion);
   }

   // Coroutine body that hands the finished APK file to the enclosing job's onProgress callback;
   // as an inner class it reads that field from the outer ApkDownloadJob.
   @DebugMetadata(
      c = "org.meltanor.wallet.utils.UpgradeHelperImpl$downloadForeground$2$1",
      f = "UpgradeHelper.kt",
      l = {},
      m = "invokeSuspend"
   )
   final class SuccessNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
      private final File apkFile;

      SuccessNotifier(File apkFile, Continuation completion) {
         super(2, completion);
         this.apkFile = apkFile;
      }

      @Override
      public final Object invoke(Object scope, Object completion) {
         SuccessNotifier notifier = (SuccessNotifier) (Object) this.create(scope, (Continuation<?>) completion);
         notifier.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> completion) {
         return (Continuation<Unit>) (Continuation) new SuccessNotifier(this.apkFile, completion);
      }

      @Override
      public final Object invokeSuspend(Object result) {
         ResultKt.throwOnFailure(result);
         onProgress.invoke(this.apkFile);
         return Unit.INSTANCE;
      }
   }

   // Runs the enclosing job's onFinished after the server answered with a non-successful status.
   @DebugMetadata(
      c = "org.meltanor.wallet.utils.UpgradeHelperImpl$downloadForeground$2$2",
      f = "UpgradeHelper.kt",
      l = {},
      m = "invokeSuspend"
   )
   final class FailureNotifier extends SuspendLambda implements Function2<Object, Object, Object> {

      FailureNotifier(Continuation completion) {
         super(2, completion);
      }

      @Override
      public final Object invoke(Object scope, Object completion) {
         FailureNotifier notifier = (FailureNotifier) (Object) this.create(scope, (Continuation<?>) completion);
         notifier.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> completion) {
         return (Continuation<Unit>) (Continuation) new FailureNotifier(completion);
      }

      @Override
      public final Object invokeSuspend(Object result) {
         ResultKt.throwOnFailure(result);
         onFinished.invoke();
         return Unit.INSTANCE;
      }
   }

   // Runs the enclosing job's onFinished after an exception ended the download; it acts the same
   // as FailureNotifier but is launched from the catch block.
   @DebugMetadata(
      c = "org.meltanor.wallet.utils.UpgradeHelperImpl$downloadForeground$2$3",
      f = "UpgradeHelper.kt",
      l = {},
      m = "invokeSuspend"
   )
   final class ErrorNotifier extends SuspendLambda implements Function2<Object, Object, Object> {

      ErrorNotifier(Continuation completion) {
         super(2, completion);
      }

      @Override
      public final Object invoke(Object scope, Object completion) {
         ErrorNotifier notifier = (ErrorNotifier) (Object) this.create(scope, (Continuation<?>) completion);
         notifier.invokeSuspend(Unit.INSTANCE);
         return Unit.INSTANCE;
      }

      @Override
      public final Continuation<Unit> create(Object value, Continuation<?> completion) {
         return (Continuation<Unit>) (Continuation) new ErrorNotifier(completion);
      }

      @Override
      public final Object invokeSuspend(Object result) {
         ResultKt.throwOnFailure(result);
         onFinished.invoke();
         return Unit.INSTANCE;
      }
   }
}
