/*
 * A TextView that reads a font name from its XML attributes and loads that typeface from the app's
 * assets. Only the constructors that receive an AttributeSet apply the font; the Context-only
 * constructor keeps the default typeface.
 */
package avalon.iringtone.iphoneringtone.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import avalon.iringtone.iphoneringtone.StyleableAttrs;

public class CustomTextView extends TextView {


    public CustomTextView(Context context) {

        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomTextView);
        // Index 0 is the first attribute in the CustomTextView styleable; getString returns null
        // when that attribute is not set in XML.
        String fontName = typedArray.getString(0);
        setFontFromAsset(context, fontName); //this is the place we set the typeFace from the asset with custom method
        // recycle hands the TypedArray back to the framework, so it must not be read after this
        // line.
        typedArray.recycle();
    }

    /**
     * Returns false and keeps the current typeface when the asset cannot be loaded, and true after
     * applying it; fontName is a path relative to the assets folder.
     */
    public boolean setFontFromAsset(Context context,String fontName)
    {
        boolean isSuccess = false;
        Typeface tyf;
        try
        {
            tyf = Typeface.createFromAsset(context.getAssets(), fontName);
        }
        catch (Exception e) {
            return isSuccess;
        }
        setTypeface(tyf);
        isSuccess = true;
        return isSuccess;

    }
}
