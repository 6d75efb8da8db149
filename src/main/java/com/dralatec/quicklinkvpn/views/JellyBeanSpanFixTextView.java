/*
 * Keeps a TextView measurable when measuring its text throws IndexOutOfBoundsException. On that
 * failure the text is copied into a SpannableStringBuilder. Span by span, a space is inserted
 * before the span start and after its end unless one is already there, and the view is remeasured
 * after each span until a measure succeeds. Each inserted space is then deleted again, and a
 * deletion is kept only if remeasuring still works. Plain text, or text for which no padding
 * works, falls back to its unstyled string, so the view's text may end up changed.
 */
package com.dralatec.quicklinkvpn.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class JellyBeanSpanFixTextView extends TextView {

    /**
     * Records whether padding made the text measurable and which spans received a leading or
     * trailing space, in the order they were padded.
     */
    public static final class SpanRepairResult {
        public final boolean success; // whether a valid span layout is found
        public final List<Object> prefixSpans;
        public final List<Object> suffixSpans;

        public SpanRepairResult(boolean success, ArrayList<Object> prefixSpans, ArrayList<Object> suffixSpans) {
            this.success = success;
            this.prefixSpans = prefixSpans;
            this.suffixSpans = suffixSpans;
        }
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    /**
     * Final, so subclasses cannot skip the recovery path.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            CharSequence text = getText();
            if (!(text instanceof Spanned)) {
                // Text without spans has nothing to pad, so it is replaced by its plain string and
                // measured again; a second exception from this measure is not caught.
                setText(getText().toString());
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // build a list of all the spans
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            Object[] spans_ = builder.getSpans(0, builder.length(), Object.class);

            final SpanRepairResult spanRepairResult;

            // search for a valid span layout by inserting and
            // subsequently removing a space at every span start (and end)
            List<Object> suffixSpans = new ArrayList<Object>(spans_.length);
            List<Object> prefixSpans = new ArrayList<Object>(spans_.length);
            boolean foundValidSpanLayout = false;
            for (Object span : spans_) {
                boolean insert_space;
                int start_ = builder.getSpanStart(span);
                // A space goes in unless the character just before the start is already one; a
                // span starting at 0 always gets a space, because start_ - 1 is -1.
                insert_space = !(start_ - 1 >= 0 && start_ - 1 < builder.length() && builder.charAt(start_ - 1) == ' ');
                if (insert_space) {
                    builder.insert(start_, " ");
                    prefixSpans.add(span);
                }

                int end_ = builder.getSpanEnd(span);
                // The end is read after any prefix insert, so it reflects the shifted position; a
                // span ending at the text's end always gets a space, since end_ equals length().
                insert_space = !(end_ >= 0 && end_ < builder.length() && builder.charAt(end_) == ' ');

                if (insert_space) {
                    builder.insert(end_, " ");
                    suffixSpans.add(span);
                }

                // Padding accumulates across iterations; the loop stops at the first span count
                // that measures without throwing.
                try {
                    setText(builder);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    foundValidSpanLayout = true;
                    break;
                }
                catch (IndexOutOfBoundsException e2) {
                    //continue searching for the right span layout
                }
            }
            spanRepairResult = foundValidSpanLayout
                    ? new SpanRepairResult(true, (ArrayList<Object>) prefixSpans, (ArrayList<Object>) suffixSpans)
                    : new SpanRepairResult(false, null, null);

            if (spanRepairResult.success) {
                // remove suffixes
                for (Object span : spanRepairResult.suffixSpans) {
                    // Each suffix space is removed and the text remeasured; if that throws, the
                    // space is reinserted at the same index so the text returns to a layout that
                    // measured.
                    int end_ = builder.getSpanEnd(span);
                    builder.delete(end_, end_ + 1);
                    try {
                        setText(builder);
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                    catch (IndexOutOfBoundsException e3) {
                        builder.insert(end_, " ");
                    }
                }
                // remove prefixes
                boolean requiresMeasure = true;
                for (Object span : spanRepairResult.prefixSpans) {
                    requiresMeasure = true;
                    int start_ = builder.getSpanStart(span);
                    // Deletes the character just before the span start, where the prefix space was
                    // inserted; a failed remeasure puts it back.
                    builder.delete(start_-1, start_);
                    try {
                        setText(builder);
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        requiresMeasure = false;
                    }
                    catch (IndexOutOfBoundsException e3) {
                        builder.insert(start_-1, " ");
                    }
                }
                if(requiresMeasure)
                {
                    // the last prefix removal failed or there was none, so measure once more
                    setText(builder);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }

            } else {
                // No padded layout measured, so the spans are dropped and the plain string is
                // measured instead.
                setText(getText().toString());
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
