/*
 * Draws plain text itself, with justified lines, paragraph spacing and hyphenation, and leaves
 * Spanned text to TextView. onMeasure splits the text into paragraphs of words, packs the words
 * greedily into lines no wider than the padded width, stores the result in pages and sets the
 * height from the line and paragraph counts. onDraw then walks pages, justifying every line except
 * the last of each paragraph, which follows the gravity. onDraw draws nothing until a measure pass
 * has filled paragraphs.
 */
package com.dralatec.quicklinkvpn.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@SuppressLint("AppCompatCustomView")
public class SuperTextView extends TextView {

    /**
     * Private alignment codes returned by getTextGravity and held in textGravity; the values only
     * need to differ.
     */
    private static final int ALIGN_LEFT = 1001;
    private static final int ALIGN_RIGHT = 1002;
    private static final int ALIGN_CENTER = 1003;

    /**
     * 15 dp between paragraphs, rounded to pixels: at density 2.0 this is (int) 30.5 = 30.
     */
    public int paragraphSpacing = (int) (15 * getContext().getResources().getDisplayMetrics().density + 0.5f);
    /**
     * 2 dp added to each line height: at density 2.0 this is (int) 4.5 = 4.
     */
    public int lineSpacing = (int) (2 * getContext().getResources().getDisplayMetrics().density + 0.5f);

    /**
     * One word list per non-empty paragraph, rebuilt on each measure; it stays null when the text
     * is empty.
     */
    public ArrayList<List<String>> paragraphs;
    /**
     * Uses the same index as paragraphs: each entry is that paragraph's lines, and each line is a
     * list of words.
     */
    public ArrayList<List<List<String>>> pages;
    public int availableWidth;
    public float baselineY;
    public int textGravity;
    public int lineCount;
    public int paddingStart;
    public int paddingTop;
    public int paddingEnd;
    public int paddingBottom;
    public int viewWidth;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    /**
     * Fills paragraphs from the current text; when the text is empty it leaves paragraphs null,
     * which onMeasure treats as nothing to lay out.
     */
    private void getParagraphList() {

        CharSequence text = getText();

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Each double space is replaced once, so four spaces become two; carriage returns are
        // removed so that "\r\n" endings split like "\n".
        String ts = text.toString().replaceAll("  ", " ");
        ts = ts.replaceAll("   ", " ");
        ts = ts.replaceAll("\\r", "");
        ts = ts.trim();
        lineCount = 0;

        // Blank lines come out as empty strings and are skipped, so consecutive newlines never
        // make an empty paragraph.
        String[] its = ts.split("\\n");
        pages = new ArrayList<>();
        paragraphs = new ArrayList<>();

        for (String it : its) {

            if (it.length() == 0) {
                continue;
            }

            paragraphs.add(splitText(it));
        }

    }

    // Splits a paragraph into words; wide (multi-byte) characters become single words.
    private synchronized ArrayList<String> splitText(String paragraph) {
        ArrayList<String> words = new ArrayList<>();
        if (TextUtils.isEmpty(paragraph)) {
            return words;
        }

        // builder collects the current word, and a space ends it. For "ab 中文", "ab" ends at the
        // space, "中" is flushed when "文" arrives, and "文" is added after the loop.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < paragraph.length(); i++) {
            String ch = String.valueOf(paragraph.charAt(i));
            if (!Objects.equals(ch, " ")) {
                // The check below reads back the character just appended, which is the punctuation
                // itself, so punctuation always stays attached to the current word, as in "ab,".
                if (ch.length() != ch.replaceAll("\\p{P}", "").length()) {
                    int start = builder.length();
                    boolean wasEmpty = builder.length() == 0;
                    builder.append(ch);
                    boolean appendedPunctuation = true;
                    if (start < builder.length()) {
                        String appended = String.valueOf(builder.charAt(start));
                        if (appended.length() == appended.replaceAll("\\p{P}", "").length()) {
                            appendedPunctuation = false;
                        }
                    } else {
                        appendedPunctuation = false;
                    }
                    if (!wasEmpty && !appendedPunctuation) {
                        words.add(builder.toString());
                        builder.delete(0, builder.length());
                    }
                } else {
                    // A builder that holds wide text is flushed before the next character is
                    // added, so wide characters stand alone unless ASCII text came before them, as
                    // in "a中".
                    if (isWideText(builder.toString())) {
                        words.add(builder.toString());
                        builder.delete(0, builder.length());
                    }
                    builder.append(ch);
                }
            } else if (!TextUtils.isEmpty(builder.toString())) {
                words.add(builder.toString().replaceAll(" ", ""));
                builder.delete(0, builder.length());
            }
        }

        if (builder.length() != 0) {
            words.add(builder.toString());
            builder.delete(0, builder.length());
        }
        return words;
    }

    /**
     * textAlignment is checked before gravity, and gravity is resolved against the layout
     * direction, so START becomes LEFT in left-to-right layouts; any other value, such as
     * CENTER_HORIZONTAL, centres the text.
     */
    private int getTextGravity() {
        int layoutDir = getLayoutDirection();
        int hGravity = Gravity.getAbsoluteGravity(getGravity(), layoutDir) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int textAlignment = getTextAlignment();
        if (View.TEXT_ALIGNMENT_TEXT_START == textAlignment || View.TEXT_ALIGNMENT_VIEW_START == textAlignment || Gravity.LEFT == hGravity) {
            return ALIGN_LEFT;
        }

        if (View.TEXT_ALIGNMENT_TEXT_END == textAlignment || View.TEXT_ALIGNMENT_VIEW_END == textAlignment || Gravity.RIGHT == hGravity) {
            return ALIGN_RIGHT;
        }

        return ALIGN_CENTER;
    }

    /**
     * Only these lowercase vowels are hyphenation points in onMeasure; uppercase vowels are not.
     */
    public List<String> vowels = Arrays.asList("a", "e", "i", "o", "u");

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Spanned text keeps TextView's own measurement, and the fields from an earlier measure
        // stay as they were.
        if (getText() instanceof Spanned) {
            return;
        }

        pages = null;
        paragraphs = null;
        baselineY = 0;
        viewWidth = getMeasuredWidth();
        paddingStart = getPaddingStart();
        paddingEnd = getPaddingEnd();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // Lines must fit within this width: a 400 px view with 20 px of padding on each side
        // leaves 360 px.
        availableWidth = (viewWidth - paddingStart - paddingEnd);

        getParagraphList();

        if (paragraphs == null) {
            return;
        }

        for (List<String> paragraph : paragraphs) {

            ArrayList<List<String>> lines;
            synchronized (this) {
                // For each paragraph, lineStringBuilder is the candidate line text used for width
                // checks, wordsInLine holds the words to store, and leftPart holds a word, or the
                // rest of one, carried over to start the next line.
                StringBuilder lineStringBuilder = new StringBuilder();
                lines = new ArrayList<>();
                ArrayList<String> wordsInLine = new ArrayList<>();

                String leftPart = "";

                for (int i = 0; i < paragraph.size(); i++) {
                    String word = paragraph.get(i);

                    // The carried word goes first on the new line, followed by a space unless it
                    // is wide text.
                    if (!TextUtils.isEmpty(leftPart)) {
                        lineStringBuilder.append(leftPart);
                        wordsInLine.add(leftPart);

                        if (!isWideText(leftPart)) {
                            lineStringBuilder.append(" ");
                        }

                        leftPart = "";
                    }

                    // Wide words, the last word, and any word followed by a wide word are measured
                    // without a trailing space.
                    if (isWideText(word)) {
                        lineStringBuilder.append(word);
                    } else {
                        if (i + 1 < paragraph.size()) {
                            if (isWideText(paragraph.get(i + 1))) {
                                lineStringBuilder.append(word);
                            } else {
                                lineStringBuilder.append(word).append(" ");
                            }
                        } else {
                            lineStringBuilder.append(word);
                        }
                    }

                    wordsInLine.add(word);

                    // The line has overflowed: the word just added is taken back into leftPart and
                    // the line is closed without it.
                    if (Layout.getDesiredWidth(lineStringBuilder.toString(), getPaint()) > availableWidth) {
                        leftPart = wordsInLine.get(wordsInLine.size() - 1);
                        wordsInLine.remove(wordsInLine.size() - 1);

                        // Wide text is never hyphenated: the line is stored as it is and the wide
                        // word starts the next one.
                        if (isWideText(leftPart)) {
                            flushLine(lines, wordsInLine);
                        } else {
                            // A word alone on the line, or one with no space after it, has no
                            // trailing space to drop.
                            String tmp = lineStringBuilder.substring(0, Math.max(0, lineStringBuilder.length() - leftPart.length() - 1));

                            // The candidate line is rebuilt without the overflowing word, plus one
                            // space, before the word's letters are tried.
                            lineStringBuilder.delete(0, lineStringBuilder.toString().length());
                            lineStringBuilder.append(tmp).append(" ");

                            int unsavedWordLength = leftPart.length();
                            // Words of three characters or fewer are never split and move whole to
                            // the next line.
                            if (unsavedWordLength > 3) {

                                // Letters are appended one at a time; at a vowel the following
                                // letter is appended as well before the width is measured.
                                for (int k = 0; k < unsavedWordLength; k++) {
                                    String ts = String.valueOf(leftPart.charAt(k));
                                    lineStringBuilder.append(ts);

                                    if (vowels.contains(ts)) {

                                        if (k + 1 >= unsavedWordLength) {
                                            flushLine(lines, wordsInLine);
                                            break;
                                        }

                                        lineStringBuilder.append(String.valueOf(leftPart.charAt(k + 1)));

                                        if (Layout.getDesiredWidth(lineStringBuilder.toString(), getPaint()) > availableWidth) {
                                            // A word is split only when more than two letters stay
                                            // on this line and at least two move on (k > 2 and k
                                            // <= length − 2); otherwise the whole word moves to
                                            // the next line.
                                            if (k > 2 && k <= unsavedWordLength - 2) {
                                                // For "international", an overflow found at k = 3,
                                                // the vowel e, stores "int-" on this line and leaves
                                                // "ernational" in leftPart for the next.
                                                wordsInLine.add(leftPart.substring(0, k) + "-");
                                                flushLine(lines, wordsInLine);

                                                leftPart = leftPart.substring(k, unsavedWordLength);
                                            } else {
                                                flushLine(lines, wordsInLine);
                                            }

                                            break;
                                        }

                                    }

                                    // The same split rule applies when the overflow is found at a
                                    // letter that is not a vowel.
                                    if (Layout.getDesiredWidth(lineStringBuilder.toString(), getPaint()) > availableWidth) {
                                        if (k > 2 && k <= unsavedWordLength - 2) {
                                            wordsInLine.add(leftPart.substring(0, k) + "-");
                                            flushLine(lines, wordsInLine);

                                            leftPart = leftPart.substring(k, unsavedWordLength);
                                        } else {
                                            flushLine(lines, wordsInLine);
                                        }

                                        break;
                                    }

                                    if (k == unsavedWordLength - 1) {
                                        // Reached the end of the word without creating a line
                                        leftPart = "";
                                        break;
                                    }

                                }
                            } else {
                                flushLine(lines, wordsInLine);
                            }

                        }

                        lineStringBuilder.delete(0, lineStringBuilder.toString().length());
                    }

                    // Any words still pending when the paragraph's last word is reached form its
                    // final line.
                    if (wordsInLine.size() > 0 && i == paragraph.size() - 1) {
                        flushLine(lines, wordsInLine);
                    }

                }

                // A word, or the rest of one, still carried after the last word becomes a line of
                // its own.
                if (!TextUtils.isEmpty(leftPart)) {
                    wordsInLine.add(leftPart);
                    flushLine(lines, wordsInLine);
                }

                lineCount += lines.size();
            }
            pages.add(lines);
        }

        int width = viewWidth;
        // Spacing is counted only between paragraphs, not after the last one: at density 2.0, two
        // paragraphs with five lines of 40 px height give 30 + 5 × 44 = 250 px, plus the vertical
        // padding.
        int height = paragraphSpacing * Math.max(0, pages.size() - 1) + lineCount * (getLineHeight() + lineSpacing) + paddingTop + paddingBottom;
        setMeasuredDimension(width, height);
    }

    /**
     * Draws a paragraph's last line unjustified, with a space after each non-wide word; right and
     * centre placement measure that text including the trailing space.
     */
    public final void drawLine(Canvas canvas, List<String> paragraph, TextPaint textPaint) {

        if (canvas == null || paragraph == null)
            return;

        StringBuilder lineStringBuilder = new StringBuilder();
        for (String word : paragraph) {

            if (isWideText(word)) {
                lineStringBuilder.append(word);
            } else {
                lineStringBuilder.append(word).append(" ");
            }

        }

        if (ALIGN_LEFT == textGravity) {
            canvas.drawText(lineStringBuilder.toString(), paddingStart, baselineY, textPaint);
        } else if (ALIGN_RIGHT == textGravity) {
            float wordsWidth = Layout.getDesiredWidth(lineStringBuilder.toString(), getPaint());
            canvas.drawText(lineStringBuilder.toString(), viewWidth - wordsWidth - paddingEnd, baselineY, textPaint);
        } else {
            float wordsWidth = Layout.getDesiredWidth(lineStringBuilder.toString(), getPaint());
            // Centred inside the padded width: availableWidth 300, text width 200 and paddingStart
            // 10 give x = 60.
            canvas.drawText(lineStringBuilder.toString(), paddingStart + (availableWidth - wordsWidth) / 2f, baselineY, textPaint);
        }
    }

    /**
     * True when any character takes more than one UTF-8 byte: "abc" is 3 bytes for 3 chars, while
     * "é" is 2 bytes for 1 char.
     */
    public static boolean isWideText(String ts) {

        try {

            return ts.getBytes("UTF-8").length != ts.length();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Stores a copy and then empties wordList, so the caller can keep reusing the same list for
     * the next line.
     */
    public static void flushLine(ArrayList lines, ArrayList wordList) {
        lines.add(new ArrayList(wordList));

        wordList.clear();
    }

    /**
     * Spreads a line across availableWidth: the words are measured joined without spaces, and the
     * leftover width is split evenly between the gaps.
     */
    public final void drawJustifiedLine(Canvas canvas, List<String> paragraph, TextPaint textPaint) {

        if (canvas == null || paragraph == null)
            return;

        StringBuilder lineStringBuilder = new StringBuilder();

        for (String word : paragraph) {
            lineStringBuilder.append(word);
        }

        float wordsWidth = Layout.getDesiredWidth(lineStringBuilder, getPaint());

        // A justified line spans the whole width, so it starts at paddingStart whatever the
        // gravity.
        float startX = paddingStart;

        float remainSpace = availableWidth - wordsWidth;
        // With availableWidth 300, words totalling 240 px and 4 words, each of the 3 gaps is 60 /
        // 3 = 20 px.
        float eachSpace = remainSpace / (paragraph.size() - 1);
        for (String word : paragraph) {
            canvas.drawText(word, startX, baselineY, getPaint());
            startX += Layout.getDesiredWidth(word, textPaint) + eachSpace;
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {

        if (getText() instanceof Spanned) {
            super.onDraw(canvas);
            return;
        }

        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        baselineY = 0;
        // The first baseline sits one text size below the top padding.
        baselineY += getTextSize() + paddingTop;

        // Nothing is drawn until the TextView has a layout and onMeasure has built paragraphs.
        if (getLayout() == null) {
            return;
        }

        if (paragraphs == null) {
            return;
        }

        textGravity = getTextGravity();

        synchronized (this) {
            for (int i = 0, iSize = paragraphs.size(); i < iSize; i++) {

                // onMeasure fills pages in step with paragraphs, so both lists share the index i.
                List<List<String>> page = pages.get(i);

                for (int j = 0; j < page.size(); j++) {

                    List<String> paragraph = page.get(j);

                    // Only the last line of each paragraph follows the gravity; every earlier line
                    // is justified.
                    if (j == page.size() - 1) {
                        drawLine(canvas, paragraph, textPaint);
                    } else {
                        drawJustifiedLine(canvas, paragraph, textPaint);
                    }

                    baselineY += getLineHeight() + lineSpacing;
                }

                baselineY += paragraphSpacing;
            }
        }

    }

}
