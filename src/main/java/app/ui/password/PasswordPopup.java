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

import d1.p.b.s;

import e1.f.a.n;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import org.meltanor.wallet.R;

import r0.b0.b.a;
import r0.b0.c.l;
import r0.b0.c.m;
import r0.f_2;
import r0.v;

/**
 * Bottom popup asking for the password, with a switch to biometric login. Outcomes go to
 * onCorrect, onForgetPassword and onDismiss. Only onDismiss may be null.
 */
public final class PasswordPopup {
    public final View inputPasswordView;
    public final EditText etPassword;
    public final Button btnConfirm;
    public final TextView tvUseBio;
    public final TextView tvForgetPassword;
    public final ImageView ivClose;
    public final PopupWindow popupWindow;
    /**
     * Held weakly so the popup does not keep the activity alive.
     */
    public final WeakReference<s> activityRef;
    public final f_2 biometricExecutor;
    public final f_2 promptInfo;
    public final a<v> onCorrect;
    public final a<v> onForgetPassword;
    public final a<v> onDismiss;
    public final Context context;

    /**
     * A new BiometricPrompt is built on every call. Its result goes to a PasswordAuthCallback
     * bound to this popup and the given activity.
     */
    public final void showBiometricPrompt(s activity) {
        BiometricPrompt prompt = new BiometricPrompt(activity, (Executor) this.biometricExecutor.getValue(), new PasswordAuthCallback(this, activity));
        prompt.authenticate((BiometricPrompt.PromptInfo) this.promptInfo.getValue());
    }

    public PasswordPopup(s activity, Context applicationContext, a<v> onCorrect, a<v> onForgetPassword, a<v> onDismiss) {
        l.e(activity, "activity");
        l.e(applicationContext, "applicationContext");
        l.e(onCorrect, "onCorrect");
        l.e(onForgetPassword, "onForgetPassword");
        this.context = applicationContext;
        this.onCorrect = onCorrect;
        this.onForgetPassword = onForgetPassword;
        this.onDismiss = onDismiss;
        this.activityRef = new WeakReference<>(activity);

        class MainExecutorProvider extends m implements a {
            @Override // r0.b0.b.a
            public Object e() {
                return d1.k.c.a.c(PasswordPopup.this.context);
            }

            MainExecutorProvider() {
                super(0);
            }
        }

        this.biometricExecutor = n.h2(new MainExecutorProvider());

        class PromptInfoProvider extends m implements a {
            @Override // r0.b0.b.a
            public Object e() {
                // If the title or the negative text is empty, this throws IllegalArgumentException
                // when the prompt info is built.
                String title = PasswordPopup.this.context.getString(R.string.login);
                String subtitle = PasswordPopup.this.context.getString(R.string.login_using_biometric_credential);
                String negativeText = PasswordPopup.this.context.getString(R.string.login_using_password);
                if (TextUtils.isEmpty(title)) {
                    throw new IllegalArgumentException("Title must be set and non-empty.");
                } else if (!d1.b.a.h(0)) {
                    throw new IllegalArgumentException(new StringBuilder("Authenticator combination is unsupported on API ").append(Build.VERSION.SDK_INT).append(": ").append(String.valueOf(0)).toString());
                } else if (TextUtils.isEmpty(negativeText)) {
                    throw new IllegalArgumentException("Negative text must be set and non-empty.");
                }
                TextUtils.isEmpty(negativeText);
                // The prompt has no description and requires confirmation. Device credential is
                // not allowed, so the negative button must carry text.
                BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo(title, subtitle, null, negativeText, true, false, 0);
                l.d(info, "BiometricPrompt.PromptIn\u2026rd))\n            .build()");
                return info;
            }

            PromptInfoProvider() {
                super(0);
            }
        }

        this.promptInfo = n.h2(new PromptInfoProvider());
        // Inflated without a parent, so the root's layout params are dropped. The PopupWindow
        // below sets the size.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_input_password, null);
        l.d(popupView, "LayoutInflater.from(acti\u2026pup_input_password, null)");
        this.inputPasswordView = popupView;
        View etPasswordView = popupView.findViewById(R.id.et_password);
        l.d(etPasswordView, "inputPasswordView.findViewById(R.id.et_password)");
        this.etPassword = (EditText) etPasswordView;
        View btnConfirmView = popupView.findViewById(R.id.btn_confirm);
        l.d(btnConfirmView, "inputPasswordView.findViewById(R.id.btn_confirm)");
        this.btnConfirm = (Button) btnConfirmView;
        View tvUseBioView = popupView.findViewById(R.id.tv_use_bio);
        l.d(tvUseBioView, "inputPasswordView.findViewById(R.id.tv_use_bio)");
        this.tvUseBio = (TextView) tvUseBioView;
        View tvForgetPasswordView = popupView.findViewById(R.id.tv_forget_password);
        l.d(tvForgetPasswordView, "inputPasswordView.findVi\u2026(R.id.tv_forget_password)");
        this.tvForgetPassword = (TextView) tvForgetPasswordView;
        View ivCloseView = popupView.findViewById(R.id.iv_close);
        l.d(ivCloseView, "inputPasswordView.findViewById(R.id.iv_close)");
        this.ivClose = (ImageView) ivCloseView;
        // -1 by -1 is MATCH_PARENT, so the popup fills the window. The last true makes it
        // focusable so the EditText can take input.
        PopupWindow window = new PopupWindow(popupView, -1, -1, true);
        window.setFocusable(true);
        // A background drawable is set together with setOutsideTouchable so a touch outside the
        // content can dismiss the popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setAnimationStyle(R.style.ZKSPopup_Bottom);
        // Every dismissal runs this, including the one after biometric success. It calls
        // onDismiss, then clears the typed password so it is not shown next time.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override // android.widget.PopupWindow.OnDismissListener
            public final void onDismiss() {
                v unit;
                // onDismiss is optional and is skipped when null.
                a<v> callback = PasswordPopup.this.onDismiss;
                if (callback != null) {
                    unit = callback.e();
                }
                View passwordView = PasswordPopup.this.inputPasswordView.findViewById(R.id.et_password);
                l.d(passwordView, "inputPasswordView.findViewById(R.id.et_password)");
                ((EditText) passwordView).setText("");
            }
        });
        this.popupWindow = window;
    }
}
