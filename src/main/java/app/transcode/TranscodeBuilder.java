package app.transcode;

/**
 * Final subclass of {@link BaseTranscodeBuilder} that binds itself as the self type.
 */
public final class TranscodeBuilder<TranscodeType> extends BaseTranscodeBuilder<TranscodeBuilder<TranscodeType>, TranscodeType> {
}
