/*
 * Relays font results into the text appearance c and then to the wrapped b. A typeface is restyled
 * with c.c, stored in c.l and applied to paint a, while the int path makes c build its fallback;
 * both set c.k_2.
 */
package com.google.android.material.resources;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.res.h;

public class a extends h
{

    public final h b;
    public final b c;
    public final TextPaint a;

    public a(b textappearance, TextPaint textpaint, h h)
    {
        c = textappearance;
        a = textpaint;
        b = h;
    }

    @Override
    public void a(int i)
    {
        c.a();
        c.k_2 = true;
        b.a(i);
    }

    @Override
    public void a(Typeface typeface)
    {
        c.l = Typeface.create(typeface, c.c);
        c.a(a, typeface);
        c.k_2 = true;
        b.a(typeface);
    }
}
