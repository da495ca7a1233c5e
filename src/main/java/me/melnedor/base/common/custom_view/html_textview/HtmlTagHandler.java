/*
 * Adds ul, ol, li, code, center and s/strike support to Html.fromHtml. Opening a tag places a
 * zero-length marker span with flag 17 (SPAN_MARK_MARK) at the current end of the output. Closing
 * it finds the newest still-open marker of that class, removes it, and applies the real styling
 * over the text written in between. tagStack records ul/ol nesting so each li knows its list kind
 * and depth, and listCounters holds the next number of each open ol. Because both stacks carry
 * state from tag to tag, an instance serves one parse.
 */
package me.melnedor.base.common.custom_view.html_textview;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    /**
     * Names of the open ul/ol tags, innermost on top. Its size is the list depth used for
     * indentation.
     */
    public Stack<String> tagStack = new Stack<>();
    /**
     * One counter per open ol; the top is the number the next li of the innermost ordered list
     * will print.
     */
    public Stack<Integer> listCounters = new Stack<>();

    public HtmlTagHandler() {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if(opening) {
            if(tag.equalsIgnoreCase("ul")) {
                this.tagStack.push(tag);
            } else {
                OrderedListMarker orderedListMarker;
                int start;
                if(tag.equalsIgnoreCase("ol")) {
                    this.tagStack.push(tag);
                    // Each ordered list starts numbering at 1.
                    this.listCounters.push(Integer.valueOf(1));
                } else if(tag.equalsIgnoreCase("li")) {
                    // Puts each item on a fresh line unless the output is empty or already ends
                    // with a newline (char 10).
                    if(output.length() > 0 && output.charAt(output.length() - 1) != 10) {
                        output.append("\n");
                    }

                    // peek on an empty stack throws EmptyStackException, so an li that sits inside
                    // no ul or ol ends the parse here.
                    String olText = this.tagStack.peek();
                    if(olText.equalsIgnoreCase("ol")) {
                        orderedListMarker = new OrderedListMarker();
                        start = output.length();
                        output.setSpan(orderedListMarker, start, start, 17);
                        // Writes the visible number, such as "1. " for the first item, then
                        // replaces the top counter with its successor so the next item prints "2.
                        // ".
                        output.append(this.listCounters.peek().toString()).append(". ");
                        this.listCounters.push(Integer.valueOf(this.listCounters.pop().intValue() + 1));
                    } else if(olText.equalsIgnoreCase("ul")) {
                        UnorderedListMarker ulCloseIndex = new UnorderedListMarker();
                        start = output.length();
                        // Unordered items only mark their start here; the bullet and indent are
                        // chosen when the li closes.
                        output.setSpan(ulCloseIndex, start, start, 17);
                    }
                } else if(tag.equalsIgnoreCase("code")) {
                    CodeMarker codeMarker = new CodeMarker();
                    start = output.length();
                    output.setSpan(codeMarker, start, start, 17);
                } else if(tag.equalsIgnoreCase("center")) {
                    CenterMarker centerMarker = new CenterMarker();
                    start = output.length();
                    output.setSpan(centerMarker, start, start, 17);
                } else if(tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                    StrikethroughMarker strokeThroughMarker = new StrikethroughMarker();
                    start = output.length();
                    output.setSpan(strokeThroughMarker, start, start, 17);
                }
            }
        } else if(tag.equalsIgnoreCase("ul")) {
            // Closing ul only pops the nesting; its items were already styled when each li closed.
            this.tagStack.pop();
        } else {
            int olCloseIndex;
            if(tag.equalsIgnoreCase("ol")) {
                this.tagStack.pop();
                // Dropping both the name and the counter lets an outer ol resume its own
                // numbering.
                this.listCounters.pop();
            } else {
                int ulCloseIndex;
                int indentation;
                if(tag.equalsIgnoreCase("li")) {
                    if(this.tagStack.peek().equalsIgnoreCase("ul")) {
                        if(output.length() > 0 && output.charAt(output.length() - 1) != 10) {
                            output.append("\n");
                        }

                        // The bullet gap is 10 at depth 1. At depth 2 it is 10 minus the shared
                        // bulletSpan's leading margin, and each level beyond 2 subtracts another
                        // 20.
                        ulCloseIndex = 10;
                        if(this.tagStack.size() > 1) {
                            ulCloseIndex = 10 - bulletSpan.getLeadingMargin(true);
                            if(this.tagStack.size() > 2) {
                                ulCloseIndex -= (this.tagStack.size() - 2) * 20;
                            }
                        }

                        BulletSpan itemBulletSpan = new BulletSpan(ulCloseIndex);
                        // The item is indented (depth-1)*20, for example 40 at depth 3. Both spans
                        // run from the li marker to the current end, which includes the newline
                        // appended above.
                        this.applySpan(output, UnorderedListMarker.class, false, new LeadingMarginSpan.Standard((this.tagStack.size() - 1) * 20), itemBulletSpan);
                    } else if(this.tagStack.peek().equalsIgnoreCase("ol")) {
                        if(output.length() > 0 && output.charAt(output.length() - 1) != 10) {
                            output.append("\n");
                        }

                        // The ol indent starts at (depth-1)*20, and from depth 3 it subtracts
                        // (depth-2)*20. That gives 0 at depth 1 and 20 at every deeper level:
                        // depth 3 is 40-20=20, depth 4 is 60-40=20.
                        olCloseIndex = (this.tagStack.size() - 1) * 20;
                        indentation = olCloseIndex;
                        if(this.tagStack.size() > 2) {
                            indentation = olCloseIndex - (this.tagStack.size() - 2) * 20;
                        }

                        this.applySpan(output, OrderedListMarker.class, false, new LeadingMarginSpan.Standard[]{new LeadingMarginSpan.Standard(indentation)});
                    }
                } else if(tag.equalsIgnoreCase("code")) {
                    // Code text is rendered in the monospace typeface family.
                    this.applySpan(output, CodeMarker.class, false, new Object[]{new TypefaceSpan("monospace")});
                } else if(tag.equalsIgnoreCase("center")) {
                    // newline=true ends a centered block on its own line, and the alignment span
                    // also covers that newline.
                    this.applySpan(output, CenterMarker.class, true, new Object[]{new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)});
                } else if(tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
                    this.applySpan(output, StrikethroughMarker.class, false, new Object[]{new StrikethroughSpan()});
                }
            }
        }

    }

    /**
     * Takes the start position from the newest open marker of markerClass, then removes the
     * marker. If text was written since, it applies every given span from that start to the end
     * with flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE), so text appended later stays outside the styling.
     */
    public final void applySpan(Editable output, Class<?> markerClass, boolean newline, Object... spans) {
        Object lastOpenTag = this.getLast(output, markerClass);
        int start = output.getSpanStart(lastOpenTag);
        int end = output.length();
        output.removeSpan(lastOpenTag);
        // An empty element such as <code></code> gives start == end, so it gets no styling and,
        // for center, no extra newline.
        if(start != end) {
            if(newline) {
                output.append("\n");
                ++end;
            }

            Object[] arr$ = spans;
            int len$ = spans.length;

            for(int i$ = 0; i$ < len$; ++i$) {
                Object span = arr$[i$];
                output.setSpan(span, start, end, 33);
            }
        }

    }

    /**
     * Walks the spans of the given class from the end of the array that getSpans returns, and
     * returns the first one still flagged 17, meaning an unclosed marker. Closed markers were
     * removed by applySpan, so this is the innermost open tag of that kind. It returns null when
     * none is open.
     */
    private Object getLast(Editable text, Class<?> kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if(objs.length == 0) {
            return null;
        } else {
            for(int i = objs.length; i > 0; --i) {
                if(text.getSpanFlags(objs[i - 1]) == 17) {
                    return objs[i - 1];
                }
            }

            return null;
        }
    }

    /**
     * Only read for its leading margin in the ul gap calculation; it is never attached to any
     * text.
     */
    public static final BulletSpan bulletSpan = new BulletSpan(10);

    /**
     * Empty marker classes whose type alone tells applySpan and getLast which tag is open. Private
     * constructors leave creating them to this handler.
     */
    public static class StrikethroughMarker {
        private StrikethroughMarker() {
        }
    }

    public static class CenterMarker {
        private CenterMarker() {
        }
    }

    public static class CodeMarker {
        private CodeMarker() {
        }
    }

    public static class OrderedListMarker {
        private OrderedListMarker() {
        }
    }

    public static class UnorderedListMarker {
        private UnorderedListMarker() {
        }
    }
}
