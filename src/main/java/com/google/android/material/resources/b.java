/*
 * Reads a text appearance style into final fields and applies it to a TextPaint as typeface, size,
 * color and shadow. The typeface is resolved lazily: a() first builds a fallback in l. Then,
 * unless the context is restricted, the font resource id and an a callback go to j.a, and that
 * callback replaces l and sets k_2. Once k_2 is true, later calls reuse l.
 */
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.media.session.j;
import android.text.TextPaint;

import androidx.core.content.res.h;
import androidx.transition.x;

import com.google.android.material.k;

public class b
{

    // shadow color, dx, dy and radius
    public final ColorStateList f;
    public final float g;
    public final float h;
    public final float i;
    // text size
    public final float a_4;
    // text color
    public final ColorStateList b;
    // font family name and font resource id
    public final String e;
    public final int j_2;
    // set once the font has been resolved or its loading gave up
    public boolean k_2;
    // text style flags
    public final int c;
    // resolved typeface
    public Typeface l;
    // fallback typeface index (1 sans, 2 serif, 3 monospace)
    public final int d;

    public b(Context context, int i)
    {
        k_2 = false;
        TypedArray typedarray = context.obtainStyledAttributes(i, k.TextAppearance);
        a_4 = typedarray.getDimension(k.TextAppearance_android_textSize, 0.0F);
        b = x.a(context, typedarray, k.TextAppearance_android_textColor);
        x.a(context, typedarray, k.TextAppearance_android_textColorHint);
        x.a(context, typedarray, k.TextAppearance_android_textColorLink);
        c = typedarray.getInt(k.TextAppearance_android_textStyle, 0);
        d = typedarray.getInt(k.TextAppearance_android_typeface, 1);
        // The parameter i is reused as an attribute index: the app fontFamily attribute wins, and
        // android:fontFamily is read only when it is absent.
        i = k.TextAppearance_fontFamily;
        int androidFontFamily = k.TextAppearance_android_fontFamily;
        if (!typedarray.hasValue(i))
        {
            i = androidFontFamily;
        }
        // Stays 0 when the attribute is missing or holds no resource reference, while e keeps any
        // plain family name.
        j_2 = typedarray.getResourceId(i, 0);
        e = typedarray.getString(i);
        typedarray.getBoolean(k.TextAppearance_textAllCaps, false);
        f = x.a(context, typedarray, k.TextAppearance_android_shadowColor);
        g = typedarray.getFloat(k.TextAppearance_android_shadowDx, 0.0F);
        h = typedarray.getFloat(k.TextAppearance_android_shadowDy, 0.0F);
        this.i = typedarray.getFloat(k.TextAppearance_android_shadowRadius, 0.0F);
        typedarray.recycle();
    }

    /**
     * Fills l only while it is null, first from family name e, then from index d, restyling the
     * chosen base with c; for example d = 2 and c = 1 give a bold SERIF. An l set earlier, such as
     * by the callback, is kept.
     */
    public final void a()
    {
        if (l == null)
        {
            l = Typeface.create(e, c);
        }
        if (l == null)
        {
            switch (d)
            {
            default:
                l = Typeface.DEFAULT;
                break;

            case 3:
                l = Typeface.MONOSPACE;
                break;

            case 1:
                l = Typeface.SANS_SERIF;
                break;

            case 2:
                l = Typeface.SERIF;
                break;
            }
            if (l != null)
            {
                l = Typeface.create(l, c);
                return;
            }
        }
    }

    /**
     * For example c = 3 and a typeface of style 1 give (3 & 1) ^ 3 = 2, so fake bold is cleared
     * and only the italic skew is set. typeface1 must be non-null, since getStyle is called on it.
     */
    public void a(TextPaint textpaint, Typeface typeface1)
    {
        textpaint.setTypeface(typeface1);
        int i = c;
        // style bits requested but missing from the typeface are faked
        i = (i & typeface1.getStyle()) ^ i;
        boolean fakeBold;
        if ((i & 1) != 0)
        {
            fakeBold = true;
        } else
        {
            fakeBold = false;
        }
        textpaint.setFakeBoldText(fakeBold);
        float skewX;
        if ((i & 2) != 0)
        {
            skewX = -0.25F;
        } else
        {
            skewX = 0.0F;
        }
        textpaint.setTextSkewX(skewX);
        textpaint.setTextSize(a_4);
    }

    /**
     * Sets the typeface first through b, then picks text and shadow colors from the paint's
     * drawableState, each falling back to its list's default color; with no list, a fixed text
     * color or shadow color 0 is used.
     */
    public void a(Context context, TextPaint textpaint, h h)
    {
        b(context, textpaint, h);
        int color;
        if (b != null)
        {
            color = b.getColorForState(textpaint.drawableState, b.getDefaultColor());
        } else
        {
            color = -16777216;
        }
        textpaint.setColor(color);
        float radius = this.i;
        float dx = g;
        float dy = this.h;
        if (f != null)
        {
            color = f.getColorForState(textpaint.drawableState, f.getDefaultColor());
        } else
        {
            color = 0;
        }
        textpaint.setShadowLayer(radius, dx, dy, color);
    }

    /**
     * A restricted context marks k_2 and keeps the fallback without loading; on the load path any
     * caught exception leaves l as the fallback.
     */
    public void b(Context context, TextPaint textpaint, h h)
    {
        if (k_2)
        {
            a(textpaint, l);
        } else
        {
            a();
            if (context.isRestricted())
            {
                k_2 = true;
                a(textpaint, l);
            } else
            {
                try
                {
                    a callback = new a(this, textpaint, h);
                    j.a(context, j_2, callback, null);
                }
                catch (UnsupportedOperationException | Resources.NotFoundException ignored) { }
                catch (Exception exception)
                {
                    (new StringBuilder()).append("Error loading font ").append(e).toString();
                }
            }
        }
        // Runs while k_2 is still false, such as after a caught exception, so the paint gets
        // fallback l now; the callback sets k_2 once it runs.
        if (!k_2)
        {
            a(textpaint, l);
        }
    }
}
