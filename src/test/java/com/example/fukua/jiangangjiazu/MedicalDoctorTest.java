/*
 * Drives the doctor screens under Robolectric against a backend that is reset before each test: a
 * department list leads to its doctors and then to one doctor's page, that page's follow button,
 * asking a question from it, and the question lists. Each test logs a user in and opens a screen.
 * It then waits for the backend's answers to show and taps a row or menu item. started checks
 * which screen was launched and hands back its intent, so the test can read the extras and open
 * that screen with the same intent. Rows are compared as the '|'-joined text of their visible text
 * views.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import Entity.MyQuestions;

import static com.example.fukua.jiangangjiazu.MedicalLibraryTest.loaded;
import static com.example.fukua.jiangangjiazu.MedicalLibraryTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a doctor, following one, asking a question and the question lists. */
public class MedicalDoctorTest extends ScreenTest {

    @Test
    public void findDoctorOpensADepartmentsDoctorsAndADoctorsPage() {
        logIn(1);
        FindDoctorActivity find = open(FindDoctorActivity.class);
        // loaded spins the main looper until the adapter holds at least one row, because the
        // departments arrive asynchronously.
        ListView deps = loaded(find, R.id.gvtu);
        assertEquals("内科|", row(deps, 0));
        deps.performItemClick(null, 0, 0);
        Intent toDoctors = started(find, DoctorActivity.class);
        // The first department travels as id 1 in the int extra "int", which DoctorActivity reads
        // to choose its doctors.
        assertEquals(1, toDoctors.getIntExtra("int", -1));

        DoctorActivity doctors = open(DoctorActivity.class, toDoctors);
        ListView lv = loaded(doctors, R.id.lvdoctor);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("王建华|市第一人民医院|联系电话:010-66000001|主任医师，从事心血管内科临床工作二十年。|", row(lv, 0));
        // Position 1 is the second doctor, and its id leaves as the string "2" under "iid", not as
        // an int extra.
        lv.performItemClick(null, 1, 1);
        Intent toPage = started(doctors, DoctorgerenActivity.class);
        assertEquals("2", toPage.getStringExtra("iid"));

        DoctorgerenActivity page = open(DoctorgerenActivity.class, toPage);
        View root = page.findViewById(android.R.id.content);
        // Both ends are awaited so the full comparison below runs only once the page shows the
        // doctor's details and the follow label.
        waitUntil(() -> text(root).startsWith("刘敏|") && text(root).endsWith("|+关注|"));
        assertEquals("刘敏|市中医医院|内分泌科|市东区健康路8号|电话咨询￥40.0|图文咨询￥15.0|13900000002|200002|doctor2@clinic.example|+关注|",
                text(root));

        // the menu of the department list opens my questions
        shadowOf(find).clickMenuItem(R.id.action_settings);
        // getNextStartedActivity pops launched intents in order, and the DoctorActivity intent was
        // already taken above, so this menu tap's intent is the next one.
        started(find, MyQuestionActivity.class);
    }

    @Test
    public void followButtonTogglesAndIsKept() {
        logIn(2); // seed: user 2 follows doctor 1
        Intent i = intent(DoctorgerenActivity.class).putExtra("iid", "1");
        // Each open builds a new activity from the same intent, so the label can only come from
        // what the backend stored.
        Button follow = (Button) open(DoctorgerenActivity.class, i).findViewById(R.id.btjgz);
        // The seeded follow makes the page start as followed, and one click switches it to "+关注".
        waitUntil(() -> follow.getText().toString().equals("已关注"));
        follow.performClick();
        waitUntil(() -> follow.getText().toString().equals("+关注"));

        // A fresh page still shows "+关注", which proves the unfollow was stored; the next click
        // follows again.
        Button again = (Button) open(DoctorgerenActivity.class, i).findViewById(R.id.btjgz);
        waitUntil(() -> again.getText().toString().equals("+关注"));
        again.performClick();
        waitUntil(() -> again.getText().toString().equals("已关注"));

        // A third page confirms the re-follow was also stored, so the toggle persists in both
        // directions.
        Button third = (Button) open(DoctorgerenActivity.class, i).findViewById(R.id.btjgz);
        waitUntil(() -> third.getText().toString().equals("已关注"));
    }

    @Test
    public void askingFromADoctorsPageClosesTheChainAndShowsMyQuestions() {
        logIn(1);
        DoctorActivity doctors = open(DoctorActivity.class, intent(DoctorActivity.class).putExtra("int", 3));
        ListView lv = loaded(doctors, R.id.lvdoctor);
        lv.performItemClick(null, 0, 0);
        DoctorgerenActivity page = open(DoctorgerenActivity.class, started(doctors, DoctorgerenActivity.class));
        page.findViewById(R.id.tvxstwzy).performClick();
        Intent toAsk = started(page, PutQuestionsToActivity.class);
        // The ask screen receives 3 in its int extra "id".
        assertEquals(3, toAsk.getIntExtra("id", -1));

        PutQuestionsToActivity ask = open(PutQuestionsToActivity.class, toAsk);
        ((EditText) ask.findViewById(R.id.ettw)).setText("  宝宝咳嗽一周了怎么办？ ");
        shadowOf(ask).clickMenuItem(R.id.action_settings);
        // Submission is asynchronous: the looper runs until the ask screen finishes itself.
        waitUntil(ask::isFinishing);
        assertEquals("提交成功,等待医生回复", ShadowToast.getTextOfLatestToast());
        started(ask, MyQuestionActivity.class);
        // Submitting also finishes the doctor's page and the doctor list beneath it.
        assertTrue(page.isFinishing());
        assertTrue(doctors.isFinishing());

        MyQuestionActivity mine = open(MyQuestionActivity.class);
        ListView ml = loaded(mine, R.id.lvwdtw);
        // After the reset user 1 has no other questions, so the new one is the only row.
        assertEquals(1, ml.getAdapter().getCount());
        String r = row(ml, 0);
        // The middle of the row is not compared, only its start and its state labels.
        assertTrue(r, r.startsWith("3|宝宝咳嗽一周了怎么办？|") && r.endsWith("|待解决|未评论|"));
        ml.performItemClick(null, 0, 0);
        Intent toOne = started(mine, AskActivity.class);
        // The list passes the tapped row's entity as the Serializable extra "en".
        assertEquals("宝宝咳嗽一周了怎么办？", ((MyQuestions) toOne.getSerializableExtra("en")).getQuestion());
        AskActivity one = open(AskActivity.class, toOne);
        // The single-question screen shows exactly the same text as the list row.
        assertEquals(r, text(one.findViewById(android.R.id.content)));
    }

    @Test
    public void aFriendsQuestionsAreListedWithTheirStates() {
        logIn(1);
        // "id" 2 lists user 2's questions even though user 1 is logged in.
        MyQuestionActivity friend = open(MyQuestionActivity.class, intent(MyQuestionActivity.class).putExtra("id", 2));
        ListView lv = loaded(friend, R.id.lvwdtw);
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(row(lv, 0), row(lv, 0).startsWith("1|血压150/95需要吃药吗？|") && row(lv, 0).endsWith("|待解决|未评论|"));
        // The two rows cover both states, so each label pair is checked once.
        assertTrue(row(lv, 1), row(lv, 1).startsWith("3|孩子发烧38度半，需要马上去医院吗？|") && row(lv, 1).endsWith("|已解决|已评论|"));
    }
}
