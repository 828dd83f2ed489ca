package app.transcode;

import com.bumptech.glide.TransitionOptions;

/**
 * Final subclass of {@link TransitionOptions} that binds itself as the self type.
 */
public final class TranscodeBuilder<TranscodeType> extends TransitionOptions<TranscodeBuilder<TranscodeType>, TranscodeType> {
}
