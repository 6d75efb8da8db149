/*
 * Drives the privacy, FAQ and feedback screens the way a user reaches them. Each test taps an
 * entry on Home's menu page and checks that the captured intent names the expected activity. It
 * then builds that activity from the same intent and works its views. Every test needs the servers
 * from Device.startServers and a Home reached through Device.startToHome in setUp, and tearDown
 * stops the servers again. The FAQ layout test also drives SuperTextView's measuring and drawing
 * directly with a recording Canvas, to check its word splitting, hyphenated breaking and centring.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatec.quicklinkvpn.activities.FaqActivity;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.activities.PrivacyActivity;
import com.dralatec.quicklinkvpn.activities.SuggestActivity;
import com.dralatec.quicklinkvpn.views.SuperTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J9 privacy, J10 FAQ and J11 feedback, each opened from the menu page. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    /**
     * Home reached in setUp; every menu tap in this class goes through it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Device.startServers();
        home = Device.startToHome();
    }

    @After
    public void tearDown() throws Exception {
        Device.stopServers();
    }

    /** Taps the menu entry and starts the screen it asks for. */
    private <T extends Activity> T open(int entry, Class<T> screen) throws InterruptedException {
        Device.menuEntry(home, entry).performClick();
        // The tap only records the start request, so the intent read here is exactly what the
        // screen receives once the test builds it below.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so its views exist by the
        // time it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void privacyPageShowsThePolicy() throws Exception {
        PrivacyActivity privacy = open(R.id.menu_fragment_privacy, PrivacyActivity.class);
        RecyclerView list = privacy.findViewById(R.id.privacy_recycle_view);
        // Rows can arrive after the screen is up, so the test polls until more than one child
        // exists: the title row checked next, plus at least one policy row.
        assertTrue(Device.waitFor(() -> list.getChildCount() > 1));
        assertEquals("Privacy Policy", ((TextView) list.getChildAt(0)).getText().toString());
        // The return frame finishes the screen, so isFinishing is true right after the click.
        privacy.findViewById(R.id.privacy_return_frame).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void faqPageShowsFourAnswers() throws Exception {
        FaqActivity faq = open(R.id.menu_fragment_qa, FaqActivity.class);
        int[] questions = {R.id.fqa_tag_1, R.id.fqa_tag_2, R.id.fqa_tag_3, R.id.fqa_tag_4};
        int[] answers = {R.id.fqa_title_1, R.id.fqa_title_2, R.id.fqa_title_3, R.id.fqa_title_4};
        int[] questionTexts = {R.string.q1, R.string.q2, R.string.q3, R.string.q4};
        int[] answerTexts = {R.string.a1, R.string.a2, R.string.a3, R.string.a4};
        // The four id arrays line up by index, so question i and answer i are each compared with
        // string resource i.
        for (int i = 0; i < 4; i++) {
            assertEquals(faq.getString(questionTexts[i]), ((TextView) faq.findViewById(questions[i])).getText().toString());
            assertEquals(faq.getString(answerTexts[i]), ((TextView) faq.findViewById(answers[i])).getText().toString());
        }
        faq.findViewById(R.id.faq_return_frame).performClick();
        assertTrue(faq.isFinishing());
    }

    /** An answer's text view keeps words apart, wraps a word wider than itself and centres inside its padding. */
    @Test
    public void faqAnswerTextLaysOut() throws Exception {
        SuperTextView answer = open(R.id.menu_fragment_qa, FaqActivity.class).findViewById(R.id.fqa_title_1);
        answer.setText("Tap  Connect");
        // The width is exact and the height unbounded, so wrapping depends only on the 400 px
        // given here.
        layOut(answer, 400);
        // pages nests pages, lines and words: here one page holding one line of two words, and the
        // doubled space yields no empty word.
        assertEquals(List.of(List.of(List.of("Tap", "Connect"))), answer.pages);

        answer.setText("Supercalifragilistic");
        // At 10 px no whole word fits, so the word is cut with a hyphen and the remainder carried
        // to the next line.
        layOut(answer, 10);
        // Only the first page is checked: its first line holds the hyphenated head and its second
        // line the rest.
        assertEquals(List.of(List.of("Superc-"), List.of("alifragilistic")), answer.pages.get(0));

        answer.setText("Hi");
        answer.setGravity(Gravity.CENTER_HORIZONTAL);
        answer.setPadding(40, 0, 0, 0);
        layOut(answer, 200);
        List<Float> drawnAt = new ArrayList<>();
        // The anonymous Canvas records only the x of each drawText call, so placement is checked
        // without drawing any pixels.
        answer.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawnAt.add(x);
            }
        });
        // Width 200 minus a left padding of 40 leaves 160 px. The text is measured with a trailing
        // space and centred in that room, so if "Hi " measured 20 px the expected x would be 40 +
        // (160 - 20) / 2 = 110.
        assertEquals(List.of(40 + (160 - Layout.getDesiredWidth("Hi ", answer.getPaint())) / 2f), drawnAt);
    }

    /**
     * Measures and places the view at an exact width with free height, as a parent would before
     * drawing it.
     */
    private static void layOut(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    @Test
    public void feedbackNeedsProblemAndContactThenMails() throws Exception {
        SuggestActivity feedback = open(R.id.menu_fragment_suggest, SuggestActivity.class);
        EditText problem = feedback.findViewById(R.id.feedback_problem);
        EditText contact = feedback.findViewById(R.id.feedback_contact);

        // Both fields are still empty, so this press must raise the missing-problem message and
        // start nothing.
        feedback.findViewById(R.id.feedback_button).performClick();
        Dialog noProblem = ShadowDialog.getLatestDialog();
        assertTrue(noProblem.isShowing());
        assertEquals(feedback.getString(R.string.suggest_no_problem),
                ((TextView) noProblem.findViewById(R.id.tv_message_content)).getText().toString());
        noProblem.findViewById(R.id.btn_message_bottom_right).performClick();
        // The right button closes the message dialog.
        assertFalse(noProblem.isShowing());

        problem.setText("It drops");
        feedback.findViewById(R.id.feedback_button).performClick();
        Dialog noContact = ShadowDialog.getLatestDialog();
        assertEquals(feedback.getString(R.string.suggest_no_contact),
                ((TextView) noContact.findViewById(R.id.tv_message_content)).getText().toString());
        // With the contact still empty, no mail screen has been started.
        assertEquals(null, shadowOf(feedback).getNextStartedActivity());

        contact.setText("me@example.org");
        feedback.findViewById(R.id.feedback_button).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + feedback.getString(R.string.feedback_email), mail.getDataString());
        // The mail body is the problem and the contact joined by six dashes.
        assertEquals("It drops------me@example.org", mail.getStringExtra(Intent.EXTRA_TEXT));

        feedback.findViewById(R.id.feedback_return_frame).performClick();
        assertTrue(feedback.isFinishing());
    }
}
