/*
 * Password entry popup with an optional biometric path. The constructor inflates the popup layout,
 * keeps references to its input, button and text views, and builds a full-screen focusable
 * PopupWindow whose dismissal runs an optional callback and empties the password field. The
 * biometric executor and prompt settings are built lazily, the first time showBiometricPrompt
 * needs them, and a successful biometric check dismisses the window and runs onCorrect through
 * PasswordAuthCallback.
 */
package app.ui.password;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import androidx.fragment.app.FragmentActivity;

import kotlin.LazyKt;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import org.meltanor.wallet.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.Unit;
import androidx.core.content.ContextCompat;

public final class PasswordPopup {
    public final View inputPasswordView;
    public final EditText etPassword;
    public final Button btnConfirm;
    public final TextView tvUseBio;
    public final TextView tvForgetPassword;
    public final ImageView ivClose;
    public final PopupWindow popupWindow;
    /**
     * Held weakly so the popup does not keep the activity alive after it is gone.
     */
    public final WeakReference<FragmentActivity> activityRef;
    /**
     * Resolves to the main-thread executor of the stored context on first use, so biometric
     * callbacks arrive on the main thread.
     */
    public final Lazy biometricExecutor;
    /**
     * Resolves to the prompt settings on first use and then reuses the same instance for every
     * prompt.
     */
    public final Lazy promptInfo;
    public final Function0<Unit> onCorrect;
    public final Function0<Unit> onForgetPassword;
    /**
     * Unlike the other two actions this one is not null-checked in the constructor and may be
     * null; the dismiss listener skips it in that case.
     */
    public final Function0<Unit> onDismiss;
    public final Context context;

    /**
     * Each call creates a new prompt bound to the given activity, while the executor and prompt
     * settings are shared across calls.
     */
    public final void showBiometricPrompt(FragmentActivity activity) {
        BiometricPrompt prompt = new BiometricPrompt(activity, (Executor) this.biometricExecutor.getValue(), new PasswordAuthCallback(this, activity));
        prompt.authenticate((BiometricPrompt.PromptInfo) this.promptInfo.getValue());
    }

    public PasswordPopup(FragmentActivity activity, Context applicationContext, Function0<Unit> onCorrect, Function0<Unit> onForgetPassword, Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(onCorrect, "onCorrect");
        Intrinsics.checkNotNullParameter(onForgetPassword, "onForgetPassword");
        // The context is stored before the lazy providers are created because both read it when
        // first resolved.
        this.context = applicationContext;
        this.onCorrect = onCorrect;
        this.onForgetPassword = onForgetPassword;
        this.onDismiss = onDismiss;
        this.activityRef = new WeakReference<>(activity);

        class MainExecutorProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return ContextCompat.getMainExecutor(PasswordPopup.this.context);
            }

            MainExecutorProvider() {
                super(0);
            }
        }

        this.biometricExecutor = LazyKt.lazy(new MainExecutorProvider());

        class PromptInfoProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                String title = PasswordPopup.this.context.getString(R.string.login);
                String subtitle = PasswordPopup.this.context.getString(R.string.login_using_biometric_credential);
                String negativeText = PasswordPopup.this.context.getString(R.string.login_using_password);
                // The title and negative button text must be non-empty; an empty string resource
                // makes the first showBiometricPrompt throw IllegalArgumentException here instead
                // of showing a prompt.
                if (TextUtils.isEmpty(title)) {
                    throw new IllegalArgumentException("Title must be set and non-empty.");
                } else if (false) {
                    throw new IllegalArgumentException(new StringBuilder("Authenticator combination is unsupported on API ").append(Build.VERSION.SDK_INT).append(": ").append(String.valueOf(0)).toString());
                } else if (TextUtils.isEmpty(negativeText)) {
                    throw new IllegalArgumentException("Negative text must be set and non-empty.");
                }
                TextUtils.isEmpty(negativeText);
                // Offers a password fallback as the negative button and asks for an explicit
                // confirmation after a passive biometric match.
                BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder().setTitle(title).setSubtitle(subtitle).setNegativeButtonText(negativeText).setConfirmationRequired(true).build();
                Intrinsics.checkNotNullExpressionValue(info, "BiometricPrompt.PromptIn\u2026rd))\n            .build()");
                return info;
            }

            PromptInfoProvider() {
                super(0);
            }
        }

        this.promptInfo = LazyKt.lazy(new PromptInfoProvider());
        // Inflated with no parent, since the view becomes the content of a PopupWindow rather than
        // of a view group.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_input_password, null);
        Intrinsics.checkNotNullExpressionValue(popupView, "LayoutInflater.from(acti\u2026pup_input_password, null)");
        this.inputPasswordView = popupView;
        View etPasswordView = popupView.findViewById(R.id.et_password);
        Intrinsics.checkNotNullExpressionValue(etPasswordView, "inputPasswordView.findViewById(R.id.et_password)");
        this.etPassword = (EditText) etPasswordView;
        View btnConfirmView = popupView.findViewById(R.id.btn_confirm);
        Intrinsics.checkNotNullExpressionValue(btnConfirmView, "inputPasswordView.findViewById(R.id.btn_confirm)");
        this.btnConfirm = (Button) btnConfirmView;
        View tvUseBioView = popupView.findViewById(R.id.tv_use_bio);
        Intrinsics.checkNotNullExpressionValue(tvUseBioView, "inputPasswordView.findViewById(R.id.tv_use_bio)");
        this.tvUseBio = (TextView) tvUseBioView;
        View tvForgetPasswordView = popupView.findViewById(R.id.tv_forget_password);
        Intrinsics.checkNotNullExpressionValue(tvForgetPasswordView, "inputPasswordView.findVi\u2026(R.id.tv_forget_password)");
        this.tvForgetPassword = (TextView) tvForgetPasswordView;
        View ivCloseView = popupView.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(ivCloseView, "inputPasswordView.findViewById(R.id.iv_close)");
        this.ivClose = (ImageView) ivCloseView;
        // Both sizes are MATCH_PARENT, so the window covers the screen, and the final true makes
        // it focusable so the password field can take keyboard input.
        PopupWindow window = new PopupWindow(popupView, -1, -1, true);
        window.setFocusable(true);
        // A background drawable is set together with outside touchability so that touches outside
        // the content can dismiss the window.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setAnimationStyle(R.style.ZKSPopup_Bottom);
        // Runs on every dismissal, whether from a successful biometric check, an outside touch, or
        // a direct dismiss call elsewhere.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override // android.widget.PopupWindow.OnDismissListener
            public final void onDismiss() {
                Function0<Unit> callback = PasswordPopup.this.onDismiss;
                if (callback != null) {
                    callback.invoke();
                }
                // The field is emptied after the callback, so a reopened popup starts blank.
                View passwordView = PasswordPopup.this.inputPasswordView.findViewById(R.id.et_password);
                Intrinsics.checkNotNullExpressionValue(passwordView, "inputPasswordView.findViewById(R.id.et_password)");
                ((EditText) passwordView).setText("");
            }
        });
        // The window is created but not shown here; callers decide when to display it.
        this.popupWindow = window;
    }
}
