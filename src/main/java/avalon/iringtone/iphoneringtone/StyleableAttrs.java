package avalon.iringtone.iphoneringtone;

/**
 * The attribute sets that the app's own views read.
 */
public final class StyleableAttrs {

    /** CustomTextView's attributes; the first is the font's asset path. */
    public static final int[] CustomTextView = R.styleable.CustomTextView;
}
