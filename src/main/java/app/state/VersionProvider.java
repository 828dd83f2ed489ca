package app.state;

import kotlin.coroutines.Continuation;

public interface VersionProvider {

    Object getVersionName(Continuation<? super String> callback);
}
